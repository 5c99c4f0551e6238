package com.quavivio.app.bus.util;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;

import com.quavivio.app.bus.bean.BusLine;
import com.quavivio.app.bus.bean.BusStation;
import com.quavivio.app.bus.bean.Car;

public class CommonUtil {
	/** The object serialized into the app-private file, or null when there is none. */
	public static Object getSerializableObject(Context context, String fileName) {
		try {
			FileInputStream in = context.openFileInput(fileName);
			ObjectInputStream ois = new ObjectInputStream(in);
			try {
				return ois.readObject();
			} finally {
				ois.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean isInteger(String s) {
		return s != null && s.matches("\\d+");
	}

	public static boolean isEmptyString(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static int convertDIP2PX(Context context, int dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static Point getScreentDimention(Activity activity) {
		Point size = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(size);
		return size;
	}

	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * How many stations of the line a car at carStationId still has to go to reach stationId:
	 * positive before it, 0 at it, negative once past it.
	 */
	public static int getDifference(String carStationId, String stationId, List<BusStation> stations) {
		return indexOf(stationId, stations) - indexOf(carStationId, stations);
	}

	private static int indexOf(String id, List<BusStation> stations) {
		for (int i = 0; i < stations.size(); i++) {
			if (stations.get(i).id.equals(id)) {
				return i;
			}
		}
		throw new IllegalArgumentException("station " + id + " is not on the line");
	}

	/** Whether the time now lies in the line's service hours (begin_time to end_time, HH:mm). */
	public static boolean isOnService(BusLine line) {
		Calendar now = Calendar.getInstance();
		return isOnService(line, now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE));
	}

	static boolean isOnService(BusLine line, int minuteOfDay) {
		try {
			int begin = minutes(line.begin_time);
			int end = minutes(line.end_time);
			return begin <= end ? minuteOfDay >= begin && minuteOfDay <= end
					: minuteOfDay >= begin || minuteOfDay <= end;
		} catch (RuntimeException e) {
			return true;
		}
	}

	private static int minutes(String hhmm) {
		String[] parts = hhmm.trim().split(":");
		return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
	}

	/** The ids of the cars, comma separated, as a tracking request sends them. */
	public static String getBusCarIds(ArrayList<Car> cars) {
		StringBuilder ids = new StringBuilder();
		for (Car car : cars) {
			if (ids.length() > 0) {
				ids.append(',');
			}
			ids.append(car.carid);
		}
		return ids.toString();
	}
}
