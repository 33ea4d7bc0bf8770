package com.lanrarel.qbaby.activity.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

	/**
	 * The folder of the compressed images made for upload.
	 */
	public static String SDPATH = Environment.getExternalStorageDirectory() + "/formats/";

	/**
	 * Saves the bitmap as SDPATH/name.JPEG and returns the file's path.
	 */
	public static String saveBitmap(Bitmap bm, String name) throws IOException {
		File dir = new File(SDPATH);
		dir.mkdirs();
		File f = new File(dir, name + ".JPEG");
		FileOutputStream out = new FileOutputStream(f);
		bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return f.getPath();
	}

	/**
	 * Deletes the folder SDPATH with the files in it.
	 */
	public static void deleteDir() {
		File dir = new File(SDPATH);
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
		dir.delete();
	}
}
