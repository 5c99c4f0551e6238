package com.quavivio.app.bus.service;

/**
 * Request counterpart of IBusOnlineAPI. Each method takes a clientId and returns a request id
 * instead of data. ServiceAdapter passes its own hashCode() as clientId and receives results later
 * through callback(messageId, result). The coordinate order differs here too: busLineChange takes
 * lng then lat, getNearByBusStations takes lat then lng.
 */
public interface IBusOnlineAppService {

	/**
	 * get ibus lines
	 * 
	 * @param clientId
	 *            clientId
	 *
	 * @return request id
	 */
	int getIBusLines(int clientId);

	/**
	 * get ibus line names
	 * 
	 * @param clientId
	 *            clientId
	 *
	 * @return request id
	 */
	int getIBusLineNames(int clientId);

	/**
	 * get bus lines by name
	 * 
	 * @param clientId
	 *            clientId
	 * @param name
	 *            keyword
	 * 
	 * @return request id
	 */
	int getBusLinesByName(int clientId, String name);

	/**
	 * get bus lines by line id
	 * 
	 * @param clientId
	 *            clientId
	 * @param lineid
	 *            lineid
	 * @param isibus
	 *            isibus
	 *
	 * @return request id
	 */
	int getBusLinesByID(int clientId, String lineid, boolean isibus);

	/**
	 * get notices
	 * 
	 * @param clientId
	 *            clientId
	 * @param lookTime
	 *            lookTime
	 * @param type
	 *            type
	 * @param pageSize
	 *            page size
	 *
	 * @return request id
	 */
	int getNotices(int clientId, long lookTime, int type, int pageSize);

	/**
	 * score bus line
	 * 
	 * @param clientId
	 *            clientId
	 * @param subLineId
	 *            线路id
	 * @param userId
	 *            userId
	 * @param score
	 *            分数
	 * @param comment
	 *            comment
	 * @return request id
	 */
	int scoreBusLine(int clientId, String subLineId, String userId, int score,
			String comment);

	/**
	 * get bus scores
	 * 
	 * @param clientId
	 *            clientId
	 * @param subLineId
	 *            subLineId
	 * @param pageNo
	 *            pageNo
	 * @param pageSize
	 *            page size
	 *
	 * @return request id
	 */
	int getLineScore(int clientId, String subLineId, int pageNo, int pageSize);

	/**
	 * 站点变换
	 * 
	 * @param clientId
	 *            clientId
	 * @param startId
	 *            startId
	 * @param endId
	 *            endId
	 * @param lng
	 *            lng
	 * @param lat
	 *            lat
	 * @param mapType
	 *            mapType
	 * @param isTransfer
	 *            isTransfer
	 * 
	 * @return request id
	 */
	int busLineChange(int clientId, String startId, String endId, double lng, double lat, String mapType, boolean isTransfer);

	/**
	 * 车辆跟踪
	 * 
	 * @param clientId
	 *            clientId
	 * @param lineIds
	 *            lineIds
	 * @param startId
	 *            startId
	 * @param endId
	 *            endId
	 * @param mapType
	 *            mapType
	 * @return request id
	 */
	int busTrack(int clientId, String lineIds, String startId, String endId, String mapType);

	/**
	 * 获取附近的公交站点
	 * 
	 * @param clientId
	 *            clientId
	 * @param lat
	 *            当前地理位置纬度
	 * @param lng
	 *            当前地理位置经度
	 * @param mapType
	 * @return request id
	 */
	int getNearByBusStations(int clientId, double lat, double lng, String mapType);

	/**
	 * 获取所有公交站点
	 * 
	 * @param clientId
	 *            clientId
	 * @param lastTime
	 *            lastTime
	 * @return request id
	 */
	int getBusStations(int clientId, String lastTime);

	/**
	 * 获取station id经过哪些线路
	 * 
	 * @param clientId
	 * @param stationId
	 * @return request id
	 */
	int getBusLinesByBusStation(int clientId, String stationId);

	/**
	 * 根据两站点获取经过线路id
	 * 
	 * @param clientId
	 * @param startId
	 * @param endId
	 * @return request id
	 */
	int getBusLinesBetweenStations(int clientId, String startId, String endId);

}
