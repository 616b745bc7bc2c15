/*
 * Fetches an on/off configuration from a server, stores its flags in shared preferences and sends
 * two kinds of broadcasts with the action "<package>.ShowOrNot": a menu broadcast checked every
 * second, and an ad broadcast on a schedule taken from the configuration. onCreate starts the
 * configuration request and registers a screen-off receiver, and onStart builds the intents and
 * starts the one-second timer. When the request finishes, showAd(config) writes extras into
 * mShowADIntent, so it relies on onStart having created that intent first. Both kinds of task look
 * at the foreground package and activity, and never broadcast while the Welcome activity is on
 * top.
 */
package com.obnenor.inject;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;
import android.view.View;

import com.obnenor.inject.Impl.SwitchConfigParser;
import com.obnenor.inject.Tool.CommonUtil;
import com.obnenor.inject.Tool.ImageCallback;
import com.obnenor.inject.Tool.ImageUtil;
import com.obnenor.inject.Tool.Log;
import com.obnenor.inject.myhttp.BaseParser;
import com.obnenor.inject.myhttp.NetUtil;
import com.obnenor.inject.myhttp.RequestVo;
import com.obnenor.inject.vo.Constants;
import com.obnenor.inject.vo.SwitchConfig;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

public class ShowMenuAndAdService extends Service {
	/**
	 * Runs MyTimerTask every second; the screen-off receiver cancels it and sets it to null, and
	 * onDestroy cancels it if it is still set.
	 */
	private Timer timer;
	/**
	 * Holds the Timer from the latest showAd(config) call so that onDestroy can cancel it.
	 */
	private Timer adTimer;
	private MyTimerTask myTimerTask;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor edit;
	private String myPackageName;
	/**
	 * Latest parsed configuration, set in onPostExecute and read by the no-argument showAd.
	 */
	private SwitchConfig switchConfig = null;
	/**
	 * Both intents use the same action; each broadcast overwrites the "type" extra before it is
	 * sent.
	 */
	Intent mShowADIntent = null;
	Intent mShowMenuIntent = null;
	/**
	 * Set to true when an ad fell due while another app, or the Welcome activity, was in front.
	 */
	private boolean isHaveAD2Show = false;
	ActivityManager activityManager = null;

