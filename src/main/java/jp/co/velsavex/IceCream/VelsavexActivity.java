/*
 * Base activity on Cocos2dxActivity that holds shared settings for the ad, analytics and ranking
 * SDKs, the static icon-ad views, and me, the running instance. onCreate sets me and starts
 * FlurryAgent. The static launchUrl and launchTwitter work through me, so they depend on onCreate
 * having run. launchTwitter either shares plain text, or copies an image file into the public
 * Pictures folder and shares it with the text through a chooser.
 */
package jp.co.velsavex.IceCream;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;

public class VelsavexActivity extends Cocos2dxActivity {
	private static final String TAG = "VelsavexActivity";

	protected final String BeadSID ="YOUR_BEAD_SID";

	// The running activity, for the static calls from the game.
	protected static VelsavexActivity me;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Each onCreate overwrites me. onDestroy here does not clear it.
		me = this;
		new FlurryAgent.Builder().build(this, FLURRY_API_KEY);
	}
	@Override
	protected void onStart() {
		super.onStart();	
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

/* adstir */
	protected static final String _MEDIA_CODE_AID         = "jp.co.velsavex.Ice";
	protected static final String _MEDIA_CODE_TITLE       = "jp.co.velsavex.Jet";
	protected static final String _MEDIA_CODE_ADSTIR      = "YOUR_ADSTIR_MEDIA_CODE";
	protected static final String _MEDIA_CODE_ENDING      = "YOUR_ENDING_MEDIA_CODE";

/* appvador */
	protected static final String APPVADOR_APP_ID        = "";

/* NEND */
	protected static final String Nend_IconAPIKey         = "YOUR_NEND_ICON_API_KEY";
	protected static final int Nend_IconSpotID            = 227219;	
	protected static final String Nend_InterstitialAPIKey = "YOUR_NEND_INTERSTITIAL_API_KEY";
	protected static final int Nend_InterstitialSpotID    = 227221;


/* タブジョイ */
	//タップジョイAppdroidID、KEY
	protected static final String tapjoyAppID    = "YOUR_TAPJOY_APP_ID";
	protected static final String tapjoySecretKey  ="YOUR_TAPJOY_SECRET_KEY";
	
/* 自社 */
	//自社ID
	protected static String HouseAd_APP_ID = "ICE_A";
	protected static String HouseAd_FLG_ID = "END01";
	
/* 起動時の諸々 */
	//おすすめ停止フラグ
	protected static String Recom_APP_ID  = HouseAd_APP_ID;
	/**
	 * Recom_APP_ID and SplSpf_APP_ID copy the value of HouseAd_APP_ID at class initialization.
	 * Reassigning HouseAd_APP_ID later leaves them unchanged.
	 */
	protected static String Recom_FLG_ID  = "POP01";
	//おすすめJSONのURL
	protected static String Recom_URL  = "http://localhost:8080/recom.json";
	//スプラッシュ、スプラッシュフラッシュ
	protected static String SplSpf_APP_ID  = HouseAd_APP_ID;
	protected static String SplSpf_SPL_ID = "SPL01";
	protected static String SplSpf_SPF_ID = "SPF01";
	
	
/* RankPlat */
	protected static String RankPlatAppKey  = "YOUR_RANKPLAT_APP_KEY";
	protected static int RankPlatMode  = 1;
/* flurry */
	protected static String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY"; 
	
/* appDriver */
	protected static final String APPDRIVER_SITE_KEY = "YOUR_APPDRIVER_SITE_KEY";
	protected static final String APPDRIVER_IDENTIFIER_KEY = "appdriver_identifier";
	protected static String APPDRIVER_IDENTIFIER_VALUE = "";
	protected static final int APPDRIVER_SITE_ID	= 19599;
	protected static final int APPDRIVER_MEDIA_ID	= 3837;	
	
/* iconAd */
	protected static RelativeLayout iconAdViewImobile;
	/**
	 * These static views outlive the activity that created them, and each is null until some code
	 * assigns it. showIconAd switches all of them, and initIconAdImobile assigns
	 * iconAdViewImobile.
	 */
	protected static RelativeLayout iconAdViewHouseAd;
	protected static RelativeLayout iconAdView;
	protected static RelativeLayout iconAdViewLeft;
	protected static RelativeLayout iconAdViewRight;
	protected static WebView iconAdTitle;
	protected static WebView iconAdEnding;

	/**
	 * Returns the density bucket in dots per inch, such as 320, not a scale factor like
	 * DisplayMetrics.density.
	 */
	protected int getDpi(){
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.densityDpi;
	}
	
	public static void showAd(){
	}
	
	public static void vibrate(){
	}
	
	/**
	 * Any string is parsed to a Uri and opened with ACTION_VIEW from the calling thread.
	 */
	public static void launchUrl(String _url) {
		// urlをスキーマとする
		final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(_url));
		me.startActivity(i);
	}
	
	/*
	 * ツイート送信
	 * score：送信スコア
	 * dispStr：スコアに添える文字（回）
	 * imageFilePath：画像添付する場合の画像ファイル
	 */
	public static void launchTwitter(int key, int score, String dispStr, final String imageFilePath) {
		// ツイッターメッセージ作成
		String appName = getContext().getString(R.string.app_name);
		String url = "https://play.google.com/store/apps/details?id=" + me.getPackageName();
		String appNameTag = "#"+appName;
		
		String addScoreStr;
		// Key 1 labels the score 総売上 and forces the unit 両. Key 2 keeps the caller's dispStr. Any
		// other key uses the app_name_item string plus No and drops the unit. For example, key 2
		// with score 30 and dispStr 回 gives 今回の結果[30回] followed by the game title, the store URL
		// and the hashtag.
		if(key ==1){
			addScoreStr = "総売上";
			dispStr = "両";
		} else if(key ==2){
			addScoreStr = "今回の結果";
		} else{
			addScoreStr = getContext().getString(R.string.app_name_item)+"No";
			dispStr = "";
		}
		final String tweet =addScoreStr+"["+score+dispStr+"] "+"Androidゲーム「"+getContext().getString(R.string.app_name)+"」"+ url +" "+ appNameTag;
		
		
		//ツイッターアプリ起動
		if(key == 1 || key == 2){
			//共有
			try {
		        Intent tweetIntent = new Intent(Intent.ACTION_SEND);
		        tweetIntent.setAction(Intent.ACTION_SEND);
		        tweetIntent.setType("text/plain");
		        tweetIntent.putExtra(Intent.EXTRA_TEXT, tweet);
		        me.startActivity(tweetIntent);
	        } catch (Exception e) {
	            Log.d("Twitter起動失敗", "Error");
	        }
		}
		else{
			// Reading, saving and sharing all run on the UI thread inside this Runnable, which is
			// why tweet and imageFilePath are final.
			me.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// 高負荷注意
					byte[] data = null;
					try {
						data = readFileToByte(imageFilePath);
					} catch (FileNotFoundException e) {
						Log.e(TAG, "FNFE:" + e.toString());
					} catch (IOException e) {
						Log.e(TAG, "IOE:" + e.toString());
					}
					// 画像が読み出せなければ中断
					if (data == null) {
						return;
					}
					final File savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
					// FileOutputStream truncates an existing file, so each share overwrites the
					// previous screenshot.jpeg.
					final File saveFile = new File(savePath, "screenshot.jpeg");
					// フォルダが無ければ作成
					if (!savePath.exists()) {
						savePath.mkdir();
					}
					FileOutputStream fos;
					try {
						fos = new FileOutputStream(saveFile);
						// The inner finally closes the stream even if write fails. A write or
						// close error is logged and the share is abandoned.
						try {
							fos.write(data);
						} finally {
							fos.close();
						}
					} catch (IOException e) {
						Log.e(TAG, "IOE:" + e.toString());
						return;
					}
			        Uri uri = Uri.fromFile(saveFile);
		
					final Intent it = new Intent(Intent.ACTION_SEND);
					it.putExtra(Intent.EXTRA_SUBJECT, "");
					it.putExtra(Intent.EXTRA_TEXT, tweet);
					it.putExtra(Intent.EXTRA_STREAM, uri);
					it.setType("image/jpeg");
					me.startActivity(Intent.createChooser(it, "共有"));
		
				}
			});
			
		}


	}
	
	// ファイルの読み出し（バイナリ）
	// ＜引数１＞str_file ： 読み出すファイル
	// ＜返値１＞読み出したバイナリデータ
	private static byte[] readFileToByte(String str_file)
			throws IOException, FileNotFoundException {
		FileInputStream fis = null;
		ByteArrayOutputStream baos = null;
		// ファイルを読み込むためのバッファ
		byte[] buffer = new byte[1];
		// ファイルを読み出すためのInputStreamを取得する
		fis = new FileInputStream(str_file);
		// The input stream is closed in finally even when reading throws, and the exception then
		// reaches the caller.
		try {
			// 読み出したデータを溜めるためのByteArrayOutputStream
			baos = new ByteArrayOutputStream();
			// ファイルを読み出したデータを書き出すループ
			while (fis.read(buffer) > 0) {
				// With a one-byte buffer, read returns 1 per byte and -1 at end of file, which
				// ends the loop. An empty file therefore yields an empty array.
				baos.write(buffer);
			}
			// Closing a ByteArrayOutputStream has no effect, so toByteArray below still returns
			// the collected bytes.
			baos.close();
		} finally {
			// ファイル入力ストリームを閉じる
			fis.close();
		}
		// 読み出したデータを返す
		return baos.toByteArray();
	}

	/**
	 * Identifiers passed to ImobileSdkAd. SPOT_ID_ICON is used for registration, start and showAd
	 * in initIconAdImobile.
	 */
	protected class SpotParams {
		static final String MEDIA_ID = "117498";
		static final String PUBLISHER_ID = "24776";
		static final String SPOT_ID_ICON = "281693";
		static final String SPOT_ID_INST = "281696";
	}
}
