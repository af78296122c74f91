/*
 * Wraps the xUtils image loader and HTTP client behind one lazily created shared instance for
 * image display and REST calls. Image methods route every URL or file path to one BitmapUtils,
 * using either a general or an avatar display config that is built once and reused. For network
 * calls, setRequest checks connectivity and picks a timeout and HTTP method from the enum's type.
 * requestGet and requestPost then send to the base URL plus the API path, parse the reply into a
 * ResponseMessage and branch on its error code. release tears down the shared tools so the next
 * getInstance builds fresh ones.
 */
package com.elrilix.protocol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elrilix.R;
import com.elrilix.cache.CacheFileUtils;
import com.elrilix.config.ErrorCode;
import com.elrilix.entity.ResponseMessage;
import com.elrilix.json.ParserManager;
import com.elrilix.manager.LogManager;
import com.elrilix.tool.SettingUtil;
import com.elrilix.tool.Utils;

import java.io.File;

@SuppressLint("ShowToast")
public class ProtocolManager {

    /** GET */
    public static final int REQ_GET = 1;
    /** POST */
    public static final int REQ_POST = 0;
    /** FILE */
    public static final int REQ_FILE = 2;

    /***
     * 域名前缀
     */
    public static final String BASE_URL = "http://192.168.10.15:8081/rest/huayou";
    public static final String URL_PREFIX = "imagehost.example";
    /**
     * This is the application context when built through getInstance; it is used for resources,
     * toasts and broadcasts.
     */
    private Context context;
    
    private static final String TAG = ProtocolManager.class.getSimpleName();
    /**
     * Filled by getInstance and cleared by release.
     */
    private static ProtocolManager mInstance;
    
    private BitmapUtils bitmapUtils;
    private BitmapDisplayConfig displayConfig;
    private BitmapDisplayConfig avatarDisplayConfig;//头像显示配置
    private static final int diskCacheSize = 1024 * 1024 * 30;//SD卡缓存大小
    private HttpUtils httpUtils;

    /**
     * Each direct call builds its own BitmapUtils and HttpUtils; only getInstance reuses one
     * instance.
     */
    public ProtocolManager(Context context) {
    	this.context = context;
        initBitmapUtils();
    }
    
    private void initBitmapUtils() {
		// Images loaded through this object are cached in the directory CacheFileUtils returns for
		// that name.
		bitmapUtils = new BitmapUtils(context, CacheFileUtils.getSDImagePath("sdimages"));
        // At most three image loads run at the same time.
        bitmapUtils.configThreadPoolSize(3);
        // One client is shared by all requests, so a timeout set in setRequest stays on it until
        // the next call changes it.
        httpUtils = new HttpUtils();
	}
    
    public static ProtocolManager getInstance(Context context){
    	if(mInstance == null){
    		// The application context is kept, so the singleton holds no Activity.
    		mInstance = new ProtocolManager(context.getApplicationContext());
    	}
    	return mInstance;
    }

    /**
     * 清除键值图片缓存
     */
    public void cleanCache(){
    	bitmapUtils.clearCache();
    }
    
    /**
     * 释放ProtocolManager对象，关闭缓存。
     */
    public void release(){
    	// Release closes the image cache and clears the static instance, so a later getInstance
    	// call creates a new manager.
    	bitmapUtils.closeCache();
    	bitmapUtils = null;
    	httpUtils = null;
    	mInstance = null;
    }

    public void cleanBitmap(String key){
    	if(TextUtils.isEmpty(key)){
    		return;
    	}
    }

    /**一般图片显示*/
    public void disPlay(ImageView imageView, String imageUrl){
    	disPlay(imageView, imageUrl, getBitmapDisplayConfig());
    }
    
    /**头像显示*/
    public void disPlayAvatar(ImageView imageView,String imageUrl){
    	disPlay(imageView, imageUrl, getAvatarDisplayConfig());
    }
    
    public void disPlay(ImageView imageView, String imageUrl, BitmapDisplayConfig bitmapDisplayConfig){
    	// Every displayed URL is logged at error level.
    	LogManager.e(TAG, "imageUrl------>"+ imageUrl);
    	bitmapUtils.display(imageView, imageUrl, bitmapDisplayConfig);
    }
    
    //一般图片显示配置
    private BitmapDisplayConfig getBitmapDisplayConfig() {
    	// The config is built on first use and reused; the same drawable serves as both the
    	// loading and the failure image.
    	if(displayConfig == null){
    		displayConfig = new BitmapDisplayConfig();
    		Drawable loadingDrawable = context.getResources().getDrawable(R.drawable.loading_bg);
    		displayConfig.setLoadingDrawable(loadingDrawable);
    		displayConfig.setLoadFailedDrawable(loadingDrawable);
    	}
		return displayConfig;
	}
    
