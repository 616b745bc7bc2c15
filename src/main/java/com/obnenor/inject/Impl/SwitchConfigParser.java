package com.obnenor.inject.Impl;

import com.obnenor.inject.myhttp.BaseParser;
import com.obnenor.inject.vo.SwitchConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchConfigParser implements BaseParser<SwitchConfig> {

	@Override
	public SwitchConfig parseJSON(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		SwitchConfig config = new SwitchConfig();
		config.isOpenWelcome = o.optBoolean("isOpenWelcome");
		config.isOpenMenu = o.optBoolean("isOpenMenu");
		config.isShowAd = o.optBoolean("isShowAd");
		config.imgUri = o.optString("imgUri");
		config.action = o.optString("action");
		config.url = o.optString("url");
		config.apkName = o.optString("apkName");
		config.summary = o.optString("summary");
		config.interval = o.optInt("interval");
		config.isReat = o.optBoolean("isReat");
		config.isImmediate = o.optBoolean("isImmediate");
		config.isShowInapp = o.optBoolean("isShowInapp");
		return config;
	}
}
