package com.obnenor.inject.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** Covers the content while it loads; after a failure a tap loads again. */
public class MarketCarryLoadingView extends TextView {
	public interface ReLoadListener {
		void reLoad();
	}

	private ReLoadListener reloadListener;

	public MarketCarryLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("加载中...");
	}

	public void setReloadListener(ReLoadListener listener) {
		reloadListener = listener;
	}

	public void loadSucceed() {
		setVisibility(View.GONE);
	}

	public void loadFailure() {
		setVisibility(View.VISIBLE);
		setText("加载失败，点击重试");
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setOnClickListener(null);
				setText("加载中...");
				reloadListener.reLoad();
			}
		});
	}
}
