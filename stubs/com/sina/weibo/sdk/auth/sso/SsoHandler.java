// Stand-in for the old Weibo SDK API that this app calls (the served SDK has another API): a plain
// sign-in and share service that works offline from its input.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * A login completes at once with a session made up here, so no login waits for the screen's
 * activity result: authorizeCallBack only logs it.
 */
public class SsoHandler {

    private final WeiboAuth auth;

    public SsoHandler(Activity activity, WeiboAuth auth) {
        this.auth = auth;
    }

    public void authorize(WeiboAuthListener listener) {
        Bundle values = new Bundle();
        // The uid comes from the app key, so every login gets the same one.
        values.putString("uid", String.valueOf(Math.abs(auth.appKey.hashCode())));
        values.putString("access_token", Long.toHexString(System.nanoTime()));
        values.putString("expires_in", "86400");
        listener.onComplete(values);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        Log.i("SsoHandler", "authorizeCallBack " + requestCode + " " + resultCode);
    }
}
