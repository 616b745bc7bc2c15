/*
 * Shows the details of one app, chosen by the "id" extra. The title and icon from the intent are
 * shown at once, then the full details are fetched from the server and drawn along with a
 * horizontal list of screenshots. The download button checks the APK URI and marks the app as
 * downloading. On a network other than wifi it asks before it starts the download, and if the user
 * declines it resets the button. A failed load can be retried through the loading view.
 */
package com.obnenor.inject;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnenor.inject.Impl.MMDetailAppInfoParser;
import com.obnenor.inject.Tool.CommonUtil;
import com.obnenor.inject.Tool.Tools;
import com.obnenor.inject.adapter.DetailScreenImageAdapter;
import com.obnenor.inject.myhttp.BaseParser;
import com.obnenor.inject.myhttp.DataCallback;
import com.obnenor.inject.myhttp.RequestVo;
import com.obnenor.inject.view.HorizontalListView;
import com.obnenor.inject.view.LionDetailAppInfo;
import com.obnenor.inject.view.MarketCarryLoadingView;
import com.obnenor.inject.view.MmBarManage;
import com.obnenor.inject.vo.AppInfoVo;
import com.obnenor.inject.vo.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

public class SortDetailActivity extends BaseActivity {
	private MarketCarryLoadingView mMarketCarryLoadingView;
	private DetailScreenImageAdapter mDetailScreenImageAdapter;
	private HorizontalListView mHorizontalListView;// 图片列表
	/**
	 * Stays -1 when the extra is missing, and is then sent to the server as "-1".
	 */
	private int apkId = -1;
	private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类
	/**
	 * Null until a load succeeds, so a click before then shows the data-error dialog.
	 */
	private AppInfoVo mAppInfoVo;

	/**
	 * mAppInfoVo must be set before initScreen, because initScreen reads its status.
	 */
	private void drawDetail(AppInfoVo appInfoVo) {
		mAppInfoVo = appInfoVo;
		initScreen();
		mDetailScreenImageAdapter.appendData(appInfoVo.screenshots);
		((LionDetailAppInfo) findViewById(Tools.findId(this, "MM_DetailAppInfo", "id"))).drawView(appInfoVo, "view_type_unlock");
	}

	private void initAction() {
		View button = findViewById(Tools.findId(this, "lion_detail_download_btn", "id"));
		final TextView tview = (TextView) findViewById(Tools.findId(this, "detail_downloadorretry_tv", "id"));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				//检查下载地址是否有效
				if(mAppInfoVo == null ||mAppInfoVo.getApkUri()==null||!CommonUtil.checkIsURL(mAppInfoVo.getApkUri())){
					CommonUtil.showInfoDialog(SortDetailActivity.this, "数据异常");
					return;
				}
				
				// The downloading state is set before the wifi check, which is why the decline
				// branch has to undo it.
				view.setClickable(false);
				tview.setText("下载中");
				mAppInfoVo.statue = AppInfoVo.AppStatue.DOWNING;
				
				if (!CommonUtil.isNetworkTypeWifi(SortDetailActivity.this)) {
					CommonUtil.showInfoDialog(SortDetailActivity.this, "您的网络环境非wifi，确定要下载？", "流量警告", "土豪随意", "不下了", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								// The positive button starts the download, with a message made of
								// the APK name followed by the start text.
								new MmBarManage().startDownload(SortDetailActivity.this, mAppInfoVo.getApkName(), mAppInfoVo.getSummary(), mAppInfoVo.getApkUri(),mAppInfoVo.getApkName()+"开始下载");
								break;
							default:
								// Any other button restores the clickable button, its label and an
								// empty status.
								view.setClickable(true);
								tview.setText("下载");
								mAppInfoVo.statue = null;
							}
						}
					});
				} else {
					new MmBarManage().startDownload(SortDetailActivity.this, mAppInfoVo.getApkName(), mAppInfoVo.getSummary(), mAppInfoVo.getApkUri(),mAppInfoVo.getApkName()+"开始下载");
				}
			}
		});

		// A retry runs the whole request again.
		mMarketCarryLoadingView.setReloadListener(new MarketCarryLoadingView.ReLoadListener() {
			@Override
			public void reLoad() {
				loadData();
			}
		});
	}

	private void initScreen() {
		// A new adapter is made on each successful load, so a reload replaces the old screenshots
		// instead of adding to them.
		this.mDetailScreenImageAdapter = new DetailScreenImageAdapter(this);
		this.mHorizontalListView = ((HorizontalListView) findViewById(Tools.findId(this, "mm_HorizontalListView", "id")));
		this.mHorizontalListView.setAdapter(mDetailScreenImageAdapter);
		View button = findViewById(Tools.findId(this, "lion_detail_download_btn", "id"));
		final TextView tview = (TextView) findViewById(Tools.findId(this, "detail_downloadorretry_tv", "id"));
		// Keeps the button disabled when this APK is already downloading.
		if (mAppInfoVo.statue == AppInfoVo.AppStatue.DOWNING) {
			button.setClickable(false);
			tview.setText("下载中");
		}
	}

	
	private void loadData() {
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = Constants.MM_DectailInfo_URL;
		BaseParser<AppInfoVo> parser = new MMDetailAppInfoParser();
		requestVo.context = this;
		requestVo.jsonParser = parser;
		requestVo.requestDataMap = new HashMap<String, String>();
		// The id is sent as a string, for example 42 becomes "42".
		requestVo.requestDataMap.put("id",apkId+"");
		getDataFromServer(requestVo, new DataCallback<AppInfoVo>() {
			@Override
			public void processData(AppInfoVo appInfoVo, boolean parsing) {
				if(appInfoVo!=null){
					// An APK whose URI is already in the app-wide download map is shown as
					// downloading, so its button cannot start a second download.
					if(LauncherApplication.getInstance().downloadApk.containsKey(appInfoVo.apkUri)){
					appInfoVo.statue = AppInfoVo.AppStatue.DOWNING;
					}
					
					mMarketCarryLoadingView.loadSucceed();
					drawDetail(appInfoVo);
				}
				else{
					// A null result is shown as a failure, just like processFail.
					mMarketCarryLoadingView.loadFailure();
				}
			}
			@Override
			public void processFail(AppInfoVo object, boolean parsing) {
				mMarketCarryLoadingView.loadFailure();
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Tools.findId(this, "mm_sort_detail", "layout"));
		//app 的id
		apkId = getIntent().getIntExtra("id", -1);
		
		//显示appName
			String title = getIntent().getStringExtra("detail_title");
		//icon url
			String iconUrl = getIntent().getStringExtra("detail_icon_url");
			// Images are cached on disk only, decoded as RGB_565, with a placeholder drawable
			// while they load.
			options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(Tools.findId(this, "mm_sdk_splash_nopic", "drawable")).build();
			mMarketCarryLoadingView = (MarketCarryLoadingView) findViewById(Tools.findId(this, "lion_sdk_MarketCarryLoadingView", "id"));
			TextView view = (TextView) findViewById(Tools.findId(this, "mm_app_name", "id"));
			view.setText(title);
			ImageView localImageView = (ImageView) findViewById(Tools.findId(this, "mm_defaulticon", "id"));
			ImageLoader.getInstance().displayImage(iconUrl, localImageView, options);
		
		// The listeners are set before the first load so that a failure can be retried.
		initAction();
		loadData();
	}
	
}
