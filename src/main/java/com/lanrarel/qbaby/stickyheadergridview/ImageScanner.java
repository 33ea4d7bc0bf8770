package com.lanrarel.qbaby.stickyheadergridview;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Reads the device's pictures from MediaStore off the main thread.
 */
public class ImageScanner {

	private Context mContext;

	public ImageScanner(Context context) {
		this.mContext = context;
	}

	/**
	 * Hands the cursor of the pictures' paths to the callback, on the main thread.
	 */
	public void scanImages(final ScanCompleteCallBack callback) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				final Cursor cursor = mContext.getContentResolver().query(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[] { MediaStore.Images.Media.DATA }, null, null,
						MediaStore.Images.Media.DATE_MODIFIED);
				handler.post(new Runnable() {
					public void run() {
						callback.scanComplete(cursor);
					}
				});
			}
		}).start();
	}

	public interface ScanCompleteCallBack {
		void scanComplete(Cursor cursor);
	}
}
