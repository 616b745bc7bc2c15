package com.obnenor.inject.vo;

import java.util.ArrayList;
import java.util.List;

public class AppInfoVo {
	public enum AppStatue {
		DOWNING
	}

	public String title;
	public String cover;
	public String apkUri;
	public String apkName;
	public String summary;
	public List<ScreenshotVo> screenshots = new ArrayList<ScreenshotVo>();
	public AppStatue statue;

	public String getApkUri() {
		return apkUri;
	}

	public String getApkName() {
		return apkName;
	}

	public String getSummary() {
		return summary;
	}
}
