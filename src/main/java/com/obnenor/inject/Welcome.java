package com.obnenor.inject;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obnenor.inject.Tool.CommonUtil;
import com.obnenor.inject.Tool.IoUtils;
import com.obnenor.inject.Tool.Tools;
import com.obnenor.inject.listener.OnBothAchieve;
import com.obnenor.inject.view.MmBarManage;
import com.obnenor.inject.view.TCAgent;
import com.obnenor.inject.vo.ConfigVo;
import com.obnenor.inject.vo.Constants;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Welcome extends Activity {
	
	private String delete_file_name = "$$Sd/$$pack/";
	private boolean delete_flag = true;
	
	public static String package_name = "";
	public static String class_name = "";
	
	Handler mhandler = new Handler();
	
	private String savePath = "$$Da/$$pack/";
	private String fileName = "mm1";
	
	private MmBarManage mMBarManage;
	private ConfigVo mConfigVo = LauncherApplication.getInstance().configvo;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ObneNor.init(this);
		
		boolean isOpenWelcome = getSharedPreferences("isOPen", 0).getBoolean("isOpenWelcome", true);
		if (!isOpenWelcome) {
			runstart(0);
			return;
		}

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		ccplaydata();
		
		welcome();
	}

	private void ccplaydata() {
		copyfile(savePath, fileName);
	}
	
	private void copyfile(String path, String name) { // copy数据
		AssetManager am = getAssets();
		path = getPath(path);
		File file = new File(path);
		if (!file.exists())
			file.mkdirs();
		ZipInputStream inputStream = null;
		try {
			inputStream = new ZipInputStream(am.open(name));
			while (true) {
				File outFile;
				ZipEntry entry = inputStream.getNextEntry(); // 逐一进行解压
				if (entry != null) {
					outFile = new File(path + entry.getName());
				} else {
					inputStream.close();
					return;
				}
				if (!outFile.exists()) { // 如果文件不存在
					if (entry.isDirectory()) { // 创建目录
						outFile.mkdirs();
					} else { // 创建文件
						byte[] buffer = new byte[2048];
						int nNumber;

						File parentDir = new File(outFile.getParent());
						if (!parentDir.exists()) {
							parentDir.mkdirs();
						}

						BufferedOutputStream bos = new BufferedOutputStream(
								new FileOutputStream(outFile), 2048);
						while ((nNumber = inputStream.read(buffer, 0, 2048)) != -1) {
							bos.write(buffer, 0, nNumber);
						}
						bos.flush();
						bos.close();
					} // if isDirectory
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void delete(File f) {
		if (f.isFile()) {
			f.delete();
		}
		if (f.isDirectory()) {
			File delFile[] = f.listFiles();
			if (delFile == null || delFile.length == 0) {
				f.delete();
			} else {
				for (int j = 0; j < delFile.length; j++) {
					delete(delFile[j]);
				}
				f.delete();
			}
		}
	}

	private View findView(String viewName) {
		return findViewById(Tools.findId(Welcome.this, viewName, "id"));
	}

	private Bitmap getImageFromAssetsFile(String fileName) {
		Bitmap image = null;
		AssetManager am = getResources().getAssets();
		try {
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return image;

	}


	private void startActivity(String[] info) {
		Intent intent = new Intent();
		try {
			intent.setComponent(new ComponentName(info[0], info[1]));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void delete_file() {// 删除数据
		File f = new File(getPath(delete_file_name));
		if (f.exists()) {
			delete(f);
		}
	}

	public String getPath(String savePath) { // 得到路径
		savePath = savePath.replace("$$Da", "/data/data");
		savePath = savePath.replace("$$Sd", Environment
				.getExternalStorageDirectory().toString());
		savePath = savePath.replace("$$pack", getPackageName());
		return savePath;
	}

	//安装自家游戏
	public void installCCplay(final Context context, final String apkName) {
		new AsyncTask<Object, Integer, String>() {
			private File apkFile;

			@Override
			protected String doInBackground(Object... params) {
				String path = null;
				try {
					IoUtils.copyStream(context.getApplicationContext().getAssets().open(apkName), new FileOutputStream(apkFile));
					path = apkFile.getPath();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return path;
			}

			@Override
			protected void onPreExecute() {
				apkFile = new File(Constants.apkPath + "/" + apkName);
				if (apkFile.exists()){

				}else {
					Toast.makeText(context, "\u8bf7\u7a0d\u5019...", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			protected void onPostExecute(String result) {
				if (result != null){
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(new File(result)), "application/vnd.android.package-archive");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}else {
					Toast.makeText(context, "\u5b89\u88c5\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
				}

			}
		}.execute();
	}
	
	//判断是否安装自家游戏
	public void judge() {
		boolean appExist = Tools.checkApkExist(this, "com.lion.market");

		if (appExist) {
			welcome(); 
		} else {
			LayoutInflater inflater = LayoutInflater
					.from(getApplicationContext());
			View judgeMsg = inflater.inflate(Tools.findId(
					getApplicationContext(), "lion_judge_gc", "layout"), null);
			
			setContentView(judgeMsg);
			View doCrack = findView("one_btn_crack");
			doCrack.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					installCCplay(Welcome.this, mConfigVo.mmPlayNameCrack+".apk");
					TCAgent.onEvent(Welcome.this, "installClient");
				}
			});
		}
		
	}

	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onResume ()
	{
		super.onResume();
		TCAgent.onResume(Welcome.this);
	}
	
	@Override
	 protected void onPause() {
	  super.onPause();
	  TCAgent.onPause(this);
	 }
	
	public void runstart(int time) {
		mhandler.postDelayed(new Runnable() {
			@Override
			public void run() {

				package_name = CommonUtil.getStringApplicationMetaData(Welcome.this, "originPackageName");
				class_name = CommonUtil.getStringApplicationMetaData(Welcome.this, "originMainActivity");

				String[] info = { package_name, class_name };
				startActivity(info);

			}
		}, time);
	}

	public void notifychage(OnBothAchieve onBothAchieve) {
		onBothAchieve.onOneAchieve();
	}
	
	public void welcome() {// 欢迎页面
		RelativeLayout rl = new RelativeLayout(this);
		ImageView iv = new ImageView(this);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setId(1001);
		
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		rp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

		iv.setLayoutParams(rp);
		rl.addView(iv);
		
		//欢迎图监听，打开主页
		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TCAgent.onEvent(Welcome.this, "Loading\u754c\u9762\u6253\u5f00\u7f51\u9875");
				CommonUtil.openBrowser(Welcome.this, Constants.Home_URL);
				
			}
		});
		
		setContentView(rl);	
		runstart(2000);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			iv.setImageBitmap(getImageFromAssetsFile("obnenor.com.cn_bg_1"));
		} else {
			iv.setImageBitmap(getImageFromAssetsFile("obnenor.com.cn_bg_2"));
		}
		
	}

}
