package com.obnenor.inject;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnenor.inject.Tool.Tools;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (see README): does the host's part and no more. MarketTestBase starts the market
 * stand-in and points Constants at it; this launches the app as a device would and prints what happens.
 */
public class Start extends MarketTestBase {

	@Test
	public void start() throws Exception {
		System.out.println("market stand-in at " + server.url());
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Welcome welcome = Robolectric.buildActivity(Welcome.class, launch).setup().get();
		show(welcome);

		Intent started = shadowOf(app).getNextStartedService();
		createService(started);
		System.out.println("service created: " + started.getComponent().getClassName());
		SharedPreferences prefs = app.getSharedPreferences("isOPen", 0);
		waitFor(() -> prefs.contains("isShowAd"));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(app).getNextStartedActivity();
		System.out.println("Welcome handed over to " + next.getComponent().getClassName()
				+ (welcome.isFinishing() ? " and finished" : ""));
		Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		show(main);
		setTop(next.getComponent());
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("prefs isOPen: " + prefs.getAll());
		for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
			if (broadcast.getAction().equals(app.getPackageName() + ".ShowOrNot")) {
				System.out.println("broadcast " + broadcast.getAction() + " " + broadcast.getExtras());
			}
		}

		String id = System.getProperty("app.id");
		if (id != null) {
			Intent intent = new Intent(app, SortDetailActivity.class).putExtra("id", Integer.parseInt(id))
					.putExtra("detail_title", "App " + id).putExtra("detail_icon_url", server.url() + "/files/cover.png");
			SortDetailActivity detail = Robolectric.buildActivity(SortDetailActivity.class, intent).setup().get();
			View loading = detail.findViewById(Tools.findId(detail, "lion_sdk_MarketCarryLoadingView", "id"));
			waitFor(() -> loading.getVisibility() == View.GONE || ((TextView) loading).getText().toString().startsWith("加载失败"));
			ViewGroup screenshots = (ViewGroup) detail.findViewById(Tools.findId(detail, "mm_HorizontalListView", "id"));
			System.out.println("screenshots shown: " + ((ViewGroup) screenshots.getChildAt(0)).getChildCount());
			show(detail);
		}
	}

	/** Prints the screen: its class and the texts and images that show on it. */
	private static void show(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		System.out.println("screen " + activity.getClass().getName() + " shows " + texts);
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			texts.add("(image)");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
