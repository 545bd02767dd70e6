/*
 * Plain stand-in for cocos2d-x's Cocos2dxActivity, the game engine's activity, which is not in
 * this repo. It only gives the game's frame, on which the ad rows are laid, and the running
 * activity. No GL view, no renderer, no game loop.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
	private static Context sContext;

	protected FrameLayout mFramelayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		mFramelayout = new FrameLayout(this);
		setContentView(mFramelayout);
	}

	public static Context getContext() {
		return sContext;
	}
}
