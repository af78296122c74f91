// Stand-in for the QQ SDK that this app calls, which no registry serves: a plain sign-in and share
// service that works offline from its input.
package com.tencent.t;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/** QQ Weibo: a post of a local picture completes, of a missing or empty file fails. */
public class Weibo {

    public Weibo(Context context, QQToken token) {
    }

    /**
     * The text is ignored here.
     */
    public void sendPicText(String text, String picturePath, IUiListener listener) {
        Tencent.share(picturePath, listener);
    }
}
