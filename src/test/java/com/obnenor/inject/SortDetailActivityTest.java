package com.obnenor.inject;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnenor.inject.Tool.Tools;
import com.obnenor.inject.vo.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import stub.MarketServer;

public class SortDetailActivityTest extends MarketTestBase {

	/** Opens the detail screen as a list screen would, after the start (ObneNor.init) and the service (initLionSdk). */
	private SortDetailActivity open(int id) {
		ObneNor.init(app);
		LauncherApplication.getInstance().initLionSdk(app);
		Intent intent = new Intent(app, SortDetailActivity.class).putExtra("id", id).putExtra("detail_title", "Game")
				.putExtra("detail_icon_url", server.url() + "/files/cover.png");
		return Robolectric.buildActivity(SortDetailActivity.class, intent).setup().get();
	}

	private SortDetailActivity openLoaded(int id) throws Exception {
		SortDetailActivity detail = open(id);
		waitFor(() -> view(detail, "lion_sdk_MarketCarryLoadingView").getVisibility() == View.GONE);
		return detail;
	}

	private static View view(SortDetailActivity detail, String name) {
		return detail.findViewById(Tools.findId(detail, name, "id"));
	}

	private static String text(SortDetailActivity detail, String name) {
		return ((TextView) view(detail, name)).getText().toString();
	}

	private void setNetwork(int type) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
				NetworkInfo.State.CONNECTED));
	}

	@Test
	public void detailShowsTitleIconScreenshotsAndInfo() throws Exception {
		SortDetailActivity detail = openLoaded(1);
		assertEquals("Game", text(detail, "mm_app_name"));
		assertEquals(2, ((ViewGroup) ((ViewGroup) view(detail, "mm_HorizontalListView")).getChildAt(0)).getChildCount());
		assertEquals("A game to try", text(detail, "MM_DetailAppInfo"));
		ImageView icon = (ImageView) view(detail, "mm_defaulticon");
		waitFor(() -> ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 64);
		assertTrue(server.requests.contains("/api/phone/phone_apk_info.php id=1"));
	}

	@Test
	public void failedLoadShowsFailureAndTapLoadsAgain() throws Exception {
		TextView unknown = (TextView) view(open(99), "lion_sdk_MarketCarryLoadingView");
		waitFor(() -> unknown.getText().toString().equals("加载失败，点击重试"));

		int port = Integer.parseInt(server.url().replaceAll(".*:", ""));
		server.stop();
		SortDetailActivity detail = open(1);
		TextView loading = (TextView) view(detail, "lion_sdk_MarketCarryLoadingView");
		waitFor(() -> loading.getText().toString().equals("加载失败，点击重试"));
		server = new MarketServer(port);
		loading.performClick();
		waitFor(() -> loading.getVisibility() == View.GONE);
		assertEquals("A game to try", text(detail, "MM_DetailAppInfo"));
	}

	@Test
	public void downloadOnWifiStartsAtOnceAndOpensInstaller() throws Exception {
		setNetwork(ConnectivityManager.TYPE_WIFI);
		SortDetailActivity detail = openLoaded(1);
		view(detail, "lion_detail_download_btn").performClick();
		assertEquals("下载中", text(detail, "detail_downloadorretry_tv"));
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		File apk = new File(Constants.apkPath, "Game.apk");
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/game.apk")), Files.readAllBytes(apk.toPath()));
		assertTrue(LauncherApplication.getInstance().downloadApk.isEmpty());
	}

	@Test
	public void downloadOnMobileWaitsForConsent() throws Exception {
		setNetwork(ConnectivityManager.TYPE_MOBILE);
		SortDetailActivity detail = openLoaded(1);
		view(detail, "lion_detail_download_btn").performClick();
		AlertDialog warning = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("流量警告", shadowOf(warning).getTitle().toString());
		warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals("下载", text(detail, "detail_downloadorretry_tv"));
		assertTrue(view(detail, "lion_detail_download_btn").isClickable());

		view(detail, "lion_detail_download_btn").performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Game开始下载", ShadowToast.getTextOfLatestToast());
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
	}

	@Test
	public void badApkAddressShowsDataErrorAndStartsNothing() throws Exception {
		SortDetailActivity detail = openLoaded(2);
		view(detail, "lion_detail_download_btn").performClick();
		assertEquals("数据异常", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("下载", text(detail, "detail_downloadorretry_tv"));
		assertTrue(LauncherApplication.getInstance().downloadApk.isEmpty());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void screenOpenedDuringDownloadShowsDownloading() throws Exception {
		LauncherApplication.getInstance().downloadApk.put(server.url() + "/files/game.apk", "Game");
		SortDetailActivity detail = openLoaded(1);
		assertEquals("下载中", text(detail, "detail_downloadorretry_tv"));
		assertFalse(view(detail, "lion_detail_download_btn").isClickable());
	}
}
