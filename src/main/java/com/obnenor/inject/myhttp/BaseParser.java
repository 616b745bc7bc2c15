package com.obnenor.inject.myhttp;

import org.json.JSONException;

public interface BaseParser<T> {
	T parseJSON(String json) throws JSONException;
}
