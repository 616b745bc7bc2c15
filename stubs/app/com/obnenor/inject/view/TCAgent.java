package com.obnenor.inject.view;

import android.content.Context;

import com.obnenor.inject.Tool.Log;

/**
 * Stand-in for the analytics service, which cannot be had here: it only logs each call.
 */
public class TCAgent {

	public static void onEvent(Context context, String event) {
		Log.i("TCAgent", "onEvent " + event);
	}

	public static void onResume(Context context) {
		Log.i("TCAgent", "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i("TCAgent", "onPause " + context.getClass().getSimpleName());
	}
}
