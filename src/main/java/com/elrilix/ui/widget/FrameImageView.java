/*
 * Builds a framed print of a photo and shows it in this ImageView: the picture sits on a coloured
 * paper mat and is edged with thin lines, then wrapped in a frame image stretched to fit, with a
 * bottom strip on top and a drop shadow behind. setmPic resizes the chosen photo on a background
 * task and then calls updateFrame. updateFrame, updatePaper and updatePaperWidth each resize again
 * from the original path in mPicUriOld and then recompose. initFrameLayout fills the three Options
 * fields and framePoint, and composeBitmap and picFactory read them, so measuring must happen
 * before composing.
 */
package com.elrilix.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lidroid.xutils.task.Priority;
import com.lidroid.xutils.task.PriorityAsyncTask;
import com.elrilix.cache.CacheFileUtils;
import com.elrilix.cache.DataConstants;
import com.elrilix.manager.LogManager;
import com.elrilix.tool.BitmapUtil;
import com.elrilix.tool.Utils;

public class FrameImageView extends ImageView {
	public static final int DEF_PAPER_WIDTH_SPACE=50;
	public static final int DEF_PAPER_HEIGHT_SPACE=50;
	/**
	 * Path of the resized photo that is measured and drawn; mPicUriOld keeps the path the user
	 * picked, so each update resizes from that path again.
	 */
	private String mPicUri;
	private String mPicUriOld;
	private Bitmap mPic;
	private Bitmap mFrameBottomPic;
	private Bitmap mFramePic;
	private Bitmap mFinalPic;
	private Bitmap mPaperPic;
	private int frameBottomResource;
	private int frameResource;
	private Point framePoint;
	BitmapFactory.Options picOptions;
	BitmapFactory.Options frameOptions;
	BitmapFactory.Options frameBottomOptions;

	private int paperWidthSpace=DEF_PAPER_WIDTH_SPACE;
	private int paperHeightSpace=DEF_PAPER_HEIGHT_SPACE;
	private int paperColor=Color.WHITE;
	private String lineColor="#b4000000";
	private String lineColorBottom="#e6ffffff";

	Paint paint=new Paint();

	public FrameImageView(Context context) {
		super(context);
	}

