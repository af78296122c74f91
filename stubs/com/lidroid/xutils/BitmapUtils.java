// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: only what this app calls.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Shows pictures in ImageViews: a local path is decoded as it is, an http(s) address is
 * downloaded once into the disk cache folder; decoded pictures stay in a memory cache.
 */
public class BitmapUtils {

    private final File diskCacheDir;
    /**
     * A fixed 16 MiB budget, counted in bitmap bytes, unlike xUtils, which lets this cache be
     * sized through configMemoryCacheSize.
     */
    private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;

    public BitmapUtils(Context context, String diskCachePath) {
        diskCacheDir = new File(diskCachePath);
    }

    public BitmapUtils configThreadPoolSize(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize);
        return this;
    }

    public void display(ImageView imageView, String uri) {
        display(imageView, uri, new BitmapDisplayConfig());
    }

    public void display(final ImageView imageView, final String uri, final BitmapDisplayConfig config) {
        final String key = uri + "@" + maxSize(config);
        Bitmap cached = memoryCache.get(key);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        if (config.getLoadingDrawable() != null) {
            imageView.setImageDrawable(config.getLoadingDrawable());
        }
        new AsyncTask<Object, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Object... params) {
                try {
                    return decode(localFile(uri), config.getBitmapMaxSize());
                } catch (IOException e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    memoryCache.put(key, bitmap);
                    imageView.setImageBitmap(bitmap);
                } else if (config.getLoadFailedDrawable() != null) {
                    imageView.setImageDrawable(config.getLoadFailedDrawable());
                }
            }
        }.executeOnExecutor(executor);
    }

    private static String maxSize(BitmapDisplayConfig config) {
        BitmapSize size = config.getBitmapMaxSize();
        return size == null ? "full" : size.getWidth() + "x" + size.getHeight();
    }

    /** The file to decode: the path itself, or the disk-cached copy of a web address. */
    private File localFile(String uri) throws IOException {
        if (uri == null || !(uri.startsWith("http://") || uri.startsWith("https://"))) {
            return uri == null ? null : new File(uri);
        }
        // Downloaded files pile up here with no size limit, unlike the disk cache of xUtils, which
        // evicts old files once it passes its size.
        File file = new File(diskCacheDir, Integer.toHexString(uri.hashCode()));
        if (file.isFile()) {
            return file;
        }
        diskCacheDir.mkdirs();
        HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            HttpHandler.copy(in, out);
        } catch (IOException e) {
            file.delete();
            throw e;
        } finally {
            conn.disconnect();
        }
        return file;
    }

    /** Decodes the file, halving its size until it fits the largest size when one is set. */
    private static Bitmap decode(File file, BitmapSize max) {
        if (file == null || !file.isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (max != null) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            options.inSampleSize = 1;
            while (options.outWidth / (options.inSampleSize * 2) >= max.getWidth()
                    && options.outHeight / (options.inSampleSize * 2) >= max.getHeight()) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
        }
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    public void clearCache() {
        memoryCache.evictAll();
        File[] files = diskCacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Only the memory cache is dropped and the disk folder is left as it is, whereas xUtils also
     * closes its disk cache here.
     */
    public void closeCache() {
        memoryCache.evictAll();
    }
}
