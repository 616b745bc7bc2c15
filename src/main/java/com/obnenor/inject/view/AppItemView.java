package com.obnenor.inject.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnenor.inject.Tool.Tools;
import com.obnenor.inject.vo.AppInfoVo;

/** A list row that shows an app's cover and title. */
public class AppItemView extends LinearLayout {

	public AppItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(AppInfoVo appInfoVo) {
		((TextView) findViewById(Tools.findId(getContext(), "mm_tv_ad", "id"))).setText(appInfoVo.title);
		ImageLoader.getInstance().displayImage(appInfoVo.cover,
				(ImageView) findViewById(Tools.findId(getContext(), "mm_img_ad", "id")));
	}
}
