/*
 * Drives the picture-picking flow end to end under Robolectric. Setup starts MainActivity and
 * calls choosePics on the page's "java" JavaScript interface, which opens a sheet of choices.
 * choose taps a sheet button and returns the request it started, and answer feeds a result back
 * and returns the next request. Each test walks the album, camera or cancel path through request
 * codes 5002, 5001 and 5003 to what reaches the page.
 */
package com.telmelix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.WebView;

import com.telmelix.R;
import com.telmelix.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics make Bitmap compress and decode work on real pixels, so the album test can
 * decode the JPEG it gets back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturePickTest {

	private MainActivity activity;
	private WebView webView;

	@Before
	public void openTheSheet() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		webView = (WebView) activity.findViewById(R.id.main_web_view);
		// the page calls java.choosePics()
		((JSInterface) shadowOf(webView).getJavascriptInterface("java")).choosePics();
	}

	/** Taps a button of the bottom sheet and returns the request it starts. */
	private IntentForResult choose(int button) {
		Dialog sheet = ShadowDialog.getLatestDialog();
		// The sheet must be showing before the tap and closed after it, so every choice also
		// dismisses the sheet.
		assertTrue(sheet.isShowing());
		sheet.findViewById(button).performClick();
		assertFalse(sheet.isShowing());
		// Returns null if the tap started no activity for a result.
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	/** Android's media store, which hands an old app's file URI on to the camera as a content URI. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Keeps the arg of the last call(), which the camera test compares with the path of the
		 * file handed to the crop.
		 */
		static String scanned;

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			scanned = arg;
			Bundle out = new Bundle();
			// Every call gets the same content URI back under EXTRA_STREAM.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Delivers an OK result for the given request so MainActivity handles it, then returns what it
	 * started next, or null.
	 */
	private IntentForResult answer(IntentForResult request, Intent data) {
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	@Test
	public void aPictureFromTheAlbumReachesThePageCropped() throws Exception {
		IntentForResult album = choose(R.id.bt_from_album);
		assertEquals(5002, album.requestCode);

		Uri picked = Uri.parse("content://media/external/images/media/12");
		// The picked URI has to reach the crop unchanged, and the crop has to be requested under
		// 5003.
		IntentForResult crop = answer(album, new Intent().setData(picked));
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(picked, crop.intent.getData());
		assertEquals(5003, crop.requestCode);

		// The crop is answered with no data intent; the page then receives the result as the last
		// loaded javascript: URL.
		answer(crop, null);
		String js = shadowOf(webView).getLastLoadedUrl();
		assertTrue(js, js.startsWith("javascript:ImgSaveCallBack('") && js.endsWith("')"));
		// Cuts off the prefix and the two closing characters, quote and parenthesis, to leave only
		// the Base64 payload.
		String base64 = js.substring("javascript:ImgSaveCallBack('".length(), js.length() - 2);
		// A newline would break the single-quoted JavaScript string the payload sits in.
		assertFalse(base64.contains("\n"));
		byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
		// a JPEG, whole
		assertEquals((byte) 0xFF, bytes[0]);
		assertEquals((byte) 0xD8, bytes[1]);
		assertNotNull(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
	}

	@Test
	public void aPhotoFromTheCameraGoesToTheCrop() {
		// Registers the fake media store under the real authority so that media store calls made
		// while handling the camera result reach it.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		IntentForResult camera = choose(R.id.bt_from_camer);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(5001, camera.requestCode);

		// The camera is answered with no data, as when it wrote to EXTRA_OUTPUT; the activity must
		// still go on to the crop.
		IntentForResult crop = answer(camera, null);
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// the file that the camera was asked to write
		assertEquals(MediaStoreProvider.scanned, crop.intent.getData().getPath());
	}

	@Test
	public void aCancelledStepSaysNothingWasChosen() {
		IntentForResult album = choose(R.id.bt_from_album);
		// A cancelled album result must show a toast and start nothing further.
		shadowOf(activity).receiveResult(album.intent, Activity.RESULT_CANCELED, null);
		assertEquals("没有选择", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}
}
