package com.obnenor.inject.vo;

public class ScreenshotVo {
	/** the image's address */
	public String preview;
}
