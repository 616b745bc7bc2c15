package com.obnenor.inject.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obnenor.inject.Tool.Tools;
import com.obnenor.inject.vo.ScreenshotVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DetailScreenImageAdapter extends CommonAdapter<ScreenshotVo> {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	
	public DetailScreenImageAdapter(Context context) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);

		// 广告图片显示控制
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(
						Tools.findId(mContext,
								"lion_sdk_splash_nopic", "drawable"))
				.build();
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		
		ScreenshotVo mScreenshotVo = getItem(i);
		String uri = mScreenshotVo.preview;

		if (view == null) {
			view = mLayoutInflater
					.inflate(Tools.findId(mContext, "item_detail_screen", "layout"), viewgroup, false);
		}
		if (uri != null && !uri.equals("")) {
			ImageView img_ad = (ImageView) view.findViewById(Tools.findId(mContext,
					"mm_img_ad", "id"));
			imageLoader.displayImage(uri, img_ad, options);
		}
		
		return view;
	}

}
