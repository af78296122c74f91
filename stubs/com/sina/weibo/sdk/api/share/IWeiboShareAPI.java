// Stand-in for the old Weibo SDK API that this app calls (the served SDK has another API): a plain
// sign-in and share service that works offline from its input.
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface IWeiboShareAPI {

    boolean registerApp();

    boolean isWeiboAppInstalled();

    boolean checkEnvironment(boolean showDownloadDialog);

    boolean sendRequest(SendMultiMessageToWeiboRequest request);

    boolean handleWeiboResponse(Intent data, IWeiboHandler.Response response);
}
