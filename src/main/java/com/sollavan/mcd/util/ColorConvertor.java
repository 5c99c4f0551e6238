package com.sollavan.mcd.util;

/*
 * this class just convert color like this "0x004dc0" to a int color
 */
public class ColorConvertor {

	public static int convertColor(String color) {
		// Drops the first two characters and adds an FF alpha: "0x004dc0" becomes 0xFF004DC0, a
		// negative int.
		return (int) Long.parseLong("FF" + color.substring(2), 16);
	}
}
