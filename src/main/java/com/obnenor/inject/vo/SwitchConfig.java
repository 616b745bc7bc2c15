package com.obnenor.inject.vo;

public class SwitchConfig {
	public boolean isOpenWelcome;
	public boolean isOpenMenu;
	public boolean isShowAd;
	public String imgUri;
	public String action;
	public String url;
	public String apkName;
	public String summary;
	/** seconds */
	public int interval;
	public boolean isReat;
	public boolean isImmediate;
	public boolean isShowInapp;
}
