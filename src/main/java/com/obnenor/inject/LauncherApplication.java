package com.obnenor.inject;

import android.app.Application;
import android.view.View;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obnenor.inject.Tool.CommonUtil;
import com.obnenor.inject.vo.ConfigVo;
import com.obnenor.inject.vo.Constants;

import java.io.File;
import java.util.HashMap;

public class LauncherApplication extends Application {
	private static LauncherApplication instance;

	public ConfigVo configvo = new ConfigVo();
	/** apk address -> apk name, for the downloads that are running */
	public HashMap<String, String> downloadApk = new HashMap<String, String>();
	/** the menu bar's visibility; no bar shows until one is put up */
	public int barVisibility = View.GONE;

	public static LauncherApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		configvo.sourceCode = CommonUtil.getStringApplicationMetaData(this, "sourceCode");
		configvo.mmPlayNameCrack = CommonUtil.getStringApplicationMetaData(this, "mmPlayNameCrack");
	}

	/** Sets up the image loader, its disc cache in Constants.picPath. */
	public void initLionSdk(Application application) {
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(application)
				.diskCache(new UnlimitedDiskCache(new File(Constants.picPath))).build());
	}

	public int getBarVisibility() {
		return barVisibility;
	}
}
