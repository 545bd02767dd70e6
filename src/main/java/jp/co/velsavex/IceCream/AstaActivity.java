package jp.co.velsavex.IceCream;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

/**
 * Adds the house, main, left and right icon ad rows and the title and ending ad views over the
 * game layout on create. They start hidden; showIconAd switches them.
 */
public class AstaActivity extends VelsavexActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		// Called after super.onCreate, because it adds views to mFramelayout.
		iconAdViewHouseAd = addIconAd(new RelativeLayout(this));
		iconAdView = addIconAd(new RelativeLayout(this));
		iconAdViewLeft = addIconAd(new RelativeLayout(this));
		iconAdViewRight = addIconAd(new RelativeLayout(this));
		iconAdTitle = addIconAd(new WebView(this));
		iconAdEnding = addIconAd(new WebView(this));
	}

	private <T extends View> T addIconAd(T view){
		view.setVisibility(View.GONE);
		mFramelayout.addView(view);
		return view;
	}
}