  //头像图片显示配置
  	private BitmapDisplayConfig getAvatarDisplayConfig() {
  		if(avatarDisplayConfig == null){
  			avatarDisplayConfig = new BitmapDisplayConfig();
  			Drawable loadingDrawable = context.getResources().getDrawable(R.drawable.loading_bg);
  			avatarDisplayConfig.setLoadingDrawable(loadingDrawable);
  			avatarDisplayConfig.setLoadFailedDrawable(loadingDrawable);
  			// Avatars are decoded to at most 150 by 150 pixels, which keeps memory low for small
  			// profile images.
  			avatarDisplayConfig.setBitmapMaxSize(new BitmapSize(150, 150));
  		}
  		return avatarDisplayConfig;
  	}
    
    /** 加载url为图片url，限定了displayConfig*/
    public void loadImage(ImageView imageView, String imageUrl, BitmapDisplayConfig displayConfig){
    	disPlay(imageView, imageUrl, displayConfig);
    }
    
    /** 加载url为图片url*/
    public void loadImage(ImageView imageView, String imageUrl){
    	disPlay(imageView, imageUrl);
    }
    
    /** 加载url为头像*/
    public void loadAvatarImage(ImageView imageView,String imageUrl){
    	disPlayAvatar(imageView, imageUrl);
    }
    
    /** 本地路径加载图片*/
    public void loadSdcardImage(ImageView imageView, String filePath)
    {
    	// No display config is passed here, so the loading and failure images set above are not
    	// used.
    	bitmapUtils.display(imageView, filePath);
    }
    
    /** 本地路径加载图片*/
    public void loadSdcardImage(ImageView imageView, String filePath, BitmapDisplayConfig displayConfig){
    	bitmapUtils.display(imageView, filePath, displayConfig);
    }

    /**
     * 
     * @param urlEnum 地址
     * @param listener 监听
     * @param params 请求参数
     */
	public void setRequest(ProtocolEnum urlEnum,RequestListener listener,RequestParams params) {
		
		//1.网络是否连接
		if (!Utils.isConnect(context)) {
			// When offline, the listener gets a failure and the user also sees a toast.
			if (listener != null) {
				listener.onRequestFiled("网络未连接~");
			}
			Utils.showToast(context,"请检查网络连接~");
			return;
		}
		// A null enum or params, or a call after release, gives the listener a failure with the
		// same message but shows no toast.
		if (urlEnum == null || params==null || httpUtils==null) {
			if (listener != null) {
				listener.onRequestFiled("网络未连接~");
			}
			return;
		}
		buildParams(params);
		int type = urlEnum.type;
		String url = urlEnum.value;
		// For example, an enum with type 2 becomes a POST with a 60-second timeout. A type other
		// than 0, 1 or 2 sends nothing and never calls the listener.
		switch (type) {
		case ProtocolManager.REQ_POST:
			httpUtils.configTimeout(10000);
			requestPost(url,params,listener);
			break;
		case ProtocolManager.REQ_GET:
			httpUtils.configTimeout(10000);
			requestGet(url,params,listener);
			break;
		case ProtocolManager.REQ_FILE:
			httpUtils.configTimeout(60000);
			requestPost(url,params,listener);
			break;
		}
	}

	private void buildParams(RequestParams params) {
	}

	/** The base saved with SettingUtil.saveBaseIp, or BASE_URL when none is saved. */
	private String getBaseUrl() {
		// The full URL is this base with the API path appended and no separator added, so the path
		// must carry its own leading slash.
		String base = SettingUtil.getBaseIp();
		return TextUtils.isEmpty(base) ? BASE_URL : base;
	}
	
