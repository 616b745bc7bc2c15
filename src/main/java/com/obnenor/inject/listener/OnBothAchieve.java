package com.obnenor.inject.listener;

public interface OnBothAchieve {
	void onOneAchieve();
}
