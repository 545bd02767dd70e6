/*
 * Plain stand-in for i-mobile's icon ad settings (see ImobileSdkAd).
 */
package jp.co.imobile.sdkads.android;

public class ImobileIconParams {
	int iconNumber;
	int iconSize;

	public void setIconNumber(int iconNumber) {
		this.iconNumber = iconNumber;
	}

	public void setIconSize(int iconSize) {
		this.iconSize = iconSize;
	}

	// The placeholder icons have no titles.
	public void setIconTitleEnable(boolean iconTitleEnable) {
	}

	public void setIconTitleFontColor(String iconTitleFontColor) {
	}
}
