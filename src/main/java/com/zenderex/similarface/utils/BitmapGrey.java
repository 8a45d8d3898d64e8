/*
 * Converts a bitmap to grey JPEG bytes. It reads every pixel, replaces it by its weighted
 * luminance, builds a new ARGB_8888 bitmap and compresses that at quality 90.
 */
package com.zenderex.similarface.utils;

import java.io.ByteArrayOutputStream;

import android.graphics.Bitmap;
import android.graphics.Color;

public class BitmapGrey {

	/**
	 * A grey copy of the bitmap (luminance of each pixel), as JPEG bytes for upload.
	 */
	public static byte[] bitmap2Gray(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < pixels.length; i++) {
			int c = pixels[i];
			// The weights sum to 1000, so white stays 255; pure red gives 255*299/1000 = 76.
			int grey = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
			pixels[i] = Color.rgb(grey, grey, grey);
		}
		Bitmap grey = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		grey.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}
}
