// Stand-in for the old Weibo SDK API that this app calls (the served SDK has another API): a plain
// sign-in and share service that works offline from its input.
package com.sina.weibo.sdk.auth;

import android.content.Context;

/** The app's key, redirect address and scope of a login. */
public class WeiboAuth {

    public final String appKey;

    /**
     * Redirect address and scope are ignored.
     */
    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
    }
}
