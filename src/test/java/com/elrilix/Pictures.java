/*
 * Test helpers that write solid-colour PNG files under DCIM on external storage, read which
 * drawable resource an ImageView was built from, and pump the Robolectric main looper until
 * background work reports done. The other tests pass the returned paths to pickers and loaders,
 * then call settle before they assert on views.
 */
package com.elrilix;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Test helpers: pictures on the device's storage, and the resource an ImageView shows. */
final class Pictures {

    static String write(String name, int width, int height, int color) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        // The result of mkdirs is not checked, so a DCIM folder that already exists is fine.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    static int shownRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Lets background work end and its results reach the main thread. */
    static void settle(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times with a 10 ms sleep each, so a condition that never holds gives
        // up after about five seconds. The last idle still delivers whatever was posted after the
        // final check.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
