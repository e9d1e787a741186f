package com.valvinor.texas.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Util {
	/**
	 * Decodes the image file scaled to fit height x width, or with crop, scaled to cover it and cut
	 * to exactly height x width around the centre. Null when the file can't be read as an image.
	 */
	public static Bitmap extractThumbNail(String path, int height, int width, boolean crop) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			return null;
		}
		float scaleWidth = (float) width / bitmap.getWidth();
		float scaleHeight = (float) height / bitmap.getHeight();
		float scale = crop ? Math.max(scaleWidth, scaleHeight) : Math.min(scaleWidth, scaleHeight);
		int newWidth = Math.max(crop ? width : 1, Math.round(bitmap.getWidth() * scale));
		int newHeight = Math.max(crop ? height : 1, Math.round(bitmap.getHeight() * scale));
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
		if (!crop) {
			return scaled;
		}
		return Bitmap.createBitmap(scaled, (newWidth - width) / 2, (newHeight - height) / 2, width, height);
	}
}
