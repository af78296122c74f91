/*
 * Wraps the Weibo, QQ, QQ Weibo and WeChat SDKs behind one shared instance that logs users in,
 * fetches profile data and posts a watermarked picture with a fixed caption. Callers get the
 * instance through getInstance, which rebinds the stored context on every call, and several
 * methods cast that context to Activity. Each platform client is built lazily by its config method
 * and kept in a field, so a config call must come before share calls that read that field. Login
 * callbacks write tokens into ShareConstants, which later share and user-info requests read back.
 */
package com.elrilix.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.elrilix.cache.CacheFileUtils;
import com.elrilix.manager.LogManager;
import com.elrilix.tool.Utils;
import com.elrilix.tool.WaterMarkUtils;
import com.elrilix.wxapi.WXShareSDK;
import com.tencent.connect.UserInfo;
import com.tencent.t.Weibo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方认证以及跳转
 */
@SuppressLint("ShowToast")
public class ShareManager {

    /**
     * Context from the latest getInstance call, used for toasts, analytics and SDK setup; methods
     * that cast it to Activity need it to be one, or the cast throws ClassCastException.
     */
    private Context context;

    private WeiboAuth mWeiboAuth;

    private SsoHandler mSsoHandler;

    private Tencent mTencent;

    private Weibo mWeibo;

    private WXShareSDK mWXShareSDK;

    /**
     * Replaced with a new registered instance on every configSina call, unlike the auth and SSO
     * handler, which are built once.
     */
    private IWeiboShareAPI mWeiboShareAPI;

    private UserInfo mInfoFromQQ;

    /**
     * QQ and SINA are the values stored in currentMode.
     */
    public static final int QQ = 0;

    public static final int SINA = 1;

    private static ShareManager mInstance;

    /**
     * Stays -1 until a Sina config call sets SINA or shareQQWithLocalUrl sets QQ.
     */
    private int currentMode = -1;


    public ShareManager(Context context) {
        this.context = context;
    }

    public int getCurrentMode() {
        return currentMode;
    }

    public void setCurrentMode(int currentMode) {
        this.currentMode = currentMode;
    }

