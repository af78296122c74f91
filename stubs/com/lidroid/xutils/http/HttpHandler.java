// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: only what this app calls.
package com.lidroid.xutils.http;

import android.os.AsyncTask;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One request on HttpURLConnection, run off the main thread: the body comes back as text, or
 * into a file for a download; the callback gets the outcome on the main thread.
 */
public class HttpHandler<T> extends AsyncTask<Object, Void, Object> {

    private final HttpRequest.HttpMethod method;
    private final String url;
    private final int timeout;
    private final String target;
    private final boolean autoResume;
    private final RequestCallBack<T> callBack;

    public HttpHandler(HttpRequest.HttpMethod method, String url, int timeout, String target, boolean autoResume,
            RequestCallBack<T> callBack) {
        this.method = method;
        this.url = url;
        this.timeout = timeout;
        this.target = target;
        this.autoResume = autoResume;
        this.callBack = callBack;
    }

    @Override
    protected Object doInBackground(Object... params) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod(method.name());
            File file = target == null ? null : new File(target);
            boolean resume = file != null && autoResume && file.length() > 0;
            if (resume) {
                conn.setRequestProperty("Range", "bytes=" + file.length() + "-");
            }
            // A POST goes out with an empty body, since no parameters reach this handler, unlike
            // xUtils, which writes the request's parameters as the body.
            if (method == HttpRequest.HttpMethod.POST) {
                conn.setDoOutput(true);
                conn.getOutputStream().close();
            }
            int code = conn.getResponseCode();
            if (code >= 300) {
                return new HttpException(code, conn.getResponseMessage());
            }
            try (InputStream in = conn.getInputStream()) {
                if (file == null) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    copy(in, body);
                    return body.toString(StandardCharsets.UTF_8.name());
                }
                try (OutputStream out = new FileOutputStream(file, resume && code == HttpURLConnection.HTTP_PARTIAL)) {
                    copy(in, out);
                }
                return file;
            }
        } catch (IOException e) {
            return new HttpException(0, e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Copies the stream to the end; BitmapUtils' downloads use it too. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }

    /**
     * Only the final outcome reaches the callback, unlike xUtils, which also reports the start and
     * the progress of a request through onStart and onLoading.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(Object outcome) {
        if (callBack == null) {
            return;
        }
        if (outcome instanceof HttpException) {
            callBack.onFailure((HttpException) outcome, ((HttpException) outcome).getMessage());
        } else {
            callBack.onSuccess(new ResponseInfo<T>((T) outcome));
        }
    }
}
