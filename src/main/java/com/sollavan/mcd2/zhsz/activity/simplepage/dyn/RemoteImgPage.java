/*
 * Collects remote image items for one page, up to a capacity set at construction.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage.dyn;

import java.util.ArrayList;
import java.util.List;

public class RemoteImgPage {
	
	private int mItemNum;
	
	private List<RemoteImgItem> remoteItems;

	public RemoteImgPage(int itemNum){
		mItemNum = itemNum;
		remoteItems = new ArrayList<RemoteImgItem>();
	}
	
	/**
	 * Capacity 8 accepts eight items and throws on the ninth; capacity 0 rejects the first; a
	 * negative capacity never matches the size, so there is no limit.
	 */
	public void addRemoteItem(RemoteImgItem item){
		if(remoteItems.size() == mItemNum) {
			throw new IndexOutOfBoundsException();
		}
		remoteItems.add(item);
	}

	public List<RemoteImgItem> getRemoteItems() {
		return remoteItems;
	}

	@Override
	public String toString() {
		return "RemotePage [remoteItems=" + remoteItems + "]";
	}
	
}
