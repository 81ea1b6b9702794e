/*
 * Exercises MainActivity's WebView shell under Robolectric. start builds and resumes a fresh
 * activity, web returns the WebView's shadow for loaded URLs, history and the installed clients,
 * and text reads a view's text in a dialog. Tests call the WebViewClient and WebChromeClient
 * callbacks directly to simulate loading. They tap views to drive the bottom menu, the exit
 * prompt, sharing and pull-to-refresh. Robolectric's default network counts as connected unless a
 * test clears the active network before start.
 */
package com.telmelix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telmelix.R;
import com.telmelix.WebAppInterface;
import com.telmelix.common.JSInterface;
import com.telmelix.utils.GlobalConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private ShadowWebView web(MainActivity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.main_web_view));
	}

	private String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void opensOnTheAddressUnderTheFirstLoadCover() {
		MainActivity activity = start();
		WebView webView = (WebView) activity.findViewById(R.id.main_web_view);
		ShadowWebView web = shadowOf(webView);
		View cover = activity.findViewById(R.id.rl_main_shadow);
		ProgressBar progress = (ProgressBar) activity.findViewById(R.id.mProgress);
		// Before any page callback, the first load must be GlobalConstant.address, with the cover
		// and the loading animation both visible.
		assertEquals(GlobalConstant.address, web.getLastLoadedUrl());
		assertTrue(web.getJavascriptInterface("java") instanceof JSInterface);
		assertEquals(View.VISIBLE, cover.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.lv_main_loading).getVisibility());

		// Progress 40 and a page title are fed in to check the progress bar and the title bar
		// follow them.
		web.getWebViewClient().onPageStarted(webView, GlobalConstant.address, null);
		web.getWebChromeClient().onProgressChanged(webView, 40);
		web.getWebChromeClient().onReceivedTitle(webView, "商城首页");
		assertEquals(40, progress.getProgress());
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertEquals("商城首页", ((TextView) activity.findViewById(R.id.net_title)).getText().toString());

		// Finishing the first page hides both the cover and the progress bar.
		web.getWebViewClient().onPageFinished(webView, GlobalConstant.address);
		assertEquals(View.GONE, cover.getVisibility());
		assertEquals(View.GONE, progress.getVisibility());

		// only the first page is covered
		web.getWebViewClient().onPageStarted(webView, GlobalConstant.address, null);
		assertEquals(View.GONE, cover.getVisibility());
		assertEquals(View.VISIBLE, progress.getVisibility());
	}

	@Test
	public void shopLinksOpenInTheAppAndOtherSitesInTheBrowser() {
		MainActivity activity = start();
		WebView webView = (WebView) activity.findViewById(R.id.main_web_view);
		ShadowWebView web = shadowOf(webView);
		// Addresses under address or BASIC_URL stay in the WebView: the client returns true, loads
		// them itself and starts no other activity.
		for (String page : new String[] { GlobalConstant.address + "Ad.aspx",
				GlobalConstant.BASIC_URL + "Product.aspx?id=7" }) {
			assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, page));
			assertEquals(page, web.getLastLoadedUrl());
		}
		assertNull(shadowOf(activity).getNextStartedActivity());

		String outside = "http://other.example/page";
		// Other hosts also return true but go out as an ACTION_VIEW intent, leaving the last
		// loaded URL unchanged.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, outside));
		assertEquals(GlobalConstant.BASIC_URL + "Product.aspx?id=7", web.getLastLoadedUrl());
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(outside, browser.getDataString());
	}

	@Test
	public void eachMenuButtonLoadsItsPageAndIsTheOnlyOneSelected() {
		MainActivity activity = start();
		// Main comes last so the loop ends on the page it started from, checking every button's
		// selection after each click.
		int[] ids = { R.id.btn_bottom_menu_search, R.id.btn_bottom_menu_score,
				R.id.btn_bottom_menu_personal, R.id.btn_bottom_menu_main };
		String[] pages = { GlobalConstant.SEARCH_URL, GlobalConstant.SCORE_URL,
				GlobalConstant.PERSONAL_URL, GlobalConstant.HOME_URL };
		assertTrue(activity.findViewById(R.id.btn_bottom_menu_main).isSelected());
		// After each click exactly the clicked button is selected, and the loaded page is
		// BASIC_URL plus that button's page path.
		for (int i = 0; i < ids.length; i++) {
			activity.findViewById(ids[i]).performClick();
			assertEquals(GlobalConstant.BASIC_URL + pages[i], web(activity).getLastLoadedUrl());
			for (int id : ids) {
				assertEquals(id == ids[i], activity.findViewById(id).isSelected());
			}
		}
	}

	@Test
	@Config(qualifiers = "tvdpi")
	public void menuIconsAre20dpSquaresRounded() {
		MainActivity activity = start();
		// 20 dp at density 1.33125 is 26.6 px, which rounds to 27
		Drawable top = ((Button) activity.findViewById(R.id.btn_bottom_menu_share)).getCompoundDrawables()[1];
		assertEquals(27, top.getBounds().width());
		assertEquals(27, top.getBounds().height());
	}

	@Test
	public void closeButtonAsksBeforeExiting() {
		MainActivity activity = start();
		activity.findViewById(R.id.btn_close).performClick();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		assertEquals("退出提示", text(prompt, R.id.tv_title));
		assertEquals("你真的要退出吗？", text(prompt, R.id.tv_content));
		assertEquals("取消", text(prompt, R.id.btn_cancel));

		// Cancel must close the prompt without finishing; confirm, below, closes it and finishes.
		prompt.findViewById(R.id.btn_cancel).performClick();
		assertFalse(prompt.isShowing());
		assertFalse(activity.isFinishing());

		// A second click builds a new dialog, so the latest one is fetched again.
		activity.findViewById(R.id.btn_close).performClick();
		prompt = ShadowDialog.getLatestDialog();
		assertEquals("退出", text(prompt, R.id.btn_confirm));
		prompt.findViewById(R.id.btn_confirm).performClick();
		assertFalse(prompt.isShowing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backGoesBackAPageAndAsksToExitWhenThereIsNone() {
		MainActivity activity = start();
		ShadowWebView web = web(activity);
		// Two history entries leave the WebView exactly one page to go back to.
		web.pushEntryToHistory(GlobalConstant.address);
		web.pushEntryToHistory(GlobalConstant.BASIC_URL + GlobalConstant.SCORE_URL);

		// The first back goes back in the WebView with no dialog. The second finds no history
		// left, so goBack stays at one call and the exit prompt appears; both presses are
		// consumed.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, web.getGoBackInvocations());
		assertNull(ShadowDialog.getLatestDialog());

		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, web.getGoBackInvocations());
		assertEquals("退出提示", text(ShadowDialog.getLatestDialog(), R.id.tv_title));
	}

	@Test
	public void bothShareButtonsOpenTheShareSheet() {
		MainActivity activity = start();
		// The bottom-menu share button and the home button must both open the same chooser
		// wrapping an ACTION_SEND with the shop's subject, text and address.
		for (int id : new int[] { R.id.btn_bottom_menu_share, R.id.btn_home }) {
			activity.findViewById(id).performClick();
			Intent chooser = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals("云汇通，最实在的商城！", send.getStringExtra(Intent.EXTRA_SUBJECT));
			String text = send.getStringExtra(Intent.EXTRA_TEXT);
			assertTrue(text, text.startsWith("云汇通，万种物美价廉商品任你选！消费增值零门槛！"));
			assertTrue(text, text.contains(GlobalConstant.address));
		}
	}

	@Test
	public void pullingDownReloadsTheShowingPage() {
		MainActivity activity = start();
		WebView webView = (WebView) activity.findViewById(R.id.main_web_view);
		String showing = GlobalConstant.BASIC_URL + "Product.aspx?id=7";
		shadowOf(webView).pushEntryToHistory(showing);

		SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.srl_main_refresh);
		long now = SystemClock.uptimeMillis();
		// A down at y 10 and a move to y 400 drag far enough for SwipeRefreshLayout to start a
		// refresh.
		swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
		// The refresh reloads the page at the top of the history, not the first address.
		assertEquals(showing, shadowOf(webView).getLastLoadedUrl());
		assertTrue(swipe.isRefreshing());

		// A finished page load must end the refresh indicator.
		shadowOf(webView).getWebViewClient().onPageFinished(webView, showing);
		assertFalse(swipe.isRefreshing());
	}

	@Test
	public void thePageCanShowAToast() throws Exception {
		MainActivity activity = start();
		// The object registered under the name "Android" is taken from the WebView and called
		// directly, as the page would.
		WebAppInterface android = (WebAppInterface) web(activity).getJavascriptInterface("Android");
		// the WebView only exposes annotated methods to the page
		assertTrue(WebAppInterface.class.getMethod("showToast", String.class)
				.isAnnotationPresent(JavascriptInterface.class));
		android.showToast("已加入购物车");
		assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutNetworkItOffersTheNetworkSettings() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, creating the activity must show the prompt whose confirm button
		// opens the wireless settings.
		shadowOf(manager).setActiveNetworkInfo(null);
		MainActivity activity = start();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());

		prompt.findViewById(R.id.btn_confirm).performClick();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		assertFalse(prompt.isShowing());
	}

	@Test
	public void withNetworkThereIsNoPrompt() {
		start();
		// getLatestDialog is null when no dialog has been shown during this test.
		assertNull(ShadowDialog.getLatestDialog());
	}
}
