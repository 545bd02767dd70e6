/*
 * Builds a hidden icon-ad area each time the activity is created. A full-size RelativeLayout is
 * added to mFramelayout, and a wrap-content container with a bottom margin sits inside it. The
 * ImobileSdkAd SDK is then registered and started, and it fills iconAdViewImobile with four titled
 * 60 dp icons. The view starts GONE, and the static showIconAd later changes its visibility on the
 * UI thread. The other lifecycle overrides only forward to the superclass.
 */
package jp.co.velsavex.IceCream;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import jp.co.imobile.sdkads.android.ImobileIconParams;
import jp.co.imobile.sdkads.android.ImobileSdkAd;

public class IMobileActivity extends AstaActivity {
	private static final String TAG = "IMobileActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		// ログ
		Log.d(TAG, "onCreate");
		

        // Runs on every creation, so a recreated activity builds a new layout tree and replaces
        // the static iconAdViewImobile.
        initIconAdImobile();
	}
	@Override
	protected void onStart() {
		super.onStart();	
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
        super.onResume();
    }
	
	@Override
	protected void onPause() {
		super.onPause();
    }
	
/* アイコン定数*/
	private static final int MP = RelativeLayout.LayoutParams.MATCH_PARENT; 
	/**
	 * MP and WC are shorthand for the layout size constants used throughout initIconAdImobile.
	 */
	private static final int WC = RelativeLayout.LayoutParams.WRAP_CONTENT;
	
/* アイコンアドの初期化*/
	private void initIconAdImobile(){
		
		// メインレイアウトにアイコンアドを追加
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		
		// Converts 75 dp to pixels, rounding to the nearest pixel. At density 1.5, (int)(112.5 +
		// 0.5) gives 113; at 2.0 it gives 150. This becomes the fixed height of the ad view.
		int heightPixel = (int)(75f * displayMetrics.density + 0.5f);
	
		// Imobile
		RelativeLayout mainLayout;
	        
		// アイコンアドのレイアウト
		RelativeLayout iconAdLayout;
	        
		// メインレイアウト
	    mainLayout = new RelativeLayout(this);
	    mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(MP, MP));
	    mainLayout.setGravity(Gravity.CENTER_VERTICAL);
	    mFramelayout.addView(mainLayout);
		
    	// アイコンアド
	    int posY;
    	iconAdLayout = new RelativeLayout(this);
    	iconAdLayout.setLayoutParams(new RelativeLayout.LayoutParams(WC, WC));
    	
    	RelativeLayout.LayoutParams paramsIcon = new RelativeLayout.LayoutParams(WC, WC);
    	// Converts 100 dp to pixels with no rounding, so density 1.5 gives 150. It is used as the
    	// bottom margin below the icon container.
    	posY=(int)(100f*displayMetrics.density);
    	paramsIcon.setMargins(0, 0, 0, posY);
        
    	mainLayout.addView(iconAdLayout, paramsIcon);
    	
		//----------------------------------------------------------------------------
        // SDKアプリを登録します。広告の初回取得時に1度だけ実行します。
        ImobileSdkAd.registerSpotInline(me, SpotParams.PUBLISHER_ID, SpotParams.MEDIA_ID, SpotParams.SPOT_ID_ICON);

        // 登録したアプリの情報を確認します。必ず広告取得をリクエストする前に実行して下さい。
        
        ImobileSdkAd.start(SpotParams.SPOT_ID_ICON);
    	
        // The icon options are built before showAd, which receives them together with the spot id
        // that was registered and started above.
        ImobileIconParams iconParam = new ImobileIconParams();
        iconParam.setIconNumber(4); // 4つアイコンを表示します。
        iconParam.setIconSize(60);  // アイコン画像をリサイズします。単位はdpです。iconHorizontalMarginとiconVerticalMarginを使用して余白を追加します。
        iconParam.setIconTitleEnable(true); // タイトル文字が表示されるようにします。
        iconParam.setIconTitleFontColor("#FFFFFF"); // 文字色は白に指定します。
        
        // A new container is made on each call, and showAd is handed this exact instance to fill.
        iconAdViewImobile = new RelativeLayout(me);

        ImobileSdkAd.showAd(me, SpotParams.SPOT_ID_ICON, iconAdViewImobile, iconParam);
        //----------------------------------------------------------------------------
    	

    	iconAdViewImobile.setVisibility(View.GONE);
    	// The width wraps and the height is fixed at the 75 dp pixel value. The view stays GONE
    	// until showIconAd(2) makes it visible.
    	iconAdLayout.addView(iconAdViewImobile, new RelativeLayout.LayoutParams(WC, heightPixel));


	}
	
}
