/*
 * Main game activity. It loads the native "game" library, forwards lifecycle calls to TapJoyHelper
 * and GoodAdHelper, and may show a recommendation dialog when created. The dialog appears only
 * when a mobile or Wi-Fi network is active, CheckRecomJson reports its flag on, and the scheme it
 * gives matches no installed package name. Showing the dialog and tapping yes are each logged to
 * FlurryAgent with the app name cut from the title. The static methods act through the static me
 * and the shared icon views, so they need no instance.
 */
package jp.co.velsavex.IceCream;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.flurry.android.FlurryAgent;

import java.util.List;

public class IceCream extends AppDriverActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		TapJoyHelper.doOnCreate(me);
		
		// 音量ボタンタッチ時に効果音の音量を調整する
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		//おすすめ機能 チェック開始
		if (isOnline()) {
			Log.d("myTag", "online"); 
			final CheckRecomJson checkRecomJson = new CheckRecomJson();
			Log.d("myTag", "flg:" + checkRecomJson.checkFlg()); 
			Log.d("myTag", "installed:" + checkInstalled(checkRecomJson.getScheme())); 
			// Both conditions must hold for the dialog to show. A null scheme counts as not
			// installed, because checkInstalled returns false for null, so the dialog can still
			// appear.
			if (checkRecomJson.checkFlg() && !checkInstalled(checkRecomJson.getScheme())) {
				createRecomDialog(checkRecomJson.getTitle(), checkRecomJson.getUrl());
				//おすすめ表示し需要アプリ名流す用
				String appName = getAppName(checkRecomJson.getTitle());
				// The event name carries the bracketed part of the title. For example, 「Ice」登場
				// splits into "" and "Ice」登場, then into Ice and 登場, so the event logged is
				// POPUP_SHOW:Ice.
				FlurryAgent.logEvent("POPUP_SHOW:"+appName);
			}
		}
	}	
	 
/* ライフサイクル */
	
	@Override
	public void onResume() {
		super.onResume();
		TapJoyHelper.doOnResume();
		
		GoodAdHelper.doOnResume(me);
		
	}
	@Override
	public void onPause() {
		super.onPause();
		TapJoyHelper.doOnPause();
	}
	
	static {
		 // The static initializer loads libgame once, when the class is first loaded and before
		 // any instance exists, so that the native continueToGame can be bound.
		 System.loadLibrary("game");
	}
	
	
	//タブジョイTOP用
	public static void showTapJoyWall(){
		TapJoyHelper.showOffersWall();
	}
		
	public static void showGenuineAd(int flg){
	}
	

	/**
	 * Mode 1 shows only iconAdViewHouseAd and iconAdView. Mode 2 shows only the left, right and
	 * ImobileSdkAd views. Any other value hides all five and stops both WebViews loading. Each
	 * branch posts to the UI thread through me, so it can be called from any thread. The views it
	 * touches must be assigned before the Runnable runs.
	 */
	public static void showIconAd(int flg) {
		/* アイコンアドの表示非表示*/
		switch(flg){
		case 1:
				me.runOnUiThread(new Runnable(){
					@Override
					public void run(){
						iconAdViewHouseAd.setVisibility(View.VISIBLE);
						iconAdView.setVisibility(View.VISIBLE);
						iconAdViewRight.setVisibility(View.GONE);
						iconAdViewLeft.setVisibility(View.GONE);
			    		iconAdViewImobile.setVisibility(View.GONE);
					}
				});
				break;
		case 2:
				me.runOnUiThread(new Runnable(){
					@Override
					public void run(){
						iconAdViewHouseAd.setVisibility(View.GONE);
						iconAdView.setVisibility(View.GONE);
						iconAdViewRight.setVisibility(View.VISIBLE);
						iconAdViewLeft.setVisibility(View.VISIBLE);
			    		iconAdViewImobile.setVisibility(View.VISIBLE);
					}
				});
				break;
		default: // 非表示
				me.runOnUiThread(new Runnable(){
					@Override
					public void run(){
						iconAdViewHouseAd.setVisibility(View.GONE);
						iconAdView.setVisibility(View.GONE);
						iconAdViewRight.setVisibility(View.GONE);
						iconAdViewLeft.setVisibility(View.GONE);
			    		iconAdViewImobile.setVisibility(View.GONE);
			    		iconAdTitle.stopLoading();
			    		iconAdEnding.stopLoading();
					}
				});
				break;
		}
	}
	
	public static void genuineAdPreparation(){
	}
	
	/**
	 * Returns the text inside the first 「」, so 新作「X」 gives X. A title without 「 gives the
	 * whole title, and one with nothing after 「 gives "".
	 */
	private String getAppName(String title){
		// A limit of -1 keeps trailing empty parts. That is why a title ending in 「, such as
		// "abc「", splits into "abc" and "" and reaches the second split instead of returning the
		// whole title.
		String[] splitTitle1 = title.split("「", -1);
		if (splitTitle1.length < 2) {
			return title;
		}
		// With no closing 」, everything after the first 「 is returned, so "a「bc" gives bc.
		String[] splitTitle2 = splitTitle1[1].split("」", -1);
		return splitTitle2[0];
	}

	
	//お勧めアプリ用処理
	private boolean checkInstalled(String schemeUrl) {
		
		// Matches schemeUrl exactly against each installed application's package name and stops at
		// the first match.
		boolean installTag = false;
		PackageManager manager = getPackageManager(); 
		List<ApplicationInfo> installedPackageInfo = manager.getInstalledApplications(0); 
	
		for (ApplicationInfo ai :installedPackageInfo ) {
			
			if (schemeUrl != null && schemeUrl.equals(ai.packageName)) {
				installTag = true;
				break;
			}
		}
		return installTag;
	}
		
	/**
	 * Only an active connection of type mobile or Wi-Fi counts. No active network, or any other
	 * connection type, returns false.
	 */
	public boolean isOnline(){
		boolean result = false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if(info != null){
			int type = info.getType();
			if( type == ConnectivityManager.TYPE_MOBILE || type == ConnectivityManager.TYPE_WIFI){
				result = true;
				Log.d("myTag", "NetworkInfo:" + info.getTypeName()); 
			}
		}
		return result;
	}
	
	
	/**
	 * title and url are final so that the yes listener can capture them. Yes logs the tap and
	 * opens url with ACTION_VIEW. No does nothing beyond the dialog's own dismissal.
	 */
	private void createRecomDialog(final String title,final String url){
		
		AlertDialog.Builder adb=new AlertDialog.Builder(this);      // ①AlertDialog.Builderクラス
		adb.setTitle("お知らせ");                                            // ②Dialogのタイトル
		adb.setMessage(title);                       // ③Dialogのメッセージ内容
		// ④ボタン押下時の処理
		adb.setPositiveButton("はい", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog,int which){
				String appName = getAppName(title);
				FlurryAgent.logEvent("POPUP_TAP_YES:"+appName);
			    Uri uri = Uri.parse(url);
			    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			    startActivity(intent);
			}
		});
		adb.setNegativeButton("いいえ", new DialogInterface.OnClickListener(){
			//"いいえ"   Dialog表示
			@Override
			public void onClick(DialogInterface dialog, int which) {
			    //何もしない
			}
		});
		AlertDialog ad = adb.create();  // ⑤AlertDialogのオブジェクトを取得
		ad.show();  // ⑥AlertDialogの表示
	}
	
	
/////////////////////////// JNI Method
	public static native void continueToGame(int flg);
}
