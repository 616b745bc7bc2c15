package com.obnenor.inject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.obnenor.inject.vo.Constants;

import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

public class ShowMenuAndAdServiceTest extends MarketTestBase {

	/** Starts the service as Welcome does, and creates it as Android would. */
	private ShowMenuAndAdService startService(String sourceCode) {
		LauncherApplication.getInstance().configvo.sourceCode = sourceCode;
		ObneNor.init(app);
		return createService(shadowOf(app).getNextStartedService());
	}

	/** Stops the menu timers of this test's services, so that they send nothing into the next test. */
	@After
	public void screenOff() {
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private void setTop(String packageName, String className) {
		setTop(new ComponentName(packageName, className));
	}

	private List<Intent> sent(String type) {
		return shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> "com.obnenor.inject.ShowOrNot".equals(i.getAction()) && type.equals(i.getStringExtra("type")))
				.collect(Collectors.toList());
	}

	@Test
	public void createFetchesSwitchesAndSavesThem() throws Exception {
		SharedPreferences prefs = app.getSharedPreferences("isOPen", 0);
		startService("demo");
		waitFor(() -> prefs.contains("isShowAd"));
		assertTrue(prefs.getBoolean("isOpenWelcome", false) && prefs.getBoolean("isOpenMenu", false));
		assertTrue(server.requests.get(0).matches("/api/phone/phone_ad.php (sourceCode=demo&type=crack|type=crack&sourceCode=demo)"));
	}

	@Test
	public void downServerLeavesSwitchesAlone() throws Exception {
		SharedPreferences prefs = app.getSharedPreferences("isOPen", 0);
		prefs.edit().putBoolean("isOpenWelcome", false).commit();
		server.stop();
		startService("demo");
		Thread.sleep(500);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(prefs.getBoolean("isOpenWelcome", true));
		assertFalse(prefs.contains("isShowAd"));
	}

	@Test
	public void adImageIsLoadedAndAdAnnouncedAtOnce() throws Exception {
		startService("zero");
		waitFor(() -> sent("showAd").size() == 1);
		startService("demo");
		waitFor(() -> sent("showAd").size() == 2);
		Intent ad = sent("showAd").get(1);
		assertEquals(server.url() + "/files/ad.png", ad.getStringExtra("imgUri"));
		assertEquals(server.url() + "/files/game.apk", ad.getStringExtra("subData"));
		assertEquals("Game", ad.getStringExtra("apkName"));
		waitFor(() -> new File(Constants.picPath).list().length == 1);
	}

	@Test
	public void inAppAdWaitsForTheAppOnTopAndRepeats() throws Exception {
		setTop(app.getPackageName(), Welcome.class.getName());
		ShowMenuAndAdService service = startService("inapp");
		Thread.sleep(1500);
		assertEquals(0, sent("showAd").size());
		setTop(app.getPackageName(), _MenuActivity.class.getName());
		waitFor(() -> sent("showAd").size() >= 2);
		service.onDestroy();
		Thread.sleep(200);
		int count = sent("showAd").size();
		Thread.sleep(1500);
		assertEquals(count, sent("showAd").size());
	}

	@Test
	public void menuAnnouncedEachSecondUntilScreenOff() throws Exception {
		ShowMenuAndAdService service = startService("none");
		setTop(app.getPackageName(), _MenuActivity.class.getName());
		waitFor(() -> sent("showMenu").size() >= 1);
		assertTrue(sent("showMenu").get(0).getBooleanExtra("isTop", false));

		LauncherApplication.getInstance().barVisibility = View.VISIBLE;
		setTop("com.other.app", "com.other.app.Main");
		waitFor(() -> !sent("showMenu").get(sent("showMenu").size() - 1).getBooleanExtra("isTop", true));

		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Thread.sleep(200);
		int count = sent("showMenu").size();
		Thread.sleep(1500);
		assertEquals(count, sent("showMenu").size());
		service.onDestroy();
	}

	@Test
	public void bindReturnsTheService() {
		ShowMenuAndAdService service = startService("none");
		assertSame(service, ((ShowMenuAndAdService.MyIbinder) service.onBind(new Intent())).getService());
	}
}
