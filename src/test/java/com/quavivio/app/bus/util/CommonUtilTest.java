package com.quavivio.app.bus.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quavivio.app.bus.bean.BusLine;
import com.quavivio.app.bus.bean.BusStation;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The rules the board and the alarm service rest on. */
public class CommonUtilTest {
	private static BusStation station(String id) {
		BusStation s = new BusStation();
		s.id = id;
		return s;
	}

	@Test
	public void stationsBetweenACarAndTheChosenStation() {
		List<BusStation> line = new ArrayList<BusStation>();
		for (String id : new String[] { "S01", "S02", "S03", "S04" }) {
			line.add(station(id));
		}
		assertEquals(2, CommonUtil.getDifference("S02", "S04", line));
		assertEquals(0, CommonUtil.getDifference("S03", "S03", line));
		assertEquals(-2, CommonUtil.getDifference("S04", "S02", line));
	}

	@Test
	public void inServiceTimesIncludingThoseAcrossMidnight() {
		BusLine day = new BusLine();
		day.begin_time = "07:00";
		day.end_time = "09:30";
		assertTrue(CommonUtil.isOnService(day, 8 * 60 + 30));
		assertFalse(CommonUtil.isOnService(day, 10 * 60));
		BusLine night = new BusLine();
		night.begin_time = "22:00";
		night.end_time = "02:00";
		assertTrue(CommonUtil.isOnService(night, 60));
		assertFalse(CommonUtil.isOnService(night, 12 * 60));
	}
}
