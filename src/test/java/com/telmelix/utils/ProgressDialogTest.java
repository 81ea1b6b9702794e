/*
 * Pins down ProgressDialog's single shared loading dialog. startProgress shows a dialog with the
 * given title, and while it is open for the same activity it only retitles it. dismissProgress
 * with null leaves the dialog showing, and dismissing with the activity closes it. The next start
 * after a dismissal, or from another activity after the first was destroyed, builds a fresh dialog
 * tied to the new activity.
 */
package com.telmelix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import com.telmelix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProgressDialogTest {

	private String title(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString();
	}

	@Test
	public void oneLoadingDialogIsReusedUntilDismissed() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ProgressDialog.startProgress(activity, "加载中");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("加载中", title(dialog));

		ProgressDialog.startProgress(activity, "提交中");
		assertSame(dialog, ShadowDialog.getLatestDialog());
		assertEquals("提交中", title(dialog));

		// A null activity is ignored rather than closing the dialog.
		ProgressDialog.dismissProgress(null);
		assertTrue(dialog.isShowing());

		ProgressDialog.dismissProgress(activity);
		assertFalse(dialog.isShowing());

		ProgressDialog.startProgress(activity, "加载中");
		assertNotSame(dialog, ShadowDialog.getLatestDialog());
		// Each test dismisses at the end so that the shared dialog is not left open for the next
		// test.
		ProgressDialog.dismissProgress(activity);
	}

	@Test
	public void aNewScreenGetsItsOwnDialog() {
		ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
		ProgressDialog.startProgress(first.get(), "加载中");
		Dialog old = ShadowDialog.getLatestDialog();
		// The first activity is destroyed before the second start, so reuse of a dialog tied to a
		// dead screen would show up as the same object.
		first.pause().stop().destroy();

		Activity second = Robolectric.buildActivity(Activity.class).setup().get();
		ProgressDialog.startProgress(second, "加载中");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotSame(old, dialog);
		// The dialog wraps its context in a ContextThemeWrapper, so its base context is what gets
		// compared.
		assertSame(second, ((ContextThemeWrapper) dialog.getContext()).getBaseContext());
		assertTrue(dialog.isShowing());
		ProgressDialog.dismissProgress(second);
	}
}
