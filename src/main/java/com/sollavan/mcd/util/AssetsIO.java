package com.sollavan.mcd.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;

import android.content.Context;
import android.content.res.AssetManager;

/**
 * Copies the client's bundled files out of the assets.
 */
public class AssetsIO {
	private final AssetManager assets;
	/** The asset folder the names of getAssetsCopyList are in, "" for names from a text list. */
	private String folder = "";

	public AssetsIO(Context context) {
		assets = context.getAssets();
	}

	/** The file names in an asset folder. */
	public String[] getAssetsCopyList(String assetFolder) throws IOException {
		folder = assetFolder + "/";
		return assets.list(assetFolder);
	}

	/** The file names listed in an asset text file, one a line; blank lines are skipped. */
	public ArrayList<String> getTxtCopyList(String assetTxt) throws IOException {
		folder = "";
		ArrayList<String> names = new ArrayList<String>();
		BufferedReader in = new BufferedReader(new InputStreamReader(assets.open(assetTxt), "UTF-8"));
		try {
			for (String line; (line = in.readLine()) != null;) {
				if (line.trim().length() > 0) {
					names.add(line.trim());
				}
			}
		} finally {
			in.close();
		}
		return names;
	}

	/** Copies one asset into the folder, under its own name. */
	public void copyToSdcard(String sdcardPath, String name) throws IOException {
		File dir = new File(sdcardPath);
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("can't create " + dir);
		}
		InputStream in = assets.open(folder + name);
		OutputStream out;
		try {
			out = new FileOutputStream(new File(dir, name));
		} catch (IOException e) {
			in.close();
			throw e;
		}
		try {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
