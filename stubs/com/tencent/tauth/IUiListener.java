// Stand-in for the QQ SDK that this app calls, which no registry serves: a plain sign-in and share
// service that works offline from its input.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
