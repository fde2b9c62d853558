/*
 * Frame size, four plane strides, rotation and flip mode, all zero by default.
 */
package com.zego.zegoavkit2;

public class VideoFrameInfo {

	public int width = 0;
	public int height = 0;
	public int [] strides = new int[]{0,0,0,0};
	public int rotation = 0;            //!< Video rotation
	public int flipMode = 0;
}
