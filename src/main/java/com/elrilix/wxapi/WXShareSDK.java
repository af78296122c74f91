package com.elrilix.wxapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.elrilix.share.ShareConstants;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * The WeChat share, on the WeChat SDK.
 */
public class WXShareSDK {

	private static final int THUMB_SIZE = 150;

	private final Context context;
	private IWXAPI api;

	public WXShareSDK(Context context) {
		this.context = context;
	}

	/**
	 * Without the check of WeChat's signing certificate, which only the real client carries.
	 */
	public void init() {
		api = WXAPIFactory.createWXAPI(context, ShareConstants.APP_ID_WX, false);
	}

	public boolean WXRegisterApp() {
		// init must run first; api is null until then.
		return api.registerApp(ShareConstants.APP_ID_WX);
	}

	/**
	 * Sends the picture as an image message with a thumbnail, to the timeline or to a friend.
	 */
	public boolean WXShareWithImg(Bitmap bmp, boolean isTimeLine) {
		WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bmp));
		// The thumbnail is squeezed to 150x150 whatever the picture's ratio, and sent as JPEG at
		// quality 80.
		Bitmap thumb = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
		msg.thumbData = out.toByteArray();
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The time in milliseconds tells one request from another.
		req.transaction = "img" + System.currentTimeMillis();
		req.message = msg;
		// As the tests check, the timeline is scene 1 and a session is scene 0.
		req.scene = isTimeLine ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		return api.sendReq(req);
	}

	public IWXAPI getApiWX() {
		return api;
	}
}
