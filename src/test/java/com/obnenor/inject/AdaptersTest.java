package com.obnenor.inject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnenor.inject.Tool.Tools;
import com.obnenor.inject.adapter.DetailScreenImageAdapter;
import com.obnenor.inject.adapter.PushGameListAdapter;
import com.obnenor.inject.adapter.RecommendListAdapter;
import com.obnenor.inject.adapter.SortListAdapter;
import com.obnenor.inject.view.AppItemView;
import com.obnenor.inject.vo.AppInfoVo;
import com.obnenor.inject.vo.ScreenshotVo;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class AdaptersTest extends MarketTestBase {

	private static AppInfoVo item(String title) {
		AppInfoVo vo = new AppInfoVo();
		vo.title = title;
		vo.summary = "About " + title;
		vo.cover = "";
		return vo;
	}

	private static ScreenshotVo shot(String preview) {
		ScreenshotVo vo = new ScreenshotVo();
		vo.preview = preview;
		return vo;
	}

	private String text(View view, String name) {
		return ((TextView) view.findViewById(Tools.findId(app, name, "id"))).getText().toString();
	}

	private ImageView image(View view) {
		return (ImageView) view.findViewById(Tools.findId(app, "mm_img_ad", "id"));
	}

	@Test
	public void adaptersCountItemsAndShowEachInItsLayout() {
		ObneNor.init(app);
		LauncherApplication.getInstance().initLionSdk(app);
		FrameLayout parent = new FrameLayout(app);
		List<AppInfoVo> apps = Arrays.asList(item("One"), item("Two"));

		PushGameListAdapter push = new PushGameListAdapter(app);
		push.appendData(apps);
		View pushed = push.getView(1, null, parent);
		assertEquals(2, push.getCount());
		assertEquals("Two", text(pushed, "mm_tv_ad"));
		assertEquals("About Two", text(pushed, "MM_DetailAppInfo"));

		SortListAdapter sort = new SortListAdapter(app);
		sort.appendData(apps);
		assertEquals(2, sort.getCount());
		assertEquals("Two", text((AppItemView) sort.getView(1, null, parent), "mm_tv_ad"));

		RecommendListAdapter recommend = new RecommendListAdapter(app);
		recommend.appendData(apps);
		assertEquals(2, recommend.getCount());
		assertTrue(recommend.getView(0, null, parent) instanceof AppItemView);

		DetailScreenImageAdapter screens = new DetailScreenImageAdapter(app);
		screens.appendData(Arrays.asList(shot(""), shot(server.url() + "/files/shot1.png")));
		assertEquals(2, screens.getCount());
		assertNull(image(screens.getView(0, null, parent)).getDrawable());
		assertNotNull(image(screens.getView(1, null, parent)).getDrawable());
	}
}
