/*
 * Stand-in for the Umeng share SDK's image, which no registry here serves: it keeps the image's URL.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	private final String imageUrl;

	public UMImage(Context context, String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
