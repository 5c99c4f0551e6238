/*
 * Holds a list of Baidu MKLine objects that starts empty and grows through addLine.
 */
package com.quavivio.app.bus.bean;

import com.baidu.mapapi.search.MKLine;

import java.util.ArrayList;

public class MkLinesModel {
	ArrayList<MKLine> mkLineList;
	
	public MkLinesModel() {
		super();
		mkLineList = new ArrayList<MKLine>();
	}
	public void addLine(MKLine mkLine) {
		mkLineList.add(mkLine);
	}
	
	/**
	 * Removes the first equal line, if any.
	 */
	public void remove(MKLine mkLine){
		mkLineList.remove(mkLine);
	}

	/**
	 * Returns the internal list itself, not a copy.
	 */
	public ArrayList<MKLine> getArrayListMkLine(){
		return mkLineList;
	}
}
