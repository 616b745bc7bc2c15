package com.obnenor.inject.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnenor.inject.Tool.Tools;
import com.obnenor.inject.view.LionDetailAppInfo;
import com.obnenor.inject.vo.AppInfoVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PushGameListAdapter extends CommonAdapter<AppInfoVo> {
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private DisplayImageOptions options;
	
	class Holder {
		ImageView img_ad;// 图片显示区域
		TextView tv_ad;// 文字描述
		LionDetailAppInfo mLionDetailAppInfo;//游戏描述 
		
		public Holder(View view) {
			img_ad = (ImageView) view.findViewById(Tools.findId(mContext,
					"mm_img_ad", "id"));
			tv_ad = (TextView) view.findViewById(Tools.findId(mContext,
					"mm_tv_ad", "id"));
			mLionDetailAppInfo = (LionDetailAppInfo) view.findViewById(Tools.findId(mContext, "MM_DetailAppInfo", "id"));
		}
		
		public void setData(AppInfoVo mAppInfoVo) {
			String uri = mAppInfoVo.cover;
			if (uri != null && !uri.equals("")) {
				imageLoader.displayImage(uri, img_ad, options);
			}
			tv_ad.setText(mAppInfoVo.title);
			mLionDetailAppInfo.drawView(mAppInfoVo, "view_type_push_game");
			img_ad.setImageResource(Tools.findId(mContext, "lion_sdk_splash_nopic", "drawable"));
		}
	}
	
	public PushGameListAdapter(Context context) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);

		// 广告图片显示控制
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(
						Tools.findId(mContext,
								"lion_sdk_splash_nopic", "drawable"))
				.showImageForEmptyUri(
						Tools.findId(mContext,
								"lion_sdk_splash_nopic", "drawable"))
				.build();
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {

		if (view == null) {
			view = mLayoutInflater
					.inflate(Tools.findId(mContext, "lion_push_game_list_item", "layout"), viewgroup, false);
			view.setTag(new Holder(view));
		}
		Holder mHolder = (Holder) view.getTag();
		mHolder.setData(getItem(i));
		
		return view;
	}

	
	
}
