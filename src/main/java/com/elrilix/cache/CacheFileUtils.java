package com.elrilix.cache;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's files on external storage: camera photos and the image folder.
 */
public class CacheFileUtils {

	private static final String APP_DIR = "elrilix";
	private static final String PHOTOS_DIR = "photos";
	private static final String IMAGES_DIR = "images";

	/**
	 * Both folders sit under the app's folder on external storage. mkdirs creates missing ones and
	 * its result is ignored, so a folder that can't be made shows only when a write fails.
	 */
	private static File dir(String name) {
		File dir = new File(new File(Environment.getExternalStorageDirectory(), APP_DIR), name);
		dir.mkdirs();
		return dir;
	}

	/**
	 * A new file path for the camera to write its photo to.
	 */
	public static String getUpLoadPhotosPath() {
		// Named by the current time in milliseconds, so two calls in the same millisecond get the
		// same path.
		return new File(dir(PHOTOS_DIR), System.currentTimeMillis() + ".jpg").getAbsolutePath();
	}

	/**
	 * True for a file with content: the platform creates the camera's output file empty before
	 * the camera runs, so an empty one is no photo.
	 */
	public static boolean isExists(String path) {
		return !TextUtils.isEmpty(path) && new File(path).length() > 0;
	}

	/**
	 * The path of a file with this name in the image folder.
	 */
	public static String getSDImagePath(String name) {
		return new File(dir(IMAGES_DIR), name).getAbsolutePath();
	}

	/**
	 * Writes the bitmap to the path as PNG; false when there is no bitmap or the write fails.
	 */
	public static boolean saveBitmapToSdcard(String path, Bitmap bitmap) {
		if (bitmap == null) {
			return false;
		}
		// try-with-resources closes the stream whether compress succeeds, returns false or throws.
		try (FileOutputStream out = new FileOutputStream(path)) {
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			return false;
		}
	}
}
