// Stand-in for the old Weibo SDK API that this app calls (the served SDK has another API): a plain
// sign-in and share service that works offline from its input.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest {
    public String transaction;
    public WeiboMultiMessage multiMessage;
}
