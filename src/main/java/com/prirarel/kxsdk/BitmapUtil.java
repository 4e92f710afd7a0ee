/*
 * Static helpers for Android bitmaps: checking that a path exists, encoding to JPEG or PNG bytes,
 * shrinking JPEG output toward a byte limit, downloading bytes over HTTP, decoding from and
 * writing to files, and scaling down to a width. bitmap2Bytes with isClose true and scaledBitmap
 * can recycle the bitmap passed in, so callers must not use it afterward. Most failures are
 * printed and come back as null or false instead of being thrown.
 */
package com.prirarel.kxsdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class BitmapUtil {
	private static final String TAG = "BitmapUtil";

	public static boolean IsExists(String Path) {
		// A null path, a missing file or any exception from File gives false.
		if (Path == null) {
			return false;
		}
		try {
			File file = new File(Path);
			boolean found = file.exists();
			if (!found)
			{
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Recompresses as JPEG, lowering quality by qualityStep while the bytes exceed maxBytes. The
	 * result may still exceed maxBytes.
	 */
	public static byte[] bitmap2Bytes(Bitmap bm, int startQuality, int qualityStep,
			int maxBytes) {
		int quality = startQuality;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The first encoding at startQuality always runs, even when the limit is already met.
		bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		byte[] b = baos.toByteArray();
		// Lower the quality step by step, stopping before it reaches qualityStep
		while (b.length > maxBytes) {
			// With a start of 100 and a step of 10 it tries 100, 90, ... 20 and stops there, since
			// 20 - 10 is not above 10; with 90 and 20 it stops at 30.
			if (quality - qualityStep > qualityStep) {
				quality -= qualityStep;
				baos.reset();
				bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
				b = baos.toByteArray();
			} else {
				break;
			}
		}
		return b;
	}

	public static byte[] bitmap2Bytes(Bitmap bm, boolean isClose) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so Android ignores the quality value of 100.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		if (isClose) {
			// Recycling comes after compress because compress needs the pixels; the caller's
			// bitmap cannot be used afterward.
			bm.recycle();
		}

		byte[] b = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return b;
	}

	public static Bitmap compressBitmap(Bitmap bitmap, int startQuality,
			int qualityStep, int maxBytes) {
		// Uses the same quality loop as the JPEG bitmap2Bytes, then decodes the chosen bytes into
		// a new Bitmap, so the result carries JPEG loss. The input is not recycled.
		int quality = startQuality;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		byte[] b = baos.toByteArray();
		while (b.length > maxBytes) {
			// With a start of 80 and a step of 30: 80 - 30 = 50 is above 30, so it retries at 50;
			// 50 - 30 = 20 is not, so it stops at 50.
			if (quality - qualityStep > qualityStep) {
				quality -= qualityStep;
				baos.reset();
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
				b = baos.toByteArray();
			} else {
				break;
			}
		}
		return BitmapFactory.decodeByteArray(b, 0, b.length);
	}

	public static byte[] getHtmlByteArray(final String imgURL) {
		InputStream is = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(imgURL)
					.openConnection();
			// Any status other than 200 leaves is null, and the call below then returns null.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				is = conn.getInputStream();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return inputStream2Bytes(is);
	}

	public static byte[] inputStream2Bytes(InputStream in) {
		byte[] bytes = null;
		try {

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Reads one byte at a time until end of stream; a null stream throws here and ends up
			// as a null result.
			for (int ch; (ch = in.read()) != -1;) {
				baos.write(ch);
			}
			bytes = baos.toByteArray();
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return bytes;
	}

	public static Bitmap loadBitmap(String path) {
		Bitmap bitmap = null;
		try {
			// A missing file returns null without decoding; decodeFile also gives null for data it
			// cannot decode.
			if (IsExists(path)) {
				Logcat.d(TAG, "loadBitmap: " + path);
				bitmap = BitmapFactory.decodeFile(path);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}


	public static void saveBitmap(String path, byte[] data) {
		Logcat.e(TAG, "保存图片");
		File imgFile = new File(path);
		// An existing file is deleted first. Write failures are only printed, so the caller cannot
		// tell they happened.
		if (imgFile.exists()) {
			imgFile.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(imgFile);
			out.write(data);
			out.flush();
			out.close();
			Logcat.i(TAG, "已经保存");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}



	public static Bitmap scaledBitmap(Bitmap bitmap, int new_width) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// Only shrinks, keeping the aspect ratio with integer division: 1001x600 scaled to 500
		// gives 600*500/1001 = 299.
		if (w > new_width) {
			int new_hei = h * new_width / w;
			Bitmap bitmap0_cmps = Bitmap.createScaledBitmap(bitmap, new_width,
					new_hei, true);
			// The original is recycled only when a scaled copy is made; otherwise the same object
			// is returned.
			bitmap.recycle();
			return bitmap0_cmps;
		}
		return bitmap;
	}

}
