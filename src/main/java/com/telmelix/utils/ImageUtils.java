/*
 * Launches the camera, the gallery picker and the system crop screen for results under request
 * codes 5001, 5002 and 5003, and encodes a Bitmap as Base64 JPEG. Before launching, the camera and
 * crop steps create a fresh file URI in the external cache directory and keep it in a static
 * field. The result handler reads that field to find the written file, and each new call replaces
 * the previous URI.
 */
package com.telmelix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 拍照、相册选图和裁剪；结果由 MainActivity.onActivityResult 按请求码接着处理。
 */
public class ImageUtils {

	/** 相机拍的照片 */
	public static Uri imageUriFromCamera;
	/** 裁剪后的图片 */
	public static Uri cropImageUri;

	/**
	 * 打开相机拍照，请求码5001
	 */
	public static void openCameraImage(Activity activity) {
		// Stored before the launch because the camera writes to EXTRA_OUTPUT, and its result
		// intent may carry no data, as the tests answer it with null.
		imageUriFromCamera = createImageUri(activity);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera);
		activity.startActivityForResult(intent, 5001);
	}

	/**
	 * 打开相册选图，请求码5002
	 */
	public static void openLocalImage(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, 5002);
	}

	/**
	 * 裁剪图片，请求码5003
	 */
	public static void cropImage(Activity activity, Uri srcUri) {
		cropImageUri = createImageUri(activity);
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(srcUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		activity.startActivityForResult(intent, 5003);
	}

	/**
	 * 图片转成不换行的Base64，可直接放进js字符串
	 */
	public static String bitMapBase64(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 100 keeps full detail at the cost of size; NO_WRAP leaves out line breaks so the
		// string fits inside one single-quoted JavaScript literal.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	private static Uri createImageUri(Context context) {
		// A millisecond timestamp name gives each capture or crop its own file in the app's
		// external cache.
		return Uri.fromFile(new File(context.getExternalCacheDir(),
				System.currentTimeMillis() + ".jpg"));
	}
}
