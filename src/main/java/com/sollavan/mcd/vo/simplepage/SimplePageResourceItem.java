/*
 * Holds one resource item of a simple page as plain mutable fields: three picture slots, one audio
 * slot and one video slot, each stored as a name string paired with a URL string, plus three text
 * slots that each carry content, an int size and a color string. Callers fill it through the
 * setters and read it through the getters, and no method checks or links the values. toString
 * renders them for logging.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BasePageItemVo;

public class SimplePageResourceItem extends BasePageItemVo {
	
	/**
	 * Each media slot keeps two independent strings, the name and the URL, so setting one never
	 * updates the other and both must be set when both are needed.
	 */
	private String pic1;
	
	private String pic1URL;
	
	private String pic2;

	private String pic2URL;
	
	private String pic3;
	
	private String pic3URL;
	
	private String audio;

	private String audioURL;
	
	private String video;
	
	private String videoURL;
	
	private String text1;
	
	/**
	 * Sizes are primitive ints, so an unset size reads as 0 rather than null and can't be told
	 * apart from an explicit 0.
	 */
	private int text1Size;
	
	/**
	 * Colors are strings kept exactly as given, and no format is parsed or checked.
	 */
	private String text1Color;
	
	private String text2;
	
	private int text2Size;
	
	private String text2Color;
	
	private String text3;
	
	private int text3Size;
	
	private String text3Color;

	public String getPic1() {
		return pic1;
	}

	public void setPic1(String pic1) {
		this.pic1 = pic1;
	}

	public String getPic1URL() {
		return pic1URL;
	}

	public void setPic1URL(String pic1URL) {
		this.pic1URL = pic1URL;
	}

	public String getPic2() {
		return pic2;
	}

	public void setPic2(String pic2) {
		this.pic2 = pic2;
	}

	public String getPic2URL() {
		return pic2URL;
	}

	public void setPic2URL(String pic2URL) {
		this.pic2URL = pic2URL;
	}

	public String getPic3() {
		return pic3;
	}

	public void setPic3(String pic3) {
		this.pic3 = pic3;
	}

	public String getPic3URL() {
		return pic3URL;
	}

	public void setPic3URL(String pic3URL) {
		this.pic3URL = pic3URL;
	}

	public String getAudio() {
		return audio;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public String getAudioURL() {
		return audioURL;
	}

	public void setAudioURL(String audioURL) {
		this.audioURL = audioURL;
	}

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

	public String getText1() {
		return text1;
	}

	public void setText1(String text1) {
		this.text1 = text1;
	}

	public int getText1Size() {
		return text1Size;
	}

	public void setText1Size(int text1Size) {
		this.text1Size = text1Size;
	}

	public String getText1Color() {
		return text1Color;
	}

	public void setText1Color(String text1Color) {
		this.text1Color = text1Color;
	}

	public String getText2() {
		return text2;
	}

	public void setText2(String text2) {
		this.text2 = text2;
	}

	public int getText2Size() {
		return text2Size;
	}

	public void setText2Size(int text2Size) {
		this.text2Size = text2Size;
	}

	public String getText2Color() {
		return text2Color;
	}

	public void setText2Color(String text2Color) {
		this.text2Color = text2Color;
	}

	public String getText3() {
		return text3;
	}

	public void setText3(String text3) {
		this.text3 = text3;
	}

	public int getText3Size() {
		return text3Size;
	}

	public void setText3Size(int text3Size) {
		this.text3Size = text3Size;
	}

	public String getText3Color() {
		return text3Color;
	}

	public void setText3Color(String text3Color) {
		this.text3Color = text3Color;
	}

	/**
	 * Prints only the fields declared in this class, in declaration order, so anything inherited
	 * from BasePageItemVo is left out. Null strings print as null and unset sizes as 0, for
	 * example pic1=null, text1Size=0.
	 */
	@Override
	public String toString() {
		return "SimplePageResourceItem [pic1=" + pic1 + ", pic1URL=" + pic1URL
				+ ", pic2=" + pic2 + ", pic2URL=" + pic2URL + ", pic3=" + pic3
				+ ", pic3URL=" + pic3URL + ", audio=" + audio + ", audioURL="
				+ audioURL + ", video=" + video + ", videoURL=" + videoURL
				+ ", text1=" + text1 + ", text1Size=" + text1Size
				+ ", text1Color=" + text1Color + ", text2=" + text2
				+ ", text2Size=" + text2Size + ", text2Color=" + text2Color
				+ ", text3=" + text3 + ", text3Size=" + text3Size
				+ ", text3Color=" + text3Color + "]";
	}
	
	
}
