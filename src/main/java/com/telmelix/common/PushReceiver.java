/*
 * Turns a JPush custom-message broadcast into a notification with a sound. It reads the title and
 * text from the intent extras and takes an optional "url" field from the JSON extra. It passes
 * them to PushNotification.showMessage, then has MediaUtils.playCallVoice play the tone.
 */
package com.telmelix.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

import com.telmelix.utils.MediaUtils;
import com.telmelix.utils.PushNotification;

/**
 * 极光推送的自定义消息：通知栏显示标题和内容，点开后打开消息带的url，并播放提示音
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		String title = bundle.getString(JPushInterface.EXTRA_TITLE);
		String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		String url = null;
		try {
			// If the extra is missing, is not JSON, or has no "url" key, the exception is
			// swallowed and url stays null, so showMessage is still called, with a null url.
			url = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA)).getString("url");
		} catch (Exception e) {
			// 消息没有带url
		}
		PushNotification.showMessage(context, title, message, title, url);
		MediaUtils.playCallVoice(context);
	}
}
