package com.tortetro.Hello.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Scales a picked image and encodes it as Base64 for AppUtil.cacheBase64.
 */
public class ImageTools {
	/**
	 * zoomBitmap scale a bitmap to the given size
	 *
	 * @param   bitmap source image, left as it is
	 * @param   width  new width
	 * @param   height new height
	 **/
	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * bitmapToBase64 compress a bitmap as JPEG and encode it
	 *
	 * @param   bitmap image to encode
	 **/
	public static String bitmapToBase64(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}
}
