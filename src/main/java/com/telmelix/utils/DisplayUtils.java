/*
 * Converts dp to px by scaling with the display density and rounding half up, e.g. 20 dp at
 * density 1.33125 gives 26.625 + 0.5, cut to 27.
 */
package com.telmelix.utils;

import android.content.Context;

public class DisplayUtils {

	/**
	 * 根据手机分辨率将dp值转换为px
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
