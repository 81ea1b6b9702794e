/*
 * Stand-in for the Umeng share SDK's ShareAction, which no registry here serves. open() hands the
 * share to Android's own share sheet: an ACTION_SEND chooser whose subject is the title and whose
 * text carries the text, the target URL and the image's URL.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

	private final Activity activity;
	private String title;
	private String text;
	private String targetUrl;
	private UMImage media;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	/** Android's share sheet lists every app that takes the share, so the list is not kept. */
	public ShareAction setDisplayList(SHARE_MEDIA... list) {
		return this;
	}

	public ShareAction withTitle(String title) {
		this.title = title;
		return this;
	}

	public ShareAction withText(String text) {
		this.text = text;
		return this;
	}

	public ShareAction withMedia(UMImage media) {
		this.media = media;
		return this;
	}

	public ShareAction withTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
		return this;
	}

	public void open() {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, text + "\n" + targetUrl + "\n" + media.getImageUrl());
		activity.startActivity(Intent.createChooser(send, title));
	}
}
