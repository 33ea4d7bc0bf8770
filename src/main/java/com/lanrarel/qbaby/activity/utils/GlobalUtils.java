package com.lanrarel.qbaby.activity.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanrarel.qbaby.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.IOException;

public class GlobalUtils {

	/**
	 * The longest side, in pixels, of an image made ready for upload.
	 */
	private static final int MAX_SIDE = 1000;

	/**
	 * The text to show for a failure reason; the server's reasons are readable as they are.
	 */
	public static String getString(String reason) {
		return reason;
	}

	/**
	 * Built once: adapters ask for it on every row.
	 */
	private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.image_no).showImageForEmptyUri(R.drawable.image_no)
			.showImageOnFail(R.drawable.image_no).cacheInMemory(true).cacheOnDisk(true).build();

	public static DisplayImageOptions getDisplayImageOptions() {
		return OPTIONS;
	}

	/**
	 * Decodes the image at path, scaled down by powers of two until no side is over MAX_SIDE.
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0) {
			throw new IOException("不是图片: " + path);
		}
		int scale = 1;
		while (options.outWidth / scale > MAX_SIDE || options.outHeight / scale > MAX_SIDE) {
			scale *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = scale;
		return BitmapFactory.decodeFile(path, options);
	}
}
