package jp.co.velsavex.IceCream;

import android.app.Activity;

import com.tapjoy.TapjoyConnect;

/**
 * Connects to TapJoy and tells it of the activity's lifecycle and of the offer wall.
 */
public class TapJoyHelper {
	private static Activity activity;

	public static void doOnCreate(Activity act) {
		activity = act;
		TapjoyConnect.requestTapjoyConnect(act, VelsavexActivity.tapjoyAppID, VelsavexActivity.tapjoySecretKey);
	}

	public static void doOnResume() {
		TapjoyConnect.getTapjoyConnectInstance().appResume();
	}

	public static void doOnPause() {
		TapjoyConnect.getTapjoyConnectInstance().appPause();
	}

	// The game calls it from its own thread.
	public static void showOffersWall() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				TapjoyConnect.getTapjoyConnectInstance().showOffers();
			}
		});
	}
}
