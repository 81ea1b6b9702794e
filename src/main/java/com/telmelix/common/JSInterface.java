/*
 * Lets page JavaScript call choosePics, which passes the held activity to
 * PopWindowUtils.alertSelectPicItemDialog to show a dialog over it.
 */
package com.telmelix.common;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.telmelix.utils.PopWindowUtils;

public class JSInterface {
	private Activity activity;

	public JSInterface(Activity activity) {
		this.activity = activity;
	}

	@JavascriptInterface  
	public void choosePics() {
		PopWindowUtils.alertSelectPicItemDialog(activity);
	}
}
