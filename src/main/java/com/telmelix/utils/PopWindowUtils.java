/*
 * Shows a dialog docked at the bottom of the screen that offers the camera or the album as a
 * picture source, and hands the chosen action to ImageUtils with the calling activity.
 */
package com.telmelix.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telmelix.R;

public class PopWindowUtils {

	/**
	 * 一般的Item单机Dialog提示框,底部弹出的样式
	 * */
	@SuppressWarnings("deprecation")
	public static void alertSelectPicItemDialog(final Activity activity) {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.pop_window_pics, null);
		final Dialog dialog = new Dialog(activity,
				R.style.ActionSheetDialogStyle);

		// Each button dismisses the dialog before it opens the picker, so the sheet does not stay
		// open behind the camera or album screen.
		view.findViewById(R.id.bt_from_camer)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) { //打开相机
						dialog.dismiss();
						ImageUtils.openCameraImage(activity);
					}
				});

		view.findViewById(R.id.bt_from_album)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {//打开相册
						dialog.dismiss();
						ImageUtils.openLocalImage(activity);
					}
				});

		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		WindowManager m = activity.getWindowManager();
		// Stretches the dialog to the full display width; getWidth on the display is deprecated,
		// which is why the warning is suppressed.
		lp.width = m.getDefaultDisplay().getWidth(); // 宽度设置为屏幕宽度
		dialogWindow.setAttributes(lp);
		dialog.show();

	}

}
