package com.obnenor.inject.myhttp;

public interface DataCallback<T> {
	void processData(T object, boolean parsing);

	void processFail(T object, boolean parsing);
}
