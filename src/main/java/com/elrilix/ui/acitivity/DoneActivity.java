/*
 * Shows a finished picture whose file path comes in the launching intent, and offers two bottom
 * popups: one shares the picture, the other takes a new picture from the camera or gallery. Each
 * share choice first renders a 640-pixel square copy on a white background through WaterMarkUtils,
 * then gives that path to ShareManager for the chosen service. New-picture choices start another
 * activity for a result, and onActivityResult checks what comes back and opens MainActivity with
 * the path. One popupWindow field holds whichever popup is showing, and the static isSina flag
 * decides whether results are passed on to Weibo's SSO handler.
 */
package com.elrilix.ui.acitivity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lidroid.xutils.task.Priority;
import com.lidroid.xutils.task.PriorityAsyncTask;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.elrilix.BaseActivity;
import com.elrilix.R;
import com.elrilix.cache.CacheFileUtils;
import com.elrilix.cache.DataConstants;
import com.elrilix.share.ShareConstants;
import com.elrilix.share.ShareManager;
import com.elrilix.tool.Utils;
import com.elrilix.tool.WaterMarkUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.File;

public class DoneActivity extends BaseActivity implements OnClickListener{
	/**
	 * Request codes matched in onActivityResult; results with any other code skip the switch but
	 * still reach the Weibo and QQ forwarding below it.
	 */
	private static final int RETURN_IMAGE_FROM_PHOTO = 1002;
	private static final int RETURN_IMAGE_FROM_CAMERA = 1001;
	private RelativeLayout rl_new;
	private RelativeLayout rl_share;
	public ImageView iv_pic;
	private PopupWindow popupWindow;
	/**
	 * Side of the square share image, passed as widthOrHeight to createNewBitmapWithSpecialBG,
	 * which fits the picture inside it on a white background.
	 */
	private static final int SHARE_WIDTH = 640;
	private String mFileUri;
	/**
	 * Static, so it outlives this instance; cleared whenever the share popup opens and set only
	 * once a Weibo share has actually been started.
	 */
	private static boolean isSina = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_done);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// If the key is absent, mFileUri stays null: no picture is shown and the share popup never
		// opens.
		if(bundle.containsKey(MainActivity.FIEL_URI_FLAG)){
			mFileUri = bundle.getString(MainActivity.FIEL_URI_FLAG);
		}
		initView();
	}

	private void initView() {
		rl_new = findViewById(R.id.rl_new);
		rl_share = findViewById(R.id.rl_share);
		iv_pic = findViewById(R.id.iv_pic);
		if(mFileUri != null){
			// decodeFile returns null for a missing or undecodable file, which leaves the view
			// empty.
			iv_pic.setImageBitmap(BitmapFactory.decodeFile(mFileUri));
		}
		rl_new.setOnClickListener(this);
		rl_share.setOnClickListener(this);

	}
	/**
	 * 显示分享PopupWindow
	 */
	private void showSharePopupWindow() {
		isSina = false;
		// With no file path the whole share popup is skipped silently.
		if(mFileUri!=null){
			final View view = LayoutInflater.from(this).inflate(
					R.layout.layout_popwindow_share, null);
			// The window fills the screen, so a tap outside the menu lands on the root view, whose
			// listener below dismisses it.
			popupWindow = new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissPopupWindow();
				}
			});
			// pop_1 to pop_5 each build the square copy on the UI thread before sharing; the
			// helper returns the saved share_ path, or the original path if saving fails, so the
			// share still goes ahead with the unpadded picture.
			view.findViewById(R.id.pop_1).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
                    //分享微信朋友圈
                    String shareUri = WaterMarkUtils.getInstence(DoneActivity.this).createNewBitmapWithSpecialBG(mFileUri, SHARE_WIDTH);
					shareWX(shareUri,true);
					dismissPopupWindow();
				}
			});
			view.findViewById(R.id.pop_2).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
                    //分享微信好友
                    String shareUri = WaterMarkUtils.getInstence(DoneActivity.this).createNewBitmapWithSpecialBG(mFileUri, SHARE_WIDTH);
					dismissPopupWindow();
					shareWX(shareUri,false);
				}
			});
			view.findViewById(R.id.pop_3).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
                    //分享微博
                    String shareUri = WaterMarkUtils.getInstence(DoneActivity.this).createNewBitmapWithSpecialBG(mFileUri, SHARE_WIDTH);
					shareSina( shareUri);
					dismissPopupWindow();
				}
			});
			view.findViewById(R.id.pop_4).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
                    //分享QQ
                    String shareUri = WaterMarkUtils.getInstence(DoneActivity.this).createNewBitmapWithSpecialBG(mFileUri, SHARE_WIDTH);
					shareQQ(shareUri);
					dismissPopupWindow();
				}
			});
			view.findViewById(R.id.pop_5).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
                    //分享QQ微博
                    String shareUri = WaterMarkUtils.getInstence(DoneActivity.this).createNewBitmapWithSpecialBG(mFileUri, SHARE_WIDTH);
					shareQQWB(shareUri);
					dismissPopupWindow();
				}
			});
			// pop_6 and pop_7 only close the menu.
			view.findViewById(R.id.pop_6).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissPopupWindow();
				}
			});
			view.findViewById(R.id.pop_7).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissPopupWindow();
				}
			});
			// The window was created just above, so this check passes and the menu slides in at
			// the bottom of the content view.
			if(!popupWindow.isShowing()){
				View viewRoot = getWindow().getDecorView().findViewById(android.R.id.content);
				popupWindow.setAnimationStyle(R.style.AnimationPreview);
				popupWindow.showAtLocation(viewRoot, Gravity.BOTTOM, 0, 0);
			}
		}
	}

	/**
	 * 分享作品到QQ微博
	 * @param uri 图片路径
	 */
	private void shareQQWB(String uri){

		// The outcome of the QQ Weibo share is reported only through toasts from this listener.
		ShareManager.getInstance(DoneActivity.this).shareQQWBWithLocalUrl(this, uri, new IUiListener(){

			@Override
			public void onError(UiError arg0) {
				Utils.showToast(DoneActivity.this, "分享失败~");
			}

			@Override
			public void onComplete(Object arg0) {
				Utils.showToast(DoneActivity.this, "分享成功~");
			}

			@Override
			public void onCancel() {
				Utils.showToast(DoneActivity.this, "取消分享~");
			}
		});
	}

	/**
	 * 分享到微信
	 * @param uri 图片路径
	 * @param isTimeLine 是否分享到朋友圈
	 */
	private void shareWX(String uri,boolean isTimeLine){
		// The whole image is decoded into memory, so OutOfMemoryError is caught alongside
		// exceptions; a null decode and any failure both end in the same failure toast.
		try{
			Bitmap bitmap = BitmapFactory.decodeFile(uri);
			if(bitmap == null){
				Utils.showToast(DoneActivity.this, "分享失败~");
			}else{
				ShareManager.getInstance(DoneActivity.this).shareWX( bitmap,isTimeLine);
			}
		}catch(Exception | OutOfMemoryError e){
			Utils.showToast(DoneActivity.this, "分享失败~");
		}
	}

	/**
	 * 分享作品到QQ
	 * @param uri 图片路径
	 */
	private void shareQQ(String uri){
		// QQ receives the file path itself rather than a decoded bitmap.
		if(TextUtils.isEmpty(uri)){
			Utils.showToast(DoneActivity.this, "分享的作品不存在~");
		}else{
			ShareManager.getInstance(this).shareQQWithLocalUrl(this, uri, new IUiListener() {

				@Override
				public void onError(UiError arg0) {
					Utils.showToast(DoneActivity.this, "分享失败~");
				}

				@Override
				public void onComplete(Object arg0) {
					Utils.showToast(DoneActivity.this, "分享成功~");
				}

				@Override
				public void onCancel() {
					Utils.showToast(DoneActivity.this, "取消分享~");
				}
			});
		}
	}

	/**
	 * 分享微博
	 * @param uri 图片路径
	 */
	private void shareSina(String uri){
		// Three checks run in order: the path, the decode, then whether the Weibo app is
		// installed; each failure shows a toast and stops.
		if(TextUtils.isEmpty(uri)){
			Utils.showToast(DoneActivity.this, "分享的作品不存在~");
		}else{
			Bitmap bitmap = BitmapFactory.decodeFile(uri);
			if(bitmap == null){
				Utils.showToast(DoneActivity.this, "分享失败~");
			}else{
				boolean isInstalled = ShareManager.getInstance(DoneActivity.this).isWeiboAppInstalled();
				if(!isInstalled){
					Utils.showToast(DoneActivity.this, "分享失败~");
				}else{
					// Set before sharing so that the result coming back from Weibo is forwarded to
					// its SSO handler in onActivityResult.
					isSina = true;
					ShareManager.getInstance(DoneActivity.this).shareSina(bitmap);
				}
			}
		}
	}

	/**
	 * 显示拍照,图库PopupWindow
	 */
	private void showReportPopupWindow() {
		// Unlike the share menu, this one opens even when no picture is loaded.
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_popupwindow_bottommenu1, null);
		popupWindow = new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopupWindow();
			}
		});
		view.findViewById(R.id.pop_1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				callCamera();
				dismissPopupWindow();
			}
		});
		view.findViewById(R.id.pop_2).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				callPhoto();
				dismissPopupWindow();
			}
		});
		if(!popupWindow.isShowing()){
			View viewRoot = getWindow().getDecorView().findViewById(android.R.id.content);
			popupWindow.setAnimationStyle(R.style.AnimationPreview);
			popupWindow.showAtLocation(viewRoot, Gravity.BOTTOM, 0, 0);
		}
	}
	/**
	 * 隐藏PopupWindow
	 */
	private void dismissPopupWindow() {
		// The field is cleared even if nothing was showing, so the next popup always builds a
		// fresh window.
		if(popupWindow!=null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		popupWindow = null;
	}
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rl_new:
			showReportPopupWindow();
			break;
		case R.id.rl_share:
			showSharePopupWindow();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// A camera result is handled whatever its resultCode; cameraBack decides by whether the
		// photo file exists.
		case RETURN_IMAGE_FROM_CAMERA:
			cameraBack();
			break;
		case RETURN_IMAGE_FROM_PHOTO:
			// A cancelled gallery pick returns here, so the Weibo and QQ forwarding below is
			// skipped for it.
			if ( data == null){
				return;
			}
			photoBack(data);

			break;
		}
		/** 使用SSO授权必须添加如下代码 */
		if(isSina){
			// Needed for Weibo SSO: the authorization result comes back through this activity and
			// must be handed to the handler.
			SsoHandler ssoHandler =
					ShareManager.getInstance(DoneActivity.this).configSina(DoneActivity.this,
							ShareConstants.APP_ID_WB, "http://www.redirect.example");
			if(ssoHandler != null){
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
		// Every result that gets this far is also offered to the QQ handler.
		ShareManager.getInstance(DoneActivity.this).configQQ(ShareConstants.APP_ID_QQ, this).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 启动相机
	 */
	private void callCamera() {
		Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 指定图片的存放位置和名称（图片路径）
		DataConstants.picUri = CacheFileUtils.getUpLoadPhotosPath();
		Uri uri = Uri.fromFile(new File(DataConstants.picUri));
		in.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		in.putExtra("orientation", 0);
		startActivityForResult(in, RETURN_IMAGE_FROM_CAMERA);
	}

	/**
	 * 调用相册
	 */
	private void callPhoto() {
		Intent picture = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);// 调用图库
		startActivityForResult(picture, RETURN_IMAGE_FROM_PHOTO);// 返回图片
	}

	/**
	 * 相册返回
	 */
	private void photoBack(final Intent data) {
		// 相册
		final Uri selectedImage = data.getData();
		// Resolves the picked content Uri to a file path off the UI thread; onPostExecute then
		// runs on the UI thread with that path or null.
		PriorityAsyncTask<Object, String, String> task = new PriorityAsyncTask<Object, String, String>() {// 启动异步进程获取图片真实路径
			@Override
			protected String doInBackground(Object... params) {
				String picturePath;
				String[] filePathColumns = {MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.ORIENTATION};
				Cursor c = DoneActivity.this.getContentResolver().query(
						selectedImage,
						filePathColumns, null, null, null);
				if(c!=null){
					// An empty cursor or one without the DATA column gives null.
					// Only the DATA column is read, and ORIENTATION is queried but unused.
					picturePath = null;
					try {
						int columnIndex = c.getColumnIndex(filePathColumns[0]);
						if (c.moveToFirst() && columnIndex >= 0) {
							picturePath = c.getString(columnIndex);
						}
					} finally {
						c.close();
					}
					return picturePath;
				}
				else return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if(result==null){
					Utils.showToast(DoneActivity.this,"请重新选择！");
				} else {
					//这里要对图片进行校验
					if(checkPic(result)){
						// A gallery path is stored as the current picture only after it passes
						// checkPic.
						DataConstants.picUri = result;
						trunToMainActivity(result);
					}
				}
			}
		};
		task.setPriority(Priority.UI_TOP);
		// The argument is ignored by doInBackground.
		task.execute(new String());
	}
	/**
	 * 检查图片是否可用
	 * @param uri 图片路径
	 */
	private boolean checkPic(String uri){
		// Only the bounds are decoded, so no pixel memory is used. The ratio uses integer
		// division: 300 by 1000 gives 1000/300 = 3 and is rejected, while 400 by 1100 gives 2 and
		// passes. The ratio is tested first, so 50 by 200 gets the ratio toast (200/50 = 4), not
		// the size one.
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(uri,option);
		if(option.outHeight /option.outWidth >= 3){
			Utils.showToast(DoneActivity.this,"高与宽比例不能超过3:1，请重新选择！");
		}else if(option.outHeight < 100 || option.outWidth < 100){
			Utils.showToast(DoneActivity.this,"宽高不能小于100px");
		}else{
			return true;
		}
		return false;
	}

	/**
	 * 相机返回
	 */
	private void cameraBack() {
		// Works from the path saved by callCamera; if no file was written, for example after a
		// cancelled capture, the user is asked to try again.
		if (CacheFileUtils.isExists(DataConstants.picUri)) {
			trunToMainActivity(DataConstants.picUri);
		} else {//相机获取失败
			Utils.showToast(this, "请拍照或者从相册选择~");
		}
	}

	/**
	 * 跳转到MainActivity
	 * funUri 图片的uri
	 */
	private void trunToMainActivity(String funUri) {
		// Opens a new MainActivity without finishing this one, passing the path under the same key
		// this activity reads in onCreate.
		Intent intent = new Intent();
		intent.setClass(DoneActivity.this,MainActivity.class);
		intent.putExtra(MainActivity.FIEL_URI_FLAG, funUri);
		startActivity(intent);
	}
}
