/*
 * Stand-in for the Umeng share SDK's Config, which no registry here serves.
 */
package com.umeng.socialize;

import android.app.Dialog;

public class Config {

	/** The app's "sharing" progress dialog. */
	public static Dialog dialog;
}
