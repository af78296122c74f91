// Stand-in for the old Weibo SDK API that this app calls (the served SDK has another API): a plain
// sign-in and share service that works offline from its input.
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Makes the share API. It says the Weibo client is there when the package manager knows its
 * package, shows no download dialog, and hands a message to the client as an Intent with the
 * action below, carrying the transaction, the text and the picture's bytes.
 */
public class WeiboShareSDK {

    public static final String ACTION_SHARE = "com.sina.weibo.sdk.action.SHARE";

    static final String WEIBO_PACKAGE = "com.sina.weibo";

    public static IWeiboShareAPI createWeiboAPI(final Context context, final String appKey) {
        return new IWeiboShareAPI() {
            private boolean registered;

            @Override
            public boolean registerApp() {
                registered = true;
                return true;
            }

            @Override
            public boolean isWeiboAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean checkEnvironment(boolean showDownloadDialog) {
                return isWeiboAppInstalled();
            }

            @Override
            public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
                if (!registered || request == null || request.multiMessage == null) {
                    return false;
                }
                Intent intent = new Intent(ACTION_SHARE);
                intent.putExtra("appKey", appKey);
                intent.putExtra("transaction", request.transaction);
                if (request.multiMessage.textObject != null) {
                    intent.putExtra("text", request.multiMessage.textObject.text);
                }
                if (request.multiMessage.imageObject != null) {
                    intent.putExtra("image", request.multiMessage.imageObject.imageData);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleWeiboResponse(Intent data, IWeiboHandler.Response response) {
                if (data == null || data.getExtras() == null || response == null) {
                    return false;
                }
                response.onResponse(data.getExtras());
                return true;
            }
        };
    }
}
