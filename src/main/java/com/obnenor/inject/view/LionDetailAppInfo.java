package com.obnenor.inject.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obnenor.inject.vo.AppInfoVo;

/** Shows an app's info: its summary. */
public class LionDetailAppInfo extends TextView {

	public LionDetailAppInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void drawView(AppInfoVo appInfoVo, String type) {
		setText(appInfoVo.summary);
	}
}
