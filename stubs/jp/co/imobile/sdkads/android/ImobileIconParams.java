/*
 * Plain stand-in for i-mobile's icon ad settings (see ImobileSdkAd).
 */
package jp.co.imobile.sdkads.android;

public class ImobileIconParams {
	int iconNumber;
	int iconSize;
	boolean iconTitleEnable;
	String iconTitleFontColor;

	public void setIconNumber(int iconNumber) {
		this.iconNumber = iconNumber;
	}

	public void setIconSize(int iconSize) {
		this.iconSize = iconSize;
	}

	public void setIconTitleEnable(boolean iconTitleEnable) {
		this.iconTitleEnable = iconTitleEnable;
	}

	public void setIconTitleFontColor(String iconTitleFontColor) {
		this.iconTitleFontColor = iconTitleFontColor;
	}
}
