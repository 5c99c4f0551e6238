/*
 * Base class for the page template adapters, offering shared helpers that reach the application
 * singleton. The helpers resolve resource paths, fetch cached drawables and send navigation
 * requests to the main activity's page group.
 */
package com.sollavan.mcd2.zhsz.adapter;

import android.graphics.drawable.Drawable;
import android.widget.BaseAdapter;

import com.sollavan.mcd2.zhsz.HQCHApplication;

import java.io.File;

/**
 * 模板ListView adapt 基类
 * */
public abstract class TempBaseAdapter extends BaseAdapter{
	/**
	 * Horizontal text padding in pixels, used by subclasses on both sides of their text views.
	 */
	protected static final int textPadding = 8;
	/**
	 * Joins the application's resource directory and the given name with the platform separator.
	 */
	protected String generateFilePath(String name) {
		return HQCHApplication.getInstance().getResourceDir()
				+ File.separator + name;
	}

	protected Drawable getCachedDrawable(String path) {
		return HQCHApplication.getInstance().getCachedDrawable(path);
	}
	
	//StPageGroup related functions
	protected void goNextPage(int templateid , int pageid,boolean canBack){
		// Forwards to the main activity's pageGroup, so the main activity must exist when this is
		// called.
		HQCHApplication.getInstance().getMainActivity().pageGroup.goNextPage(templateid, pageid,canBack);
	}
	
	protected void goNextPage(int templateid , int pageid,boolean canBack,String contentId){
		HQCHApplication.getInstance().getMainActivity().pageGroup.goNextPage(templateid, pageid,canBack,contentId);
	}
	
	/**
	 * Opens a function page by template and page id through the same pageGroup.
	 */
	protected void goNextFunction(int funcTemplateid,int funcPageid){
		HQCHApplication.getInstance().getMainActivity().pageGroup.goNextFunction(funcTemplateid, funcPageid);
	}
}
