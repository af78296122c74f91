// Stand-in for the QQ SDK that this app calls, which no registry serves: a plain sign-in and share
// service that works offline from its input.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/** The signed-in user's information, made up here from the token's openid. */
public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (token.getOpenId() == null) {
            listener.onError(new UiError(100030, "not signed in", null));
        } else {
            listener.onComplete(Tencent.json("ret", "0", "openid", token.getOpenId(), "nickname", "QQ " + token.getOpenId()));
        }
    }
}
