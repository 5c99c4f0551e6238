package com.quavivio.app.bus.service;

import com.quavivio.app.bus.bean.BusLineJSONResponse;
import com.quavivio.app.bus.bean.CarListJSONResponse;
import com.quavivio.app.bus.bean.NoticeListJSONResponse;
import com.quavivio.app.bus.bean.Response;

/**
 * Calls that hand back their result objects directly: typed responses for notices, busLineChange
 * and busTrack, a generic Response for the rest.
 */
public interface IBusOnlineAPI {
	/**
	 * get ibus lines
	 *
	 * @param mapType
	 *            mapType
	 * @return response
	 */
	Response getIBusLines(String mapType);

	/**
	 * get ibus line names
	 *
	 * @param mapType
	 *            mapType
	 * @return response
	 */
	Response getIBusLineNames(String mapType);

	/**
	 * get bus lines by name
	 *
	 * @param name
	 *            keyword
	 * @param mapType
	 *            mapType
	 * @param cityCode
	 *            cityCode
	 *
	 * @return response
	 */
	Response getBusLinesByName(String name, String mapType, String cityCode);

	/**
	 * get bus lines by line id
	 *
	 * @param lineid
	 *            lineid
	 * @param isibus
	 *            isibus
	 * @param mapType
	 *            mapType
	 *
	 * @return response
	 */
	Response getBusLinesByID(String lineid, boolean isibus, String mapType);

	/**
	 * get notices
	 *
	 * @param lookTime
	 *            lookTime
	 * @param type
	 *            type
	 * @param pageSize
	 *            page size
	 *
	 * @return response
	 */
	NoticeListJSONResponse getNotices(long lookTime, int type, int pageSize);

	/**
	 * get bus scores
	 *
	 * @param subLineId
	 *            subLineId
	 * @param pageNo
	 *            pageNo
	 * @param pageSize
	 *            page size
	 *
	 * @return response
	 */
	Response getLineScore(String subLineId, int pageNo, int pageSize);

	/**
	 * 站点变换
	 *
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
	 * @return return response
	 */
	BusLineJSONResponse busLineChange(String startId, String endId, double lng, double lat, String mapType, boolean isTransfer);

	/**
	 * 车辆跟踪
	 *
	 * @param lineIds
	 *            lineIds
	 * @param startId
	 *            startId
	 * @param endId
	 *            endId
	 * @param mapType
	 *            mapType
	 * @return return response
	 */
	CarListJSONResponse busTrack(String lineIds, String startId, String endId, String mapType);

	/**
	 * score bus line
	 *
	 * @param subLineId
	 *            线路id
	 * @param userId
	 *            userId
	 * @param score
	 *            分数
	 * @param msg
	 *            comment
	 * @return return response
	 */
	Response scoreBusLine(String subLineId, String userId, int score, String msg);

	/**
	 * report bus line
	 *
	 * @param subLineId
	 *            线路id
	 * @param userId
	 *            userId
	 * @param concat
	 *            contact
	 * @param msg
	 *            comment
	 * @return return response
	 */
	Response reportBusLine(String subLineId, String userId, String concat,
						   String msg);
	
	/**
	 * 获取所有公交站点
	 *
	 * @param lastTime
	 * @return response
	 */
	Response getBusStations(String lastTime);
	
	/**
	 * 获取公交站点附近
	 *
	 * @param lat
	 * @param lng
	 * @param mapType
	 * @return response
	 */
	Response getNearByBusStations(double lat, double lng, String mapType);

	
	/**
	 * 获取station id经过哪些线路
	 *
	 * @param stationId
	 * @return response
	 */
	Response getBusLinesByBusStation(String stationId);


	/**
	 * 获取两个站点之间的线路
	 *
	 * @param startId
	 * @param endId
	 * @return response
	 */
	Response getBusLinesBetweenStations(String startId, String endId);

}
