/*
 * Plain stand-in for TapJoy's SDK, the offer wall service, which no registry here serves. It
 * keeps the connected app id and whether the app is in front, and counts the offer walls shown
 * for that app. No offers, no network.
 */
package com.tapjoy;

import android.content.Context;

public class TapjoyConnect {
	private static TapjoyConnect instance;

	private final String appID;
	private boolean inFront = true;
	private int offersShown;

	private TapjoyConnect(String appID) {
		this.appID = appID;
	}

	public static void requestTapjoyConnect(Context context, String appID, String secretKey) {
		instance = new TapjoyConnect(appID);
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void appResume() {
		inFront = true;
	}

	public void appPause() {
		inFront = false;
	}

	public void showOffers() {
		offersShown++;
	}

	public String getAppID() {
		return appID;
	}

	public boolean isInFront() {
		return inFront;
	}

	public int getOffersShown() {
		return offersShown;
	}
}
