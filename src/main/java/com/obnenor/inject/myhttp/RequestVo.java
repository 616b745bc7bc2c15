package com.obnenor.inject.myhttp;

import android.content.Context;

import java.util.HashMap;

public class RequestVo {
	public Context context;
	public String requestUrl;
	public HashMap<String, String> requestDataMap;
	public BaseParser<?> jsonParser;
}
