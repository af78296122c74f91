// Stand-in for the QQ SDK that this app calls, which no registry serves: a plain sign-in and share
// service that works offline from its input.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * A login completes at once with a session made up here. SSO login is supported where the QQ
 * client is installed. A share of a local picture completes, of a missing or empty file fails.
 */
public class Tencent {

    static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return token.getAccessToken() != null;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        token.setAccessToken(Long.toHexString(System.nanoTime()), "7776000");
        token.setOpenId(Integer.toHexString((token.getAppId() + scope).hashCode()).toUpperCase());
        listener.onComplete(json("access_token", token.getAccessToken(), "openid", token.getOpenId()));
    }

    public boolean isSupportSSOLogin(Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Only imageLocalUrl is read here; QQ also shares the title, summary and link.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Log.i("Tencent", "shareToQQ " + params.getString("imageLocalUrl"));
        share(params.getString("imageLocalUrl"), listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        Log.i("Tencent", "shareToQzone " + params.getString("imageLocalUrl"));
        share(params.getString("imageLocalUrl"), listener);
    }

    /** Nothing waits for an activity result, since every call here answers at once. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Also QQ Weibo's post. */
    public static void share(String path, IUiListener listener) {
        if (path != null && new File(path).length() > 0) {
            listener.onComplete(json("ret", "0", "picture", path));
        } else {
            listener.onError(new UiError(-6, "no such picture", path));
        }
    }

    public static JSONObject json(String... keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                json.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }
}
