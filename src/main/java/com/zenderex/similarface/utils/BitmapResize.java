package com.zenderex.similarface.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

public class BitmapResize {

	/** Longest side of the image sent for detection. */
	public static final int MAX_SIDE = 800;

	/**
	 * Decodes the image file scaled down so that its longest side is at most MAX_SIDE; null when
	 * the file is no image.
	 */
	public static Bitmap getResizeImg(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// When the file is no image, both sizes are negative and the loop below never runs.
		int side = Math.max(options.outWidth, options.outHeight);
		options.inSampleSize = 1;
		// Halves by powers of two only while the result stays above twice MAX_SIDE; a 4000 pixel
		// side stops at inSampleSize 4 (1000 pixels), and the exact scaling below brings it to
		// 800.
		while (side / options.inSampleSize > MAX_SIDE * 2) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		// Keeps the aspect ratio: 1000 by 750 gives scale 0.8 and 800 by 600.
		float scale = (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
		// Images already within MAX_SIDE are never enlarged.
		if (scale >= 1) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale),
				(int) (bitmap.getHeight() * scale), true);
	}

	/**
	 * Turns the bitmap upright by its EXIF orientation tag; other tags return it unchanged.
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int exifTag) {
		int degrees;
		switch (exifTag) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			degrees = 90;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			degrees = 180;
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			degrees = 270;
			break;
		// ORIENTATION_NORMAL, the flip tags and unknown values all land here.
		default:
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// For 90 and 270 degrees the result's width and height are swapped.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
