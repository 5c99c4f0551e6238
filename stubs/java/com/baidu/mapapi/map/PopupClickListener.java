/*
 * Stand-in for the Baidu map SDK (not served by any registry; a renderer that is not rebuilt here): the listener of a tapped popup.
 */
package com.baidu.mapapi.map;

public interface PopupClickListener {
	void onClickedPopup(int index);
}
