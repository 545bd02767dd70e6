/*
 * Plain stand-in for the Konect push SDK, which no registry here serves; push is a server's
 * service. After setupNotifications it watches the app's activities and calls the callback, once
 * per launch, for an activity started from a notification's launch intent, which carries the
 * extras named below. No server, no registration token.
 */
package com.unicon_ltd.konect.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class KonectNotificationsAPI {
	public static final String EXTRA_MESSAGE_ID = "konect_message_id";
	public static final String EXTRA_TITLE = "konect_title";
	/** The notification's extras as JSON text. */
	public static final String EXTRA_EXTRAS = "konect_extras";

	private static Application application;
	private static IKonectNotificationsCallback callback;

	public static void initialize(Application app, IKonectNotificationsCallback cb) {
		application = app;
		callback = cb;
	}

	public static void setupNotifications() {
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				Intent intent = activity.getIntent();
				String messageId = intent.getStringExtra(EXTRA_MESSAGE_ID);
				// A recreated activity has saved state: its launch was reported already.
				if (messageId == null || savedInstanceState != null) {
					return;
				}
				String extras = intent.getStringExtra(EXTRA_EXTRAS);
				try {
					callback.onLaunchFromNotification(messageId, intent.getStringExtra(EXTRA_TITLE),
							new JSONObject(extras == null ? "{}" : extras));
				} catch (JSONException e) {
					Log.w("KonectNotificationsAPI", "bad extras: " + e);
				}
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
	}
}
