package com.obnenor.inject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnenor.inject.Tool.Tools;
import com.obnenor.inject.vo.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

public class WelcomeTest extends MarketTestBase {

	private Bitmap splash(Welcome welcome) {
		return ((BitmapDrawable) ((ImageView) welcome.findViewById(1001)).getDrawable()).getBitmap();
	}

	@Test
	public void startUnpacksShowsSplashAndHandsOverAfterTwoSeconds() {
		Welcome.delete(new File("/data/data/com.obnenor.inject/files"));
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Welcome welcome = Robolectric.buildActivity(Welcome.class, launch).setup().get();

		assertEquals(ShowMenuAndAdService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertTrue(new File(Constants.apkPath).isDirectory());
		assertTrue(new File("/data/data/com.obnenor.inject/files/config.dat").isFile());
		assertTrue((welcome.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(splash(welcome).getHeight() > splash(welcome).getWidth());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(welcome).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(_MenuActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());

		RuntimeEnvironment.setQualifiers("+land");
		Welcome landscape = Robolectric.buildActivity(Welcome.class, launch).setup().get();
		assertTrue(splash(landscape).getWidth() > splash(landscape).getHeight());
	}

	@Test
	public void startWithWelcomeSwitchedOffHandsOverAtOnce() {
		app.getSharedPreferences("isOPen", 0).edit().putBoolean("isOpenWelcome", false).commit();
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(_MenuActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertNull(welcome.findViewById(1001));
	}

	@Test
	public void splashTapLogsEventAndOpensHomePage() {
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		welcome.findViewById(1001).performClick();
		Intent browser = shadowOf(welcome).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(server.url(), browser.getDataString());
		assertTrue(ShadowLog.getLogsForTag("TCAgent").stream().anyMatch(l -> l.msg.startsWith("onEvent")));
	}

	@Test
	public void judgeOffersBundledClientUnlessMarketInstalled() throws Exception {
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		welcome.judge();
		welcome.findViewById(Tools.findId(welcome, "one_btn_crack", "id")).performClick();
		File apk = new File(Constants.apkPath, "lionclient.apk");
		waitFor(() -> apk.isFile() && shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
		assertEquals(Files.size(Paths.get("src/main/assets/lionclient.apk")), apk.length());

		android.content.pm.PackageInfo market = new android.content.pm.PackageInfo();
		market.packageName = "com.lion.market";
		market.applicationInfo = new android.content.pm.ApplicationInfo();
		market.applicationInfo.packageName = "com.lion.market";
		shadowOf(app.getPackageManager()).installPackage(market);
		welcome.judge();
		assertNotNull(welcome.findViewById(1001));
	}

	@Test
	public void deleteFileRemovesPackageFolder() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), app.getPackageName() + "/a");
		folder.mkdirs();
		new File(folder, "b.txt").createNewFile();
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		welcome.delete_file();
		assertFalse(folder.getParentFile().exists());
	}

	@Test
	public void notifychageCallsListener() {
		boolean[] called = {false};
		Robolectric.buildActivity(Welcome.class).setup().get().notifychage(() -> called[0] = true);
		assertTrue(called[0]);
	}

	@Test
	public void mainActivityShowsItsLayout() {
		_MenuActivity main = Robolectric.buildActivity(_MenuActivity.class).setup().get();
		TextView content = (TextView) ((android.view.ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Inject", content.getText().toString());
	}
}
