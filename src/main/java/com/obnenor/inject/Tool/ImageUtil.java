package com.obnenor.inject.Tool;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

public class ImageUtil {

	/** Fetches the image in the background into the disc cache (Constants.picPath) and hands it on. */
	public static void loadImage(String uri, final ImageCallback callback) {
		final ImageLoader loader = ImageLoader.getInstance();
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).build();
		loader.loadImage(uri, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				callback.loadImage(bitmap, DiskCacheUtils.findInCache(imageUri, loader.getDiskCache()).getPath());
			}
		});
	}
}
