package jp.co.velsavex.IceCream;

import android.app.Activity;

import jp.co.imobile.sdkads.android.ImobileSdkAd;

/**
 * Shows the i-mobile interstitial each time the game comes to the front.
 */
public class GoodAdHelper {
	private static boolean registered;

	public static void doOnResume(Activity activity) {
		if (!registered) {
			// SDKアプリを登録します。広告の初回取得時に1度だけ実行します。
			ImobileSdkAd.registerSpotFullScreen(activity, VelsavexActivity.SpotParams.PUBLISHER_ID,
					VelsavexActivity.SpotParams.MEDIA_ID, VelsavexActivity.SpotParams.SPOT_ID_INST);
			ImobileSdkAd.start(VelsavexActivity.SpotParams.SPOT_ID_INST);
			registered = true;
		}
		ImobileSdkAd.showAd(activity, VelsavexActivity.SpotParams.SPOT_ID_INST);
	}
}
