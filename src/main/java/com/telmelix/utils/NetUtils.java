/*
 * Checks connectivity and offers the system's wireless settings when there is none. isConn reports
 * whether an active network exists and is connected. setNetworkMethod shows an AlertDialog whose
 * confirm button starts Settings.ACTION_WIRELESS_SETTINGS and whose cancel button only closes it.
 */
package com.telmelix.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class NetUtils {

	/**
	 * 是否有已连接的网络
	 */
	public static boolean isConn(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, which counts here as
		// offline.
		return info != null && info.isConnected();
	}

	/**
	 * 提示没有网络，可打开系统的网络设置
	 */
	public static void setNetworkMethod(final Context context) {
		new AlertDialog.Builder(context).setTitle("网络设置提示").setBtnBg()
				.setContent("网络连接不可用，是否进行设置？").setConfirmText("设置").setCancelText("取消")
				.setOnButtonClickListener(new AlertDialog.OnButtonClickListener() {

					@Override
					public void onConfirmed() {
						context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
					}

					@Override
					public void onCanceled() {

					}
				}).show();
	}
}
