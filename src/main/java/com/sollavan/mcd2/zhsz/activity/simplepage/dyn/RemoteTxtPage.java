/*
 * Collects remote text items for one page, up to a capacity set at construction.
 * WebTextItemsActivity receives lists of these pages from the JSON parser.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage.dyn;

import java.util.ArrayList;
import java.util.List;

public class RemoteTxtPage {
	
	private int mItemNum;
	
	private List<RemoteTxtItem> remoteItems;

	public RemoteTxtPage(int itemNum){
		mItemNum = itemNum;
		remoteItems = new ArrayList<RemoteTxtItem>();
	}
	
	/**
	 * Capacity 8 accepts eight items and throws on the ninth; a negative capacity never equals the
	 * size and so sets no limit.
	 */
	public void addRemoteItem(RemoteTxtItem item){
		if(remoteItems.size() == mItemNum) {
			throw new IndexOutOfBoundsException();
		}
		remoteItems.add(item);
	}

	/**
	 * Returns the live list, so items added through it bypass the capacity check.
	 */
	public List<RemoteTxtItem> getRemoteItems() {
		return remoteItems;
	}

	@Override
	public String toString() {
		return "RemotePage [remoteItems=" + remoteItems + "]";
	}
	
}
