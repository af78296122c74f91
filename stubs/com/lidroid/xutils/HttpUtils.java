// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: only what this app calls.
package com.lidroid.xutils;

import android.os.AsyncTask;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

/** Sends requests and downloads files in the background (see HttpHandler). */
public class HttpUtils {

    private int timeout = 15000;

    public HttpUtils configTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
            RequestCallBack<T> callBack) {
        // The params argument is dropped and the handler gets no parameters, unlike xUtils, which
        // sends the RequestParams with the request.
        HttpHandler<T> handler = new HttpHandler<T>(method, url, timeout, null, false, callBack);
        handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return handler;
    }

    public HttpHandler<File> download(String url, String target, boolean autoResume, RequestCallBack<File> callBack) {
        HttpHandler<File> handler = new HttpHandler<File>(HttpRequest.HttpMethod.GET, url, timeout, target, autoResume,
                callBack);
        handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return handler;
    }
}