	/**	
	 *  
	 * @param uriAPI 不需要包含url前缀
	 * @param params 请求参数
	 * @param listener 监听
	 */
	public void requestGet(final String uriAPI,RequestParams params,final RequestListener listener) {
		LogManager.e(TAG, "URL_PREFIX + get----->"+getBaseUrl()+uriAPI);
		// The callback runs when the request finishes; the listener is told of the outcome only
		// from inside it.
		httpUtils.send(HttpRequest.HttpMethod.GET, getBaseUrl()+uriAPI, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String errorMsg) {

				if (listener != null) {
					listener.onRequestFiled(errorMsg);
				}
				// HTTP 412 is treated as an expired login, after the listener has already seen the
				// failure.
				if (error!=null && error.getExceptionCode() == 412) {
					redirectLogin();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

	            // An empty or unconvertible body is reported as a failure instead of being parsed.
	            String json = Utils.string2Json(responseInfo.result);
	            if (TextUtils.isEmpty(json)) {
	            	if (listener != null) {
	            		listener.onRequestFiled("返回数据为空");
	            	}
	            	return ;
	            }
	            LogManager.e(TAG, "URL_PREFIX + json----->"+json);
	            // A parse result of null is also reported as a failure, in the else branch below.
	            ResponseMessage msg = (ResponseMessage)ParserManager.getInstance().jsonToObject(json, ResponseMessage.class);
	            if (msg != null){
	            	String errorCode = msg.getErrorCode();
	            	// Error codes that need a side effect still reach the listener first as a
	            	// success, so the caller can read the message before any redirect happens.
	            	if(ErrorCode.YOU_MUST_LOGIN.equals(errorCode)){
		 				if (listener != null) {
		 					listener.onRequestSucess(msg);
		 				}
						redirectLogin();
	            	}else if(ErrorCode.PASSED_PARAMETERS_ERROR.equals(errorCode)){
		 				if (listener != null) {
		 					listener.onRequestSucess(msg);
		 				}
	            	}else if(ErrorCode.NOT_OFFICE_ERROR.equals(errorCode)){
		 				if (listener != null) {
		 					listener.onRequestSucess(msg);
		 				}
		 	            // Leaving the office network stores the flag, the server's message and its
		 	            // redirect URL, then broadcasts the finish action to close pages.
		 	            SettingUtil.saveIsOffice(false);
		 	            SettingUtil.saveOfficeTips(msg.getMessage());
		 	            SettingUtil.saveOfficeUrl(msg.getRedictURL());
		 	           exit();
		 	           redirectLogin();
	            	}else{
		 				if (listener != null) {
		 					listener.onRequestSucess(msg);
		 				}
	        		}
            	}else{
            		if (listener != null) {
            			listener.onRequestFiled("返回数据为空");
            		}
            	}
			}

		});
		
	}
	/**		
	 * 
	 * @param uriAPI 不需要包含url前缀
	 * @param params 请求参数
	 * @param listener 监听
	 */
	public void requestPost(final String uriAPI,RequestParams params,final RequestListener listener) {
		
	    LogManager.e(TAG, "URL_PREFIX + post----->"+getBaseUrl()+uriAPI);
		// The same flow as requestGet, with the parameters sent as a POST body.
		httpUtils.send(HttpRequest.HttpMethod.POST, getBaseUrl()+uriAPI, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String errorMsg) {

				if (listener != null) {
					listener.onRequestFiled(errorMsg);
				}
				if (error!=null && error.getExceptionCode() == 412) {
					redirectLogin();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

	            String json = Utils.string2Json(responseInfo.result);
	            if (TextUtils.isEmpty(json)) {
	            	if (listener != null) {
	            		listener.onRequestFiled("返回数据为空");
	            	}
	            	return ;
	            }
	            LogManager.e(TAG, "URL_PREFIX + json----->"+json);
	            ResponseMessage msg = (ResponseMessage)ParserManager.getInstance().jsonToObject(json, ResponseMessage.class);
	            if (msg != null){
	            	String errorCode = msg.getErrorCode();
	            	if(ErrorCode.YOU_MUST_LOGIN.equals(errorCode)){
		 				if (listener != null) {
		 					listener.onRequestSucess(msg);
		 				}
						// Must-login replies redirect only after the listener has been notified.
						redirectLogin();
	            	}else if(ErrorCode.PASSED_PARAMETERS_ERROR.equals(errorCode)){
		 				if (listener != null) {
		 					listener.onRequestSucess(msg);
		 				}
	            	}else if(ErrorCode.NOT_OFFICE_ERROR.equals(errorCode)){
		 				if (listener != null) {
		 					listener.onRequestSucess(msg);
		 				}
		 	            SettingUtil.saveIsOffice(false);
		 	            SettingUtil.saveOfficeTips(msg.getMessage());
		 	            SettingUtil.saveOfficeUrl(msg.getRedictURL());
		 	           // The settings are saved before the finish broadcast, so pages that react
		 	           // to it can read the new values.
		 	           exit();
		 	           redirectLogin();
	            	}else{
		 				if (listener != null) {
		 					listener.onRequestSucess(msg);
		 				}
	        		}
            	}else{
            		if (listener != null) {
            			listener.onRequestFiled("返回数据为空");
            		}
            	}
			}

		});
	}
	
	public HttpHandler loadFile(String loadUrl,String filePth,boolean isRe,
			RequestCallBack<File> callBack){
		// The URL is used as given, without the base prefix, and there is no connectivity check or
		// timeout change. In xUtils, the boolean is the auto-resume flag.
		return httpUtils.download(loadUrl, filePth, isRe, callBack);
	}
	
	/** 回调接口 */
	public interface RequestListener {

		/**
		 * 请求成功
		 * 
		 * @param msg
		 *            返回的消息
		 */
		public void onRequestSucess(ResponseMessage msg);

		/**
		 * 请求失败
		 * 
		 * @param errorMsg
		 *            错误信息
		 */
		public void onRequestFiled(String errorMsg);
	}
	
	/**
	 * 发送关闭页面广播
	 */
	public void exit(){
	    // The broadcast only announces the finish action; any receiver registered for it decides
	    // which pages close.
	    Intent intent = new Intent();
	    intent.setAction("com.hiart.ui.receiver.FINISH");
	    context.sendBroadcast(intent);
	}
	
	private void redirectLogin(){
	}
   
}
