/*
 * Holds mutable static app-wide settings: the game market's server endpoint URLs and storage paths
 * under the app's cache directory. sdCardPath, mmMarket, picPath and apkPath stay null until
 * initConfig runs with a Context. initConfig derives those paths and creates their directories.
 */
package com.obnenor.inject.vo;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class Constants {
	/**
	 * home url
	 * */
	 public static String Home_URL = "http://www.game-market.example";
	/**
	 * app detail info from the server
	 * */
	 public static String MM_DectailInfo_URL = "http://www.game-market.example/api/phone/phone_apk_info.php";
	 public static String bbsUrl = "http://www.game-market.example/api/phone/redirection/bbs.htm";
	 public static String cepingUrl = "http://www.game-market.example/api/phone/redirection/pingce.htm";
	 public static String giftUrl = "http://www.game-market.example/api/phone/redirection/libao.htm";
	 public static String gonglueUrl = "http://www.game-market.example/api/phone/redirection/gonglue.htm";
	 public static String kfbUrl = "http://www.game-market.example/api/phone/redirection/kaifu.htm";
	 /**
	  * the recommend game url 
	  */
	 public static  String recommend_url = "http://www.game-market.example/api/phone/phone_recommend.php?type=2&num=4";
	 /**
	  * rank games
	  * */
	 public static  String rankURl = "http://www.game-market.example/api/phone/phone_ranking.php";

   
    /**
     * the ad url 
     */
    public static String AdUrl = "http://www.game-market.example/api/phone/phone_ad.php";

	/**
	 * the storage paths
	 */
	public static String sdCardPath = null;
	public static String mmMarket = null;
	public static String picPath = null;  //存放公共图片的文件夹
	public static String apkPath = null;  //存放游戏的包文件
	public static boolean IsSystemdown = true;//系统下载器可以使用
	public static long enqueueID = 0;       //保存下载id添加到队列中
	
	
   public static void initConfig(Context context){
	    sdCardPath = StorageUtils.getOwnCacheDirectory(context.getApplicationContext(), "").getPath();
		// The pic and apks folders nest under this mmmarket cache folder. For example, a mmMarket
		// of ".../mmmarket" gives picPath ".../mmmarket/pic" and apkPath ".../mmmarket/apks".
		mmMarket = StorageUtils.getOwnCacheDirectory(context.getApplicationContext(), "mmmarket").getPath();
		picPath = mmMarket + "/pic";
		apkPath = mmMarket + "/apks";
		
		File sdCardDir = new File(sdCardPath);
		File picDir = new File(picPath);
		File apksDir = new File(apkPath);
		// mkdirs also creates any missing parent folders. Its boolean result is ignored, so a
		// failed create leaves the path fields set while the folder is absent.
		if(!sdCardDir.exists()){
			sdCardDir.mkdirs();
		}
		if(!picDir.exists()){
			picDir.mkdirs();
		}
		// No exists check is needed here, because mkdirs only returns false when the folder is
		// already present.
		apksDir.mkdirs();
	}
}
