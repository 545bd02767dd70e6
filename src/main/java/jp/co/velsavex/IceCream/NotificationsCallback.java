/*
 * Handles the SDK callback for an app launch from a notification. It only writes a debug log and
 * ignores the message id, title and extras.
 */
package jp.co.velsavex.IceCream;

import android.util.Log;

import com.unicon_ltd.konect.sdk.IKonectNotificationsCallback;

import org.json.JSONObject;

/**
 * IKonectNotificationsCallback interfaceの実装です。
 */
public class NotificationsCallback implements IKonectNotificationsCallback {

	/**
	 * 通知からアプリが起動されたときに呼び出されます。
	 */
	@Override
	public void onLaunchFromNotification(String messageId, String title,
			JSONObject extras) {

		Log.d("notification", "通知を検知");

	}
}
