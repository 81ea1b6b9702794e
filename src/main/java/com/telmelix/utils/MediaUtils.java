/*
 * Plays a bundled notification sound through one static MediaPlayer, which is created on the first
 * call and reused by every later call.
 */
package com.telmelix.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.telmelix.R;

public class MediaUtils {

	private static MediaPlayer mediaPlayer = null;

	/**
	 * 播放apk本地多媒体资源
	 * */
	public static void playCallVoice(Context context) {
		// 播放提示音
		if (mediaPlayer == null) {
			mediaPlayer = MediaPlayer.create(context, R.raw.notification);
		}
		try {
			mediaPlayer.prepare();
		} catch (Exception e) {
		}
		mediaPlayer.start();
	}

}
