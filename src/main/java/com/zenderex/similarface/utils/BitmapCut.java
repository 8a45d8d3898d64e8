/*
 * Crops a region around a detected face, whose centre and size are given as percentages of the
 * bitmap's dimensions, and scales it to size by size without filtering.
 */
package com.zenderex.similarface.utils;

import android.graphics.Bitmap;

import com.zenderex.similarface.model.Face;

public class BitmapCut {

	public static Bitmap BitmapCut(Bitmap mBitmap, Face face, int size) {
		int width = mBitmap.getWidth();
		int height = mBitmap.getHeight();

		int x = (int) (face.getPosition().getCenter().x * width / 100.0F);
		int y = (int) (face.getPosition().getCenter().y * height / 100.0F);

		// Half-extents are capped at the centre's nearest-edge distance, so the crop stays inside
		// the bitmap. A 200x100 bitmap with centre (50,40) and a 30x20 face gives an 80x40 crop at
		// (60,20).
		int m = x < width - x ? x : width - x;
		int n = y < height - y ? y : height - y;
		m = m < n ? m : n;
		n = m;
		int w = (int) face.getPosition().getWidth();
		w = (int) ((float) mBitmap.getWidth() * w / 100.0F);
		if (w > m) {
			w = m;
		}
		int h = (int) face.getPosition().getHeight();
		h = (int) ((float) mBitmap.getHeight() * h / 100.0F);
		if (h > n) {
			h = n;
		}
		x -= w;
		y -= h;

		w *= 2;
		h *= 2;

		Bitmap bmp = Bitmap.createBitmap(mBitmap, x, y, w, h);
		Bitmap output = Bitmap
				.createScaledBitmap(bmp, size, size, false);
		return output;
	}

}
