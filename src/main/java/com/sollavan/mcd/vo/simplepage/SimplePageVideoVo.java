/*
 * Carries a video page: the video's name and URL as two separate strings, plus five int settings.
 * Every setting is a primitive int, so each reads 0 until set, and this class neither gives
 * meaning to any value nor restricts its range.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BasePageVo;

public class SimplePageVideoVo extends BasePageVo {

	private String video;
	
	private String videoURL;
	
	/**
	 * systemPlay through deleteVideoFile are stored and returned unchanged, with no range checks.
	 */
	private int systemPlay;
	
	private int orientation;
	
	private int mediaControl;
	
	private int afterDownload;
	
	private int deleteVideoFile;

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getVideoURL() {
		return videoURL;
	}

	public void setVideoURL(String videoURL) {
		this.videoURL = videoURL;
	}

	public int getSystemPlay() {
		return systemPlay;
	}

	public void setSystemPlay(int systemPlay) {
		this.systemPlay = systemPlay;
	}

	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public int getMediaControl() {
		return mediaControl;
	}

	public void setMediaControl(int mediaControl) {
		this.mediaControl = mediaControl;
	}

	public int getAfterDownload() {
		return afterDownload;
	}

	public void setAfterDownload(int afterDownload) {
		this.afterDownload = afterDownload;
	}

	public int getDeleteVideoFile() {
		return deleteVideoFile;
	}

	public void setDeleteVideoFile(int deleteVideoFile) {
		this.deleteVideoFile = deleteVideoFile;
	}
	
	
	
}
