package com.obnenor.inject;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.obnenor.inject.Tool.Tools;

public class _MenuActivity extends Activity {
	
	
	@SuppressLint("NewApi")
	private View findView(String viewName) {
		return findViewById(Tools.findId(
				_MenuActivity.this, viewName, "id"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int layoutId = getResources().getIdentifier("mm_activity_main",
				"layout", getPackageName());
		setContentView(layoutId);
	}
}
