/*
 * Stand-in for the JPush Android client, which no registry here serves. It contacts no push
 * server: it only lets the app's lifecycle calls run, and names the broadcast that delivers a
 * custom message to the app's push receiver.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	/** The broadcast action of a custom message. */
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	/** The message's title. */
	public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
	/** The message's text. */
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	/** The message's own fields, as a JSON object. */
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
