package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BasePageVo;

public class SimplePageAnimationVo extends BasePageVo {

	private int playTimes;

	public int getPlayTimes() {
		return playTimes;
	}

	public void setPlayTimes(int playTimes) {
		this.playTimes = playTimes;
	}

	private int playDuration;

	public int getPlayDuration() {
		return playDuration;
	}

	public void setPlayDuration(int playDuration) {
		this.playDuration = playDuration;
	}
}
