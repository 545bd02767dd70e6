/*
 * Plain stand-in for the Konect push SDK's callback interface (see KonectNotificationsAPI).
 */
package com.unicon_ltd.konect.sdk;

import org.json.JSONObject;

public interface IKonectNotificationsCallback {
	void onLaunchFromNotification(String messageId, String title, JSONObject extras);
}
