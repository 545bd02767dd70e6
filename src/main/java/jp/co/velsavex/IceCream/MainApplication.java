/*
 * Application subclass that, at process start, initializes KonectNotificationsAPI with a new
 * NotificationsCallback and then sets up notifications, in that order.
 */
package jp.co.velsavex.IceCream;

import android.app.Application;

import com.unicon_ltd.konect.sdk.IKonectNotificationsCallback;
import com.unicon_ltd.konect.sdk.KonectNotificationsAPI;

/**
 * プッシュ通知をアプリで使えるようにするため、Application を周辺のコードで置き換えます。
 */
public class MainApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();

		final IKonectNotificationsCallback callback = new NotificationsCallback();

		// プッシュ通知の受信を登録します。
		KonectNotificationsAPI.initialize(this, callback);
		KonectNotificationsAPI.setupNotifications();
	}
}
