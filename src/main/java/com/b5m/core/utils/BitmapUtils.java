/*
 * Decodes, transforms and encodes bitmaps. The sized decoders first read only the image's bounds
 * and pick a power-of-two sample size from them through the shared sampleSize. They then decode
 * again with that size, so a large image is loaded already reduced. encodeBitmap turns a bitmap
 * into Base64 PNG text through Base64Codec.
 */
package com.b5m.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.b5m.core.activity.CoreApplication;
import com.b5m.core.utils.rsa.Base64Codec;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

	public static Bitmap transformBitmap(Bitmap bitmap, Matrix matrix) {
		// Filter true smooths the pixels when the matrix scales or rotates.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public static Bitmap decodeBitmap(byte[] data) {
		// BitmapFactory returns null when the bytes are not a decodable image.
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * Decodes the file sampled down by a power of two to about width x height.
	 */
	public static Bitmap decodeBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This pass only fills outWidth and outHeight; it returns no bitmap.
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = sampleSize(options, width, height);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Decodes an application resource sampled down by a power of two to about width x height.
	 */
	public static Bitmap decodeResource(int resId, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(CoreApplication.getInstance().getResources(), resId, options);
		// Bounds were read for the same resource, so the sample size fits this image.
		options.inSampleSize = sampleSize(options, width, height);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(CoreApplication.getInstance().getResources(), resId, options);
	}

	private static int sampleSize(BitmapFactory.Options options, int width, int height) {
		int sample = 1;
		// Doubles while the halved size would still cover the target. A 2000x1500 file asked for
		// at 400x300 goes 1, 2, 4 and stops, since 2000/8 is below 400, so the result, 500x375,
		// still covers the target.
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		return sample;
	}

	/**
	 * The bitmap as PNG, Base64-encoded, as pages receive images.
	 */
	public static String encodeBitmap(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return Base64Codec.encodeToString(out.toByteArray());
	}
}
