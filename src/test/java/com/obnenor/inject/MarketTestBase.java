package com.obnenor.inject;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnenor.inject.vo.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import stub.MarketServer;

/** Starts the market stand-in and points Constants at it, as the start command does. */
@RunWith(RobolectricTestRunner.class)
public abstract class MarketTestBase {
	protected MarketServer server;
	protected Application app;

	@Before
	public void startMarket() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = new MarketServer(0);
		Constants.Home_URL = server.url();
		Constants.AdUrl = server.url() + "/api/phone/phone_ad.php";
		Constants.MM_DectailInfo_URL = server.url() + "/api/phone/phone_apk_info.php";
	}

	@After
	public void stopMarket() {
		server.stop();
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Creates and starts the service that was started, as Android does: both queued together, with no idling between. */
	static ShowMenuAndAdService createService(Intent started) {
		ShowMenuAndAdService service = Robolectric.buildService(ShowMenuAndAdService.class, started).get();
		service.onCreate();
		service.onStartCommand(started, 0, 1);
		return service;
	}

	/** The host's part: that activity is the top of the running task. */
	void setTop(ComponentName top) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = top;
		shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
	}
}
