package com.obnenor.inject.myhttp;

public interface DataCallback<T> {
	void processData(T object, boolean paresing);

	void processFail(T object, boolean paresing);
}
