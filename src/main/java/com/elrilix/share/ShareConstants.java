/*
 * Static app IDs and login tokens for three sharing SDKs; sQQToken takes APP_ID_QQ when the class
 * loads, so later changes miss it.
 */
package com.elrilix.share;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.connect.auth.QQToken;

public class ShareConstants {
	
	public static String APP_ID_WX = "YOUR_WX_APP_ID";
	public static String APP_ID_WB = "YOUR_WB_APP_ID";
	public static String APP_ID_QQ = "YOUR_QQ_APP_ID";
	
	public static Oauth2AccessToken sWeiboToken;
	public static QQToken sQQToken = new QQToken(APP_ID_QQ);
}
