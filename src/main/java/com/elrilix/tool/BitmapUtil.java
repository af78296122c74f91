package com.elrilix.tool;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.elrilix.cache.CacheFileUtils;

import java.io.File;

public class BitmapUtil {

	/**
	 * Writes a copy of the picture scaled to the given width, keeping its aspect ratio, into the
	 * image folder and returns its path. A width that is not positive (the frame not yet
	 * measured) keeps the picture's own size. Returns null when the picture can't be read.
	 * 
	 * @param deleteSource delete the original once the copy is written
	 * @param overwrite write the copy over the original instead of into the image folder
	 */
	public static String getFileToPhotos(String path, boolean deleteSource, boolean overwrite, int width) {
		Bitmap src = path == null ? null : BitmapFactory.decodeFile(path);
		if (src == null) {
			return null;
		}
		Bitmap scaled = src;
		if (width > 0 && width != src.getWidth()) {
			// The float keeps the division from truncating; the height keeps the ratio and is at
			// least 1. A 400x300 picture at width 200 gives round(300*200/400) = 150.
			int height = Math.max(1, Math.round((float) src.getHeight() * width / src.getWidth()));
			scaled = Bitmap.createScaledBitmap(src, width, height, true);
		}
		String target = overwrite ? path
				: CacheFileUtils.getSDImagePath(MD5Utils.md5(path) + "_" + scaled.getWidth() + ".png");
		boolean saved = CacheFileUtils.saveBitmapToSdcard(target, scaled);
		// The original goes only once the copy is saved, and never when the copy was written over
		// it.
		if (deleteSource && saved && !overwrite) {
			new File(path).delete();
		}
		return saved ? target : null;
	}

	/**
	 * Tells the gallery about a picture saved in the image folder under this name.
	 */
	public static void galleryAddPic(Context context, String name) {
		Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		scan.setData(Uri.fromFile(new File(CacheFileUtils.getSDImagePath(name))));
		context.sendBroadcast(scan);
	}
}
