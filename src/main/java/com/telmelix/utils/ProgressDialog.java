package com.telmelix.utils;

import android.content.Context;

public class ProgressDialog {

	/**
	 * Only one loading dialog exists at a time; a second start from the same screen reuses it and
	 * just changes its title.
	 */
	private static KLLoadingDialog mProgressDialog;

	public static void startProgress(Context mContext, String title) {

		// A dialog built for another screen can't show on this one, so this screen gets its own.
		if (mProgressDialog == null || mProgressDialog.getContext() != mContext)
			mProgressDialog = new KLLoadingDialog(mContext);
		mProgressDialog.setTitle(title);
		mProgressDialog.show();
	}

	public static void dismissProgress(Context mContext) {

		// Nothing happens when the context is null; clearing the field makes the next start build
		// a fresh dialog with the new context.
		if (mContext != null && mProgressDialog != null) {
			mProgressDialog.cancel();
			mProgressDialog = null;
		}

	}

}
