package com.obnenor.inject.Tool;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Patterns;

import java.util.List;

public class CommonUtil {

	public static String getStringApplicationMetaData(Context context, String key) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString(key);
		} catch (Exception e) {
			return null;
		}
	}

	public static void openBrowser(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	private static ComponentName getTopActivity(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		return tasks == null || tasks.isEmpty() ? null : tasks.get(0).topActivity;
	}

	/** The package of the top running task's top activity, "" when none is known. */
	public static String getTopPackageName(Context context) {
		ComponentName top = getTopActivity(context);
		return top == null ? "" : top.getPackageName();
	}

	/** The class of the top running task's top activity, "" when none is known. */
	public static String getTopActivityName(Context context) {
		ComponentName top = getTopActivity(context);
		return top == null ? "" : top.getClassName();
	}

	public static boolean checkIsURL(String text) {
		return Patterns.WEB_URL.matcher(text).matches();
	}

	public static boolean isNetworkTypeWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static void showInfoDialog(Context context, String message) {
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).show();
	}

	/** The positive button reaches the listener with which == DialogInterface.BUTTON_POSITIVE (-1). */
	public static void showInfoDialog(Context context, String message, String title, String positive,
			String negative, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(positive, listener).setNegativeButton(negative, listener).show();
	}
}