    /**
     * One lazily created instance is shared, but its context is overwritten by each caller, so
     * callbacks started earlier will toast through whichever context was passed last.
     */
    public static ShareManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ShareManager(context);
        }
        mInstance.context = context;
        return mInstance;
    }

    /**
     * Sets the mode and supplies a fixed permission scope, then delegates.
     */
    public SsoHandler configSina(Activity activity, String APP_KEY, String REDIRECT_URL) {
        currentMode = SINA;
        String defSCOPE = "email,direct_messages_read,direct_messages_write,"
                + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                + "follow_app_official_microblog," + "invitation_write";
        return configSina(activity, APP_KEY, REDIRECT_URL, defSCOPE);
    }

    /**
     * The auth object and SSO handler keep the key, redirect and activity of their first creation;
     * registSina clears them to force a rebuild.
     */
    public SsoHandler configSina(Activity activity, String APP_KEY, String REDIRECT_URL, String SCOPE) {
        if (mWeiboAuth == null) {
            mWeiboAuth = new WeiboAuth(context, APP_KEY, REDIRECT_URL, SCOPE);
        }
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, APP_KEY);
        mWeiboShareAPI.registerApp();

        if (mSsoHandler == null) {
            mSsoHandler = new SsoHandler(activity, mWeiboAuth);
        }

        return mSsoHandler;
    }

    /**
     * Configures Sina first as a side effect, which also sets currentMode to SINA.
     */
    public boolean isWeiboAppInstalled() {

        // 创建微博 SDK 接口实例
        configSina((Activity) context, ShareConstants.APP_ID_WB, "http://www.sharehost.example");

        // Without the client installed, the answer comes from the SDK's environment check rather
        // than a plain false.
        if (!mWeiboShareAPI.isWeiboAppInstalled()) {
            return mWeiboShareAPI.checkEnvironment(true);
        } else {
            return true;
        }
    }

    public void registSina(WeiboAuthListener weiboAuthListener) {
        // Clearing both fields makes configSina build a new auth object and SSO handler bound to
        // the current context, which must be an Activity.
        mWeiboAuth = null;
        mSsoHandler = null;
        configSina((Activity) context, ShareConstants.APP_ID_WB, "http://www.sharehost.example");
        mSsoHandler.authorize(weiboAuthListener);
    }


    // 通过http请求发送微博
    public void shareSinaByHttp(final Context context, Bitmap src) {
        if (ShareConstants.sWeiboToken != null) {
            WeiboParameters params = new WeiboParameters();

            params.put("status", "#指尖上的装潢大师 #");
            // The picture is watermarked before upload, so the original bitmap is not what gets
            // posted.
            Bitmap bitmap = WaterMarkUtils.getInstence(context).createNewBitmap(src);
            params.put("pic", bitmap);
            params.put("access_token", ShareConstants.sWeiboToken.getToken());

            AsyncWeiboRunner.requestAsync("https://api.weibo.com/2/statuses/upload.json", params, "POST",
                    new RequestListener() {
                        @Override
                        public void onWeiboException(WeiboException arg0) {
                            Toast.makeText(context, "分享失败~", 500).show();
                        }

                        @Override
                        public void onComplete(String arg0) {
                            Toast.makeText(context, "分享成功~", 500).show();
                        }
                    });
        }
    }

    public void shareSinaByHttp(Context context, String localUrl) {
        // A null or empty path is ignored; BitmapFactory.decodeFile returns null for a file it
        // cannot decode, and that null is passed on.
        if (!TextUtils.isEmpty(localUrl)) {
            Bitmap bitmap = BitmapFactory.decodeFile(localUrl);
            shareSinaByHttp(context, bitmap);
        }
    }

    // 通过http请求获取Sina用户信息
    public void getUserInfoFromWeibo(final RequestListener listener) {
        // Always starts a fresh authorization through registSina, so the user is asked to log in
        // again.
        registSina(new WeiboAuthListener() {
            @Override
            public void onWeiboException(WeiboException arg0) {
                Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Bundle values) {

                // The token is stored globally before the request, so later HTTP shares can use it
                // even if the profile request fails.
                ShareConstants.sWeiboToken = Oauth2AccessToken.parseAccessToken(values);

                WeiboParameters params = new WeiboParameters();
                params.put("uid", ShareConstants.sWeiboToken.getUid());
                params.put("access_token", ShareConstants.sWeiboToken.getToken());

                // The profile response goes straight to the caller's listener; this class does not
                // parse it.
                AsyncWeiboRunner.requestAsync("https://api.weibo.com/2/users/show.json", params, "GET", listener);
            }

            @Override
            public void onCancel() {
                Toast.makeText(context, "取消登录", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Unlike registSina, reuses any existing auth object and SSO handler.
     */
    public void haveRegistSina(WeiboAuthListener weiboAuthListener) {
        configSina((Activity) context, ShareConstants.APP_ID_WB, "http://www.sharehost.example");
        mSsoHandler.authorize(weiboAuthListener);
    }

    private TextObject getTextObj(String content) {
        TextObject textObject = new TextObject();
        textObject.text = content;
        return textObject;
    }

    private ImageObject getImageObj(Bitmap bitmap) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    // 发送微博
    public void shareSina(Bitmap src) {
        Bitmap bitmap = WaterMarkUtils.getInstence(context).createNewBitmap(src);
        String content = "#指尖上的装潢大师 #";
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.imageObject = getImageObj(bitmap);
        message.textObject = getTextObj(content);
        SendMultiMessageToWeiboRequest req = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds serves as the transaction id that ties the response to
        // this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.multiMessage = message;
        MobclickAgent.onEvent(context, "shareSina");
        mWeiboShareAPI.sendRequest(req);
    }


    public void dealCallBack(IWeiboHandler.Response response, Intent data) {
        // Ignored when Sina was never configured.
        if (mWeiboShareAPI != null) {
            mWeiboShareAPI.handleWeiboResponse(data, response);
        }
    }


    public Tencent configQQ(String mAppid, Activity activity) {
        // The app id and activity of the first call are kept; getUserInfoFromQQ clears the field
        // to rebind.
        if (mTencent == null) {
            mTencent = Tencent.createInstance(mAppid, activity);
        }
        return mTencent;
    }

    public void configQQWB(Activity activity) {
        if (configQQ(ShareConstants.APP_ID_QQ, activity) != null) {
            // The QQ Weibo client is built once configQQ has made sure mTencent exists, and only
            // once, so it keeps the token object it was given first.
            if (mWeibo == null) {
                mWeibo = new Weibo(activity, ShareConstants.sQQToken);
            }
        }
    }

    /**
     * A null or empty path shows a failure toast, while a path to a missing file ends silently.
     */
    public void shareQQWBWithLocalUrl(final Activity activity, final String localUrl, final IUiListener iUiListener) {
        if (TextUtils.isEmpty(localUrl)) {
            Utils.showToast(context, "分享失败1~");
        } else {
            if (CacheFileUtils.isExists(localUrl)) {
                configQQWB(activity);
                if (mWeibo != null) {

                    // registQQ is given the stored context, not the activity parameter. When a
                    // session is already valid it returns true and the post goes out below;
                    // otherwise it starts a login and this listener posts after it completes, so
                    // each path sends once.
                    boolean isShare = getInstance(context).registQQ((Activity) context, new IUiListener() {

                        @Override
                        public void onError(UiError arg0) {
                            Utils.showToast(context, "分享失败~");
                        }

                        @Override
                        public void onComplete(Object response) {
                            JSONObject json = (JSONObject) response;
                            try {
                                if (json.has("access_token") && json.has("openid")) {
                                    // The expiry passed here differs from the one LoginQQListner
                                    // stores.
                                    ShareConstants.sQQToken.setAccessToken(json.getString("access_token"), "3600");
                                    ShareConstants.sQQToken.setOpenId(json.getString("openid"));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            MobclickAgent.onEvent(context, "shareQQWB");
                            mWeibo.sendPicText("来自【画咖】", localUrl, iUiListener);
                        }

                        @Override
                        public void onCancel() {
                            Utils.showToast(context, "取消分享~");
                        }
                    });

                    if (isShare) {
                        MobclickAgent.onEvent(context, "shareQQWB");
                        mWeibo.sendPicText("来自【画咖】", localUrl, iUiListener);
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the existing session is valid; false means a login was started and
     * its result arrives through the listener.
     */
    public boolean registQQ(final Activity activity, final IUiListener iUiListener) {
        configQQ(ShareConstants.APP_ID_QQ, activity);
        boolean isShare = false;

        if (!mTencent.isSessionValid()) {
            mTencent.login(activity, "all", iUiListener);
        } else {
            isShare = true;
        }

        return isShare;
    }

    public void getUserInfoFromQQ(final Activity activity, final IUiListener iUiListener) {
        // Dropping the client forces a new one bound to this activity before logging in.
        mTencent = null;
        configQQ(ShareConstants.APP_ID_QQ, activity);
        mTencent.login(activity, "all", new LoginQQListner() {

            @Override
            void doComplete() {
                LogManager.d("ShareManager", ShareConstants.sQQToken.getOpenId());
                // Built from the shared token, which LoginQQListner updated just before calling
                // doComplete.
                mInfoFromQQ = new UserInfo(activity, ShareConstants.sQQToken);
                mInfoFromQQ.getUserInfo(iUiListener);
            }

        });
    }

    /**
     * Shared login handling: onComplete stores the token when both fields are present, prints and
     * ignores JSON errors, then always calls doComplete, even if no token was stored.
     */
    abstract class LoginQQListner implements IUiListener {

        @Override
        public void onError(UiError arg0) {
            Utils.showToast(context, "登录失败~");
        }


        abstract void doComplete();

        @Override
        public void onComplete(Object response) {
            JSONObject json = (JSONObject) response;
            try {
                if (json.has("access_token") && json.has("openid")) {
                    ShareConstants.sQQToken.setAccessToken(json.getString("access_token"), "360000");
                    ShareConstants.sQQToken.setOpenId(json.getString("openid"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            doComplete();
        }

        @Override
        public void onCancel() {
            Utils.showToast(context, "取消登录~");
        }
    }

    /**
     * Posts the local image with fixed title, summary and target link; req_type 1 is passed to the
     * SDK as given.
     */
    public void shareQQWithLocalUrl(final Activity activity, final String localUrl, final IUiListener iUiListener) {
        configQQ(ShareConstants.APP_ID_QQ, activity);

        if (mTencent != null) {
            currentMode = QQ;
            Bundle bundle = new Bundle();
            bundle.putString("targetUrl", "http://www.sharehost.example");
            bundle.putString("title", "来自【画咖app】");
            bundle.putString("summary", "指尖上的装潢大师 ");
            bundle.putString("appName", "画咖");
            bundle.putInt("req_type", 1);
            bundle.putString("imageLocalUrl", localUrl);

            // Clients that support SSO login get a QQ share; otherwise the same bundle goes to
            // Qzone, and both record the same analytics event.
            if (mTencent.isSupportSSOLogin(activity)) {
                MobclickAgent.onEvent(context, "shareQQ");
                mTencent.shareToQQ(activity, bundle, iUiListener);
            } else {
                MobclickAgent.onEvent(context, "shareQQ");
                mTencent.shareToQzone(activity, bundle, iUiListener);
            }
        }
    }


    /**
     * The client is created once, but init runs on every call, including each shareWX.
     */
    public void configWX(String mAppid) {
        if (mWXShareSDK == null) {
            mWXShareSDK = new WXShareSDK(context);
        }
        mWXShareSDK.init();
    }


    /**
     * Returns false until configWX has created the client.
     */
    public boolean registWX() {
        if (mWXShareSDK == null) {
            return false;
        }
        return mWXShareSDK.WXRegisterApp();
    }

    public boolean shareWX(Bitmap bmp, boolean isTimeLine) {
        // Configures first, so the client exists before sharing.
        configWX(ShareConstants.APP_ID_WX);
        if (mWXShareSDK == null) {
            return false;
        }
        return mWXShareSDK.WXShareWithImg(bmp, isTimeLine);
    }

    public boolean openWX() {
        // Returns false if WeChat was never configured.
        if (mWXShareSDK == null) {
            return false;
        }
        return mWXShareSDK.getApiWX().openWXApp();
    }


    /**
     * Null until configQQ has run, and briefly during getUserInfoFromQQ.
     */
    public Tencent getmTencent() {
        return mTencent;
    }
}
