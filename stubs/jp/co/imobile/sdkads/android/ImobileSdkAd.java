/*
 * Plain stand-in for i-mobile's ad SDK, which no registry here serves. It registers and starts
 * spots, fills an icon spot's layout with solid placeholder squares and counts the full-screen
 * ads shown for each spot. No ad content, no network.
 */
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ImobileSdkAd {
	private static final Set<String> registered = new HashSet<>();
	private static final Set<String> started = new HashSet<>();
	private static final Map<String, Integer> fullScreenShown = new HashMap<>();

	public static void registerSpotInline(Activity activity, String publisherId, String mediaId, String spotId) {
		registered.add(spotId);
	}

	public static void registerSpotFullScreen(Activity activity, String publisherId, String mediaId, String spotId) {
		registered.add(spotId);
	}

	public static void start(String spotId) {
		if (registered.contains(spotId)) {
			started.add(spotId);
		}
	}

	/** Lays the set number of icons, one solid square of the set size each, in a row. */
	public static void showAd(Activity activity, String spotId, RelativeLayout layout, ImobileIconParams params) {
		if (!started.contains(spotId)) {
			return;
		}
		int size = (int) (params.iconSize * activity.getResources().getDisplayMetrics().density + 0.5f);
		for (int i = 0; i < params.iconNumber; i++) {
			View icon = new View(activity);
			icon.setBackgroundColor(Color.rgb(255, 136, 0));
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
			lp.leftMargin = i * size * 5 / 4;
			layout.addView(icon, lp);
		}
	}

	public static void showAd(Activity activity, String spotId) {
		if (started.contains(spotId)) {
			fullScreenShown.merge(spotId, 1, Integer::sum);
		}
	}

	public static int getFullScreenShownCount(String spotId) {
		return fullScreenShown.getOrDefault(spotId, 0);
	}
}