	@Override
	public void onCreate() {
		Log.i("CopyOfRunService", "oncreat");
		sharedPreferences = getSharedPreferences("isOPen", MODE_PRIVATE);
		edit = sharedPreferences.edit();
		int pid = android.os.Process.myPid();
		int uid = android.os.Process.myUid();
		Log.e("application", "result application pid=" + pid + ",uid =" + uid);
		myPackageName = getPackageName();
		timer = new Timer();
		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// The SDK is set up before requestConfig, which reads configvo.sourceCode from the same
		// application instance.
		LauncherApplication.getInstance().initLionSdk(getApplication());
		// Stops the menu timer when the screen turns off.
		registerReceiver(new ReceiverScreenOff(), new IntentFilter(Intent.ACTION_SCREEN_OFF));
		requestConfig();

	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.i("service!", "service onBind");
		return new MyIbinder();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.i("CopyOfRunService", "onStart");
		// Built only once, so repeated start calls keep the same intents and their extras.
		if (mShowADIntent == null) {
			String packageName = CommonUtil.getPackageName(this);
			mShowADIntent = new Intent(packageName + ".ShowOrNot");
			mShowMenuIntent = new Intent(packageName + ".ShowOrNot");
		}

		// Guard so that repeated onStart calls schedule only one menu task, with no delay and a
		// 1000 ms period.
		if (myTimerTask == null) {
			myTimerTask = new MyTimerTask();
			timer.schedule(myTimerTask, 0, 1000);
		}

	}
	/**
	 * 向服务器请求配置信息。
	 * 1 是否显示mmbar
	 * 2 是否显示广告条
	 * 3 如果显示广告条那广告图、点击动作等等
	 */
	public void requestConfig(){
		RequestVo requestVo = new RequestVo();
		requestVo.context = this;
		requestVo.requestUrl = Constants.AdUrl;
		// Request body: the source code from the app config, plus a fixed type.
		requestVo.requestDataMap = new HashMap<String, String>();
		requestVo.requestDataMap.put("sourceCode", LauncherApplication.getInstance().configvo.sourceCode+"");
		requestVo.requestDataMap.put("type", "crack");
		
		new AsyncTask<RequestVo, Integer, String>() {

			// Runs on the main thread: parses the response, saves the three flags with a
			// synchronous commit, and schedules the ad only when ads are on and the image URI is
			// non-empty.
			protected void onPostExecute(final String result) {
				 BaseParser<SwitchConfig> parser = new SwitchConfigParser();
				try {
					final SwitchConfig switchConfig = parser.parseJSON(result);
					ShowMenuAndAdService.this.switchConfig = switchConfig;
					edit.putBoolean("isOpenWelcome", switchConfig.isOpenWelcome);
					edit.putBoolean("isOpenMenu", switchConfig.isOpenMenu);
					edit.putBoolean("isShowAd", switchConfig.isShowAd);
					edit.commit();
					if(switchConfig!=null&&switchConfig.isShowAd){
						if(switchConfig.imgUri!=null&&!switchConfig.imgUri.equals("")){
							showAd(switchConfig);
						// Preloads the ad image; the callback is empty, so the bitmap is not used
						// here.
						ImageUtil.loadImage(switchConfig.imgUri,
								new ImageCallback() {
									@Override
									public void loadImage(Bitmap bitmap, String imagePath) {
									}
								});
						}
					}
 				} catch (JSONException e) {
					// On a parse failure the previous configuration stays as it was and no ad is
					// scheduled.
					e.printStackTrace();
				}

				super.onPostExecute(result);
			}

			protected String doInBackground(RequestVo... params) {
				// Stays empty if the post or the read fails, so the parser is handed "".
				String result = "";
				try {
					// params[0] is the requestVo passed to execute.
					HttpResponse httpResponse = NetUtil.post(params[0]);
					result = EntityUtils.toString(httpResponse.getEntity(),
							"UTF-8");
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.e("application", "result = " + result);
				return result;
			}
		}.execute(requestVo);
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		if (adTimer != null) {
			adTimer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 开始广告
	 */
	private void showAd() {
		if (switchConfig != null) {
			mShowADIntent.putExtra("type", "showAd");
			mShowADIntent.putExtra("imgUri", switchConfig.imgUri);
			mShowADIntent.putExtra("action", switchConfig.action);
			mShowADIntent.putExtra("subData", switchConfig.url);
			mShowADIntent.putExtra("apkName", switchConfig.apkName);
			mShowADIntent.putExtra("summary", switchConfig.summary);
			sendBroadcast(mShowADIntent);
		}
	}
	
	/**
	 * Copies the ad fields into mShowADIntent once, then schedules either a repeating task or a
	 * one-shot task on a new Timer.
	 */
	private void showAd(final SwitchConfig switchConfig){
		final int interval = switchConfig.interval;
		final boolean isReat = switchConfig.isReat;
		final boolean isImmediate = switchConfig.isImmediate;
		final boolean isShowInapp = switchConfig.isShowInapp;
		
		mShowADIntent.putExtra("type", "showAd");
		mShowADIntent.putExtra("imgUri", switchConfig.imgUri);
		mShowADIntent.putExtra("action", switchConfig.action);
		mShowADIntent.putExtra("subData", switchConfig.url);
		mShowADIntent.putExtra("apkName", switchConfig.apkName);
		mShowADIntent.putExtra("summary", switchConfig.summary);
		Timer timer = new Timer();
		adTimer = timer;
		// interval is in seconds; for interval 30 both delay and period are 30000 ms, and
		// isImmediate changes only the delay, so the first ad comes at once and then every 30 s.
		long delay = interval * 1000;
		long period = interval * 1000;
		if (isImmediate) {
			delay = 0;
		}
		// An interval of 0 gives period 0, which falls through to the one-shot branch.
		if (isReat && period > 0) {// 如果是重复执行就执行下面代码
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// In-app mode broadcasts only when this package is in front and the top
					// activity is not Welcome; otherwise it marks an ad as pending.
					if (isShowInapp) {// 如果在应用内展示
						String topPackageName = CommonUtil.getTopPackageName(ShowMenuAndAdService.this);
						if (topPackageName.equals(myPackageName)) {
							String topActivityName = CommonUtil.getTopActivityName(ShowMenuAndAdService.this);
							if (topActivityName.equals("com.obnenor.inject.Welcome")) {// 如果激火的最顶层是欢迎界面，就不执行了
								// 缓存状态
								isHaveAD2Show = true;
								return;
							}
							Log.i("topShowad", "package name ="
									+ CommonUtil.getTopPackageName(ShowMenuAndAdService.this));
							sendBroadcast(mShowADIntent);
						} else {// 缓存状体
							isHaveAD2Show = true;
						}
					} else {// 如果不在应用内展示
						// Here the foreground package is compared with CommonUtil's package name,
						// and a skipped ad is not marked as pending.
						String topPackageName = CommonUtil.getTopPackageName(ShowMenuAndAdService.this);
						if (topPackageName.equals(CommonUtil.getPackageName(getApplicationContext()))) {
							String topActivityName = CommonUtil.getTopActivityName(ShowMenuAndAdService.this);
							if (topActivityName.equals("com.obnenor.inject.Welcome")) {// 如果激火的最顶层是欢迎界面，就不执行了
								return;
							}
							sendBroadcast(mShowADIntent);
						}
					}
				}
			}, delay, period);
		} else {// 如果不是重复执行就执行下面代码
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (isShowInapp) {// 如果在应用内展示
						String topPackageName = CommonUtil.getTopPackageName(ShowMenuAndAdService.this);
						String topActivityName = CommonUtil.getTopActivityName(ShowMenuAndAdService.this);
						// 最顶层是欢迎界面时不展示，缓存状态
						if (topPackageName.equals(myPackageName) && !topActivityName.equals("com.obnenor.inject.Welcome")) {
							sendBroadcast(mShowADIntent);
						} else {// 缓存状体
							isHaveAD2Show = true;
						}
					} else {// 如果不在应用内展示
						String topActivityName = CommonUtil.getTopActivityName(ShowMenuAndAdService.this);
						if (!topActivityName.equals("com.obnenor.inject.Welcome")) {
							sendBroadcast(mShowADIntent);
						}
					}
					// Cancels only this task after its single run; the Timer itself stays in
					// adTimer until onDestroy.
					cancel();
				}
			}, delay);
		}

	}

	/**
	 * Lets a bound client reach the service instance; each onBind returns a new binder.
	 */
	public class MyIbinder extends Binder {

		public ShowMenuAndAdService getService() {
			return ShowMenuAndAdService.this;
		}
	}

	private class ReceiverScreenOff extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// After this, the null check in onDestroy skips the timer that has already been
			// cancelled.
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		}
	}

	/**
	 * Each tick: when the bar is not visible and this app is in front (not on Welcome), it sends
	 * showMenu with isTop true; when the bar is visible and another app is in front, it sends
	 * showMenu with isTop false.
	 */
	private class MyTimerTask extends TimerTask {

		@Override
		public void run() {
			if (LauncherApplication.getInstance().getBarVisibility() != View.VISIBLE) {// 如果bar不是可见的
				if (CommonUtil.getTopPackageName(ShowMenuAndAdService.this).equals(myPackageName)) {// 如果在应用内
				String topActivityName = CommonUtil.getTopActivityName(ShowMenuAndAdService.this);
				if (!topActivityName.equals("com.obnenor.inject.Welcome")) {// 如果激火的最顶层是欢迎界面，就不执行了
					mShowMenuIntent.putExtra("type", "showMenu");
					mShowMenuIntent.putExtra("isTop", true);
						sendBroadcast(mShowMenuIntent);
					}
				}
			} else { // 如果bar是可见的
				if (!CommonUtil.getTopPackageName(ShowMenuAndAdService.this).equals(myPackageName)) {// 如果在应用外
					mShowMenuIntent.putExtra("type", "showMenu");
					mShowMenuIntent.putExtra("isTop", false);

					sendBroadcast(mShowMenuIntent);
				}
			}
		}
	}
}
