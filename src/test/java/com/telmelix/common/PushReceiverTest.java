/*
 * Checks the push path from broadcast to screen. push sends the JPush custom-message broadcast
 * with a fixed title and text to whatever receiver the manifest registers. It then runs the main
 * looper so the receiver and any work it posts finish, and reads back notification id 100. One
 * test follows the notification's PendingIntent into MainActivity, on a fresh start and as a new
 * intent to a running one; the other expects nothing posted when the extra has no url.
 */
package com.telmelix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.telmelix.R;
import com.telmelix.ui.MainActivity;
import com.telmelix.utils.MediaUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

	private static final String URL = "http://wap.shop.example/wapshop/Sale.aspx";

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Gives every media source a 200 ms duration and no preparation delay, so the tone's
		// MediaPlayer can start playing under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
	}

	/** Delivers a custom message as JPush does, to whatever the manifest registers for it. */
	private Notification push(String extra) {
		app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
				.putExtra(JPushInterface.EXTRA_TITLE, "今日特价")
				.putExtra(JPushInterface.EXTRA_MESSAGE, "全场五折")
				.putExtra(JPushInterface.EXTRA_EXTRA, extra));
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// getNotification returns null when nothing was posted under id 100, which the no-url test
		// relies on.
		return shadowOf(manager).getNotification(100);
	}

	@Test
	public void aMessageIsNotifiedWithASoundAndOpensItsUrl() throws Exception {
		Notification notification = push("{\"url\":\"" + URL + "\"}");
		assertEquals("今日特价", shadowOf(notification).getContentTitle().toString());
		assertEquals("全场五折", shadowOf(notification).getContentText().toString());
		// Reads MediaUtils' private static player by reflection to check that the tone really
		// started.
		Field player = MediaUtils.class.getDeclaredField("mediaPlayer");
		player.setAccessible(true);
		assertTrue(((MediaPlayer) player.get(null)).isPlaying());

		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		// Resolving through the package manager checks that the saved intent lands on MainActivity
		// as the manifest declares it.
		ResolveInfo target = app.getPackageManager().resolveActivity(open, 0);
		assertEquals(MainActivity.class.getName(), target.activityInfo.name);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, open).setup();
		WebView webView = (WebView) main.get().findViewById(R.id.main_web_view);
		assertEquals(URL, shadowOf(webView).getLastLoadedUrl());

		// already on top: the same activity loads the next message's url
		webView.loadUrl("http://wap.shop.example/wapshop/Default.aspx");
		// Simulates a tap while MainActivity is on top; the assertion shows the running activity
		// reloads the url instead of keeping the page loaded just before.
		main.newIntent(open);
		assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void aMessageWithoutUrlIsNotNotified() {
		assertNull(push("{}"));
	}
}
