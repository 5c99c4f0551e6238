package com.sollavan.mcd.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * A set of utilities to do stream based i/o from the sd-card
 */
public class SdcardIO {
	/**
	 * read the whole file into a single string
	 * 
	 * @param file
	 *            the name of the input file
	 * @return
	 * @throws IOException
	 */
	public static String readFile(String file) throws IOException {

		// If the file cannot be opened, is stays null; the exception from close in finally is
		// swallowed so the open failure propagates.
		InputStream is = null;

		try {
			is = new FileInputStream(file);
			InputStreamReader reader = new InputStreamReader(is);
			StringBuffer fileContent = new StringBuffer();
			while (true) {
				int ch = reader.read();
				if (ch != -1) {
					// Bytes are decoded into chars using the platform default charset.
					fileContent.append((char) ch);
				} else {
					break;
				}
			}

			is.close();
			return fileContent.toString();
		} finally {
			try {
				is.close();
			} catch (Exception e) {
			}

		}

	}

	/**
	 * read the whole file as a list of strings
	 * 
	 * @param fileName
	 *            the name of the input file
	 */
	public static ArrayList<String> readLines(String fileName)
			throws IOException {
		BufferedReader in = null;
		try {
			ArrayList<String> strList = new ArrayList<String>();
			FileInputStream inStream = new FileInputStream(fileName);
			in = new BufferedReader(new InputStreamReader(inStream));
			String str = null;
			while ((str = in.readLine()) != null) {
				strList.add(str);
			}
			return strList;
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
	}
}
