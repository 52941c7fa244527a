/*
 * Fixed simulcast resolutions, each holding its pixel width and height.
 */
package com.rallavex.proximo.shared.admin.utils;

public enum SimulcastResolution {
	R_1080p(1920,1080),
	R_720p(1280,720),
	R_540p(960,540),
	R_480p(848,480),
	R_360p(640,360),
	R_270p(480,272),
	R_240p(424,240),
	R_180p(320,180),
	R_90p(160,90),
	;
	
	private final int width;
	private final int height;
	
	SimulcastResolution(int w,int h){
		width = w;
		height = h;
	}
	
	public int getWidth(){
		return width;
	}
	
	public int getHeight(){
		return height;
	}
	
	/**
	 * Formats as width x height, so R_720p gives "1280x720" and R_270p gives "480x272".
	 */
	public String toHumanString(){
		return "" + width + "x" + height;
	}
}
