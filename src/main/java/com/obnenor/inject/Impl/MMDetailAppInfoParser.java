package com.obnenor.inject.Impl;

import com.obnenor.inject.myhttp.BaseParser;
import com.obnenor.inject.vo.AppInfoVo;
import com.obnenor.inject.vo.ScreenshotVo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Reads {"data": {title, cover, apkUri, apkName, summary, screenshots: [{preview}]}}. */
public class MMDetailAppInfoParser implements BaseParser<AppInfoVo> {

	@Override
	public AppInfoVo parseJSON(String json) throws JSONException {
		JSONObject o = new JSONObject(json).getJSONObject("data");
		AppInfoVo info = new AppInfoVo();
		info.title = o.optString("title");
		info.cover = o.optString("cover");
		info.apkUri = o.optString("apkUri", null);
		info.apkName = o.optString("apkName");
		info.summary = o.optString("summary");
		JSONArray shots = o.optJSONArray("screenshots");
		for (int i = 0; shots != null && i < shots.length(); i++) {
			ScreenshotVo shot = new ScreenshotVo();
			shot.preview = shots.getJSONObject(i).optString("preview");
			info.screenshots.add(shot);
		}
		return info;
	}
}
