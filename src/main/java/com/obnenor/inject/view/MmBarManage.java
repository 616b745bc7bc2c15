package com.obnenor.inject.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.obnenor.inject.LauncherApplication;
import com.obnenor.inject.vo.Constants;

import java.io.File;

import git.tintick.downloader.DownloadProgressListener;
import git.tintick.downloader.FileDownloader;

public class MmBarManage {

	/** Fetches the apk into Constants.apkPath and opens the installer on it when done. */
	public void startDownload(final Context context, String apkName, String summary, final String apkUri, String toastText) {
		Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
		LauncherApplication.getInstance().downloadApk.put(apkUri, apkName);
		final File apkFile = new File(Constants.apkPath, apkName + ".apk");
		final Handler handler = new Handler(Looper.getMainLooper());
		new FileDownloader(apkUri, apkFile, new DownloadProgressListener() {
			@Override
			public void onDownloadSize(int size) {
			}

			@Override
			public void onDownLoadPause() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						LauncherApplication.getInstance().downloadApk.remove(apkUri);
					}
				});
			}

			@Override
			public void OnDownLoadFinish() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						LauncherApplication.getInstance().downloadApk.remove(apkUri);
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				});
			}
		}).start();
	}
}
