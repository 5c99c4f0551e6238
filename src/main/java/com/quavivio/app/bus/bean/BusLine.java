/*
 * Holds one bus line as a plain serializable record: its ids, end stations, service hours, price
 * and counters, plus the ordered path points and stations along it. BusLineJSONResponse fills an
 * instance from a "subline" JSON object. The nested column class only supplies string constants,
 * with no parsing code of its own.
 */
package com.quavivio.app.bus.bean;

import android.provider.BaseColumns;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Class that total line attributes...
 * 
 */
public class BusLine implements Serializable{
	/**
	 * The id fields start as "0" rather than null, so a line built with the no-arg constructor
	 * prints "0" for them until they are filled.
	 */
	public String subline_id="0";  //id
	public String subline_id2="0";
	public String line_id="0";  //调用bus_line接口的id
	public String line_id2="0";
	public String line_name;
	public String to;  // end_station
	public String from;  // start_station
	public String begin_time;
	public String end_time;
	public int isdelete;
	public String price;  // 价格
	/**
	 * BusLineJSONResponse fills this from the JSON key "isopen", not "isibus"; the existing note
	 * says 1 means the line is operating.
	 */
	public int isibus;  // isopen是否运营 1:运营
	public long lastmodified;
	public int direction;
	public int waitTime; //等车时间
	public int costTime; //运行时间
	public int stationCount;//站点数量
	/**
	 * Both lists start empty, so code can add points or stations without a null check;
	 * BusLineJSONResponse still assigns fresh lists before filling them.
	 */
	public ArrayList<BusLinePoint> path=new ArrayList<BusLinePoint>();// 路径points
	public ArrayList<BusStation> station=new ArrayList<BusStation>(); // 路径中的站点

	public BusStation selectedBusStation;
	
	/**
	 * Column name constants for storing a line; it also inherits _ID and _COUNT from BaseColumns,
	 * and its private constructor means it is only used through its static fields.
	 */
	static final public class BusLineColumns implements BaseColumns {
		/**
		 * This utility class cannot be instantiated
		 */
		private BusLineColumns() {
		}
		public static final String LINE_ID = "_line_id";
		public static final String NAME = "_line_name";
		public static final String TO_STATION = "_line_to";
		public static final String FROM_STATION = "_line_from";
		public static final String BEGIN_TIME = "_begin_time";
		public static final String END_TIME = "_end_time";
		public static final String IS_DELETE = "_isdelete";
		public static final String IS_IBUS = "_isibus";
		public static final String LASTMODIFIED = "_lastmodified";
		public static final String PATH = "_path";
		public static final String STATION = "_station";
	}
	
	/**
	 * stationCount is printed under the label "stations", and both lists are printed through their
	 * own toString; selectedBusStation is left out.
	 */
	@Override
	public String toString() {
		return "BusLine [subline_id=" + subline_id + ", subline_id2="
				+ subline_id2 + ", line_id=" + line_id + ", line_id2="
				+ line_id2 + ", line_name=" + line_name + ", to=" + to
				+ ", from=" + from + ", begin_time=" + begin_time
				+ ", end_time=" + end_time + ", isdelete=" + isdelete
				+ ", price=" + price + ", isibus=" + isibus
				+ ", lastmodified=" + lastmodified + ", direction=" + direction
				+ ", waitTime=" + waitTime + ", costTime=" + costTime
				+ ", stations=" + stationCount + ", path=" + path + ", station="
				+ station + "]";
	}
}