	public FrameImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	/**
	 * Reads only the dimensions of the photo file and of both frame resources, without decoding
	 * pixels. For example, a 400x300 photo, a 50 px mat and a bottom strip 20 px tall give a frame
	 * size of 540x440.
	 */
	private void initFrameLayout(){
		picOptions = new BitmapFactory.Options();
		picOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(mPicUri, picOptions);

		frameBottomOptions = new BitmapFactory.Options();
		frameBottomOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), frameBottomResource, frameBottomOptions);

		frameOptions = new BitmapFactory.Options();
		frameOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), frameResource, frameOptions);

		if (framePoint == null) {
			framePoint = new Point();
		}
		framePoint.x=picOptions.outWidth+paperWidthSpace*2+frameBottomOptions.outHeight*2;
		framePoint.y=picOptions.outHeight+paperHeightSpace*2+frameBottomOptions.outHeight*2;
		LogManager.d("zzy", "framePoint.x="+framePoint.x+"---framePoint.y="+framePoint.y);
	}

	public Bitmap composeBitmap(){
		initFrameLayout();
		mFinalPic=picFactory(framePoint.x, framePoint.y);
		return mFinalPic;
	}

	private void showBitmap(){
		LogManager.d("zzy", getScaleType().name());
		this.setImageBitmap(mFinalPic);
	}

	/**
	 * Logs an error if nothing has been composed yet, but still returns the field, which is null
	 * in that case.
	 */
	public Bitmap getBitmapWithBg(){
		if (mFinalPic==null) {
			LogManager.e("zzy", "请先进行合成");
		}
		return mFinalPic;
	}

	private Bitmap picFactory(int w,int h){
		// Decodes the full photo here; the canvas is then enlarged on each axis by frame
		// width*10/500 so the shadow offset to the right and bottom fits, for example by 10 px for
		// a frame resource 500 px wide.
		mPic=BitmapFactory.decodeFile(mPicUri);

		// 新建位图，右下留出阴影空间
		Bitmap newb = Bitmap.createBitmap(frameOptions.outWidth * 10/ 500 +w, frameOptions.outWidth * 10/ 500 +h,Bitmap.Config.ARGB_8888 );	
		Canvas cv = new Canvas(newb);
		cv.drawBitmap(newb, 0, 0, null);

		//绘制阴影
		Rect rect = new Rect(0, 0, w, h);
		RectF rectF = new RectF(rect);
		Paint showderPaint=new Paint();
		showderPaint.setXfermode(new PorterDuffXfermode(  
				PorterDuff.Mode.SRC_OVER));
		
		// The blur and the offset scale with the frame resource width, at 6 px and 3 px per 500
		// px; the shadow colour is lineColor.
		showderPaint.setShadowLayer(frameOptions.outWidth * 6/500, 3.0f*frameOptions.outWidth/500, 3.0f*frameOptions.outWidth/500,Color.parseColor(lineColor) );
		// 画圆角矩形
		cv.drawRoundRect(rectF, 10.0f*frameOptions.outWidth/500, 10.0f*frameOptions.outWidth/500 , showderPaint); 

		//纸张背景
		Rect paperRect=new Rect();
		// The mat is inset by the bottom-strip height on all sides, which leaves a band that the
		// frame image covers.
		paperRect.set(frameBottomOptions.outHeight, frameBottomOptions.outHeight, w-frameBottomOptions.outHeight, h-frameBottomOptions.outHeight);
		Paint paintPaper=new Paint();
		paintPaper.setAntiAlias(true);
		paintPaper.setColor(paperColor);
		cv.drawRect(paperRect, paintPaper);
		//画图片
		cv.drawBitmap(mPic, frameBottomOptions.outHeight+paperWidthSpace, frameBottomOptions.outHeight+paperHeightSpace, null);
		//画图片线
		Paint linePaint=new Paint();
		linePaint.setAntiAlias(true);
		// The top and left edges use lineColor, and the right and bottom edges use
		// lineColorBottom; all four trace the photo's measured size.
		linePaint.setColor(Color.parseColor(lineColor));
		linePaint.setStrokeWidth(0.5f);
		//上
		cv.drawLine(frameBottomOptions.outHeight+paperWidthSpace, frameBottomOptions.outHeight+paperHeightSpace, frameBottomOptions.outHeight+paperWidthSpace+picOptions.outWidth, frameBottomOptions.outHeight+paperHeightSpace,linePaint);
		//左
		cv.drawLine(frameBottomOptions.outHeight+paperWidthSpace, frameBottomOptions.outHeight+paperHeightSpace, frameBottomOptions.outHeight+paperWidthSpace, frameBottomOptions.outHeight+paperHeightSpace+picOptions.outHeight,linePaint);
		linePaint.setColor(Color.parseColor(lineColorBottom));
		//右
		cv.drawLine(frameBottomOptions.outHeight+paperWidthSpace+picOptions.outWidth, frameBottomOptions.outHeight+paperHeightSpace, frameBottomOptions.outHeight+paperWidthSpace+picOptions.outWidth, frameBottomOptions.outHeight+paperHeightSpace+picOptions.outHeight,linePaint);
		//下
		cv.drawLine(frameBottomOptions.outHeight+paperWidthSpace, frameBottomOptions.outHeight+paperHeightSpace+picOptions.outHeight, frameBottomOptions.outHeight+paperWidthSpace+picOptions.outWidth, frameBottomOptions.outHeight+paperHeightSpace+picOptions.outHeight,linePaint);

		//画边框
		int frameH=framePoint.y;
		// Crops the frame resource to the composed height, or to one row less than the resource
		// when the resource is shorter, so createBitmap stays inside the resource; the crop is
		// then stretched to w by h.
		if (framePoint.y>frameOptions.outHeight) {
			frameH=frameOptions.outHeight-1;
		}
		Bitmap tempBitmap=BitmapFactory.decodeResource(getResources(), frameResource);
		mFramePic=Bitmap.createBitmap(tempBitmap, 0, 0,tempBitmap.getWidth(), frameH);
		tempBitmap.recycle();
		Rect frameRect=new Rect();
		frameRect.set(0, 0, w, h);
		cv.drawBitmap(mFramePic, null, frameRect , null);

		//画底部
		mFrameBottomPic=BitmapFactory.decodeResource(getResources(), frameBottomResource);
		Rect frameBottomRect=new Rect();
		frameBottomRect.set(0, h-frameBottomOptions.outHeight, w, h);
		cv.drawBitmap(mFrameBottomPic, null, frameBottomRect, null);
		// 保存canvas 状态
		cv.save(Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
				| Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

		cv.restore();

		// Frees the photo and frame bitmaps once they are drawn; only newb survives, as the return
		// value.
		recycleBitmap();
		return newb;
	}

	public void setmPic(final String uri,final int frameResource,final int frameBottomResource){
		PriorityAsyncTask<Object, String, String> task = new PriorityAsyncTask<Object, String, String>(){
			@Override
			protected String doInBackground(Object... params) {
				initFrameLayout();// 第一次取得原图信息
				mPicUriOld=uri;
				// Target photo width, so that photo plus mat plus strips spans the frame resource
				// width; for example, 500 - 2*20 - 2*50 = 360.
				int outWidth=frameOptions.outWidth-frameBottomOptions.outHeight*2-paperWidthSpace*2;
				LogManager.d("zzy", "outWidth="+outWidth);
				return BitmapUtil.getFileToPhotos(uri, false, false, outWidth);
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// Also publishes the resized path through DataConstants.picUri; if the file is
				// missing, a toast asks the user to choose again.
				mPicUri=result;
				DataConstants.picUri=mPicUri;
				if (CacheFileUtils.isExists(mPicUri)) {
					updateFrame(frameResource, frameBottomResource);
				}else {
					Utils.showToast(getContext(), "请重新选择!");
				}
				
			}
		};

		task.setPriority(Priority.UI_TOP);    //优先级;
		task.execute(new String());
	}

	/**
	 * Stores the resource ids before measuring because initFrameLayout reads them; mPicUriOld must
	 * already be set by an earlier setmPic.
	 */
	public void updateFrame(int frameResource,int frameBottomResource){
		this.frameResource=frameResource;
		this.frameBottomResource=frameBottomResource;
		initFrameLayout();
		int outWidth=frameOptions.outWidth-frameBottomOptions.outHeight*2-paperWidthSpace*2;
		mPicUri=BitmapUtil.getFileToPhotos(mPicUriOld, false, false, outWidth);
		if (CacheFileUtils.isExists(mPicUri)) {
			composeBitmap();
			showBitmap();
		}else {
			Utils.showToast(getContext(), "请重新选择!");
		}

	}

	/**
	 * Relies on frameOptions and frameBottomOptions from an earlier measurement; the new colour
	 * takes effect in picFactory's mat fill.
	 */
	public void updatePaper(int color){
		int outWidth=frameOptions.outWidth-frameBottomOptions.outHeight*2-paperWidthSpace*2;
		mPicUri=BitmapUtil.getFileToPhotos(mPicUriOld, false, false, outWidth);
		paperColor=color;
		if (CacheFileUtils.isExists(mPicUri)) {
			composeBitmap();
			showBitmap();
		}else {
			Utils.showToast(getContext(), "请重新选择!");
		}

	}
	
	/**
	 * Changes both mat margins, and the photo's target width drops by twice the change; for
	 * example, going from 50 to 60 takes 360 down to 340.
	 */
	public void updatePaperWidth(int width){
		paperWidthSpace=width;
		paperHeightSpace=width;
		int outWidth=frameOptions.outWidth-frameBottomOptions.outHeight*2-paperWidthSpace*2;
		mPicUri=BitmapUtil.getFileToPhotos(mPicUriOld, false, false, outWidth);
		if (CacheFileUtils.isExists(mPicUri)) {
			composeBitmap();
			showBitmap();
		}else {
			Utils.showToast(getContext(), "请重新选择!");
		}

	}

	private int picWidthToFrame(int picWidth){
		return paperWidthSpace*2+picWidth+frameBottomOptions.outWidth*2;
	}

	private int picHeightToframe(int picHeight){
		return paperHeightSpace*2+picHeight+frameBottomOptions.outHeight*2;
	}

	private int frameWidthToPic(int picWidth){
		return picWidth-paperWidthSpace*2-frameBottomOptions.outWidth*2;
	}

	private int frameHeightToPic(int picHeight){
		return picHeight-paperHeightSpace*2-frameBottomOptions.outHeight*2;
	}

	/**
	 * Recycles each intermediate bitmap and sets it to null so that a later call skips it;
	 * mFinalPic is left untouched.
	 */
	private void recycleBitmap(){
		if (mFramePic!=null) {
			mFramePic.recycle();
			mFramePic=null;
		}
		if (mPaperPic!=null) {
			mPaperPic.recycle();
			mPaperPic=null;
		}
		if (mFrameBottomPic!=null) {
			mFrameBottomPic.recycle();
			mFrameBottomPic=null;
		}
		if (mPic!=null) {
			mPic.recycle();
			mPic=null;
		}

	}

	public int getPaperWidthSpace() {
		return paperWidthSpace;
	}

	public void setPaperWidthSpace(int paperWidthSpace) {
		this.paperWidthSpace = paperWidthSpace;
	}

	public int getPaperHeightSpace() {
		return paperHeightSpace;
	}

	public void setPaperHeightSpace(int paperHeightSpace) {
		this.paperHeightSpace = paperHeightSpace;
	}

	public Bitmap getmFinalPic() {
		return mFinalPic;
	}

	public void setmFinalPic(Bitmap mFinalPic) {
		this.mFinalPic = mFinalPic;
	}

}
