package com.quavivio.app.bus.activity;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import android.app.Activity;
import android.content.Context;

import com.quavivio.app.bus.util.CommonUtil;
import org.apache.commons.compress.utils.IOUtils;

/**
 * The Activity base of the bus screens: keeps objects in app-private files between runs.
 */
public class ExActivity extends Activity {
	/** Overwrites the file with the serialized object; a failure is only printed. */
	public void saveDataObject(String fileName, Object object) {
		FileOutputStream fos = null;
		try {
			fos = openFileOutput(fileName, Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(object);
			oos.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(fos);
		}
	}

	/** The object saved in the file, or null when there is none. */
	public Object readDataObject(String fileName) {
		return CommonUtil.getSerializableObject(this, fileName);
	}
}
