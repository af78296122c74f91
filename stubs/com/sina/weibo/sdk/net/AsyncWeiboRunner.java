// Stand-in for the old Weibo SDK API that this app calls (the served SDK has another API): a plain
// sign-in and share service that works offline from its input.
package com.sina.weibo.sdk.net;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Answers a request here, without the network, on the main thread: a parameter without a value
 * fails it; otherwise the answer is JSON of the address and the parameters it was given (a
 * picture as its size).
 */
public class AsyncWeiboRunner {

    public static void requestAsync(final String url, final WeiboParameters params, final String method,
            final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject answer = new JSONObject().put("url", url).put("method", method);
                    for (Map.Entry<String, Object> entry : params.values.entrySet()) {
                        Object value = entry.getValue();
                        if (value == null) {
                            throw new WeiboException("no value for " + entry.getKey());
                        }
                        answer.put(entry.getKey(), value instanceof Bitmap
                                ? ((Bitmap) value).getWidth() + "x" + ((Bitmap) value).getHeight() : value);
                    }
                    listener.onComplete(answer.toString());
                } catch (WeiboException e) {
                    listener.onWeiboException(e);
                } catch (JSONException e) {
                    listener.onWeiboException(new WeiboException(e.getMessage()));
                }
            }
        });
    }
}
