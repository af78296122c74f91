package com.elrilix.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.elrilix.R;
import com.elrilix.cache.CacheFileUtils;

import java.io.File;

/**水印工具*/
public class WaterMarkUtils {
    private static WaterMarkUtils mWaterMarkUtils ;
    private static final int BG_SPACE = 20;

    private  Context mCcontext ;//上下文

    private int mWaterMarkBitmapInt = R.drawable.share_watermark;//resource中水印图片的id
    private String mFilePath;//图片地址

    private WaterMarkUtils(){

    }

    /**
     * One shared instance; it keeps only the application context of the caller, so no screen
     * stays referenced after it is destroyed.
     */
    public static WaterMarkUtils getInstence(Context context){
        if ( mWaterMarkUtils== null){
            mWaterMarkUtils = new WaterMarkUtils() ;
        }
        mWaterMarkUtils.mCcontext = context.getApplicationContext() ;
        return mWaterMarkUtils ;
    }

    /**
     * 从资源获取水印图片的Bitmap
     * @return 水印图片
     */
    public Bitmap getWaterMarkBitmapFromResource(){
        // The cast below assumes the resource is a bitmap drawable; any other drawable type throws
        // ClassCastException.
        Drawable drawable = mCcontext.getResources().getDrawable(mWaterMarkBitmapInt);

        if (drawable == null){
            return null;
        }
        return ((BitmapDrawable) drawable).getBitmap();
    }

    /**拼接图片、水印获取新图片
     *
     * @param src
     *            原图片
     * @return 新图片
     */
    public Bitmap createNewBitmap(Bitmap src) {

        return createNewBitmap(src, getWaterMarkBitmapFromResource());
    }

    /**
     * 拼接图片、水印获取新图片.
     *
     * @param src
     *            原图片
     * @param watermark
     *            水印
     * @return 新图片
     */
    private Bitmap createNewBitmap(Bitmap src, Bitmap watermark) {
        // Returns null when either bitmap is missing, so the resource-based overload yields null
        // if the watermark cannot be loaded.
        if (src == null || watermark == null) {
            return null;
        }

        int w = src.getWidth();
        int h = src.getHeight();
        int ww = watermark.getWidth();
        int wh = watermark.getHeight();
        // create the new blank bitmap
        // 创建一个新的和SRC长度宽度一样的位图
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newb);
        // draw src into
        cv.drawBitmap(src, 0, 0, null);// 在 0，0坐标开始画入src
        // draw watermark into
        // 在src的右下角画入水印
        cv.drawBitmap(watermark, w - ww - 10, h - wh - 10, null);
        // save all clip
        // 保存
        cv.save(Canvas.ALL_SAVE_FLAG);
        // restore
        // 恢复
        cv.restore();

        return newb;
    }

    /**
     * 获取特定大小的图，另存到图片目录的 share_ 文件，原图不变
     * @param fileUri 图片路径
     * @param widthOrHeight 宽或高
     * @return 新图片路径，保存失败时为原图路径
     */
    public String createNewBitmapWithSpecialBG(String  fileUri,int widthOrHeight){
        if (fileUri == null){
            return null;
        }
        Bitmap src = BitmapFactory.decodeFile(fileUri);
        Bitmap bitmap = createNewBitmapWithSpecialBG(src, widthOrHeight, Color.WHITE);
        String shareUri = CacheFileUtils.getSDImagePath("share_" + new File(fileUri).getName());
        return CacheFileUtils.saveBitmapToSdcard(shareUri, bitmap) ? shareUri : fileUri;
    }

    /**
     * 获取特定大小的图
     * @param src 原图
     * @param widthOrHeight 宽或高
     * @return 新图片
     */
    public Bitmap createNewBitmapWithSpecialBG(Bitmap src,int widthOrHeight){

        return createNewBitmapWithSpecialBG(src, widthOrHeight,Color.WHITE);
    }

    /**
     * Scales src to fit a square canvas of side widthOrHeight, centered, with a BG_SPACE margin on
     * the longer side and the rest filled with color. Example: 800x400 src, widthOrHeight 640:
     * rectW = 600, rectH = 300, rect = (20,170)-(620,470).
     */
    public Bitmap createNewBitmapWithSpecialBG(Bitmap src,int widthOrHeight,int color){
        // Zero passes this check, but then the frame side goes negative because 2 * BG_SPACE is
        // subtracted; inputs should be above 40 for a visible image.
        if (src == null||widthOrHeight<0){
            return null;
        }
        int picW  = src.getWidth();
        int picH = src.getHeight();
        Rect rect = new Rect();//图片框尺寸
        // Portrait images fit by height and everything else, square included, by width, so the
        // image always lies inside the square. Integer division rounds the scaled side down.
        if (picW < picH){//高大于宽
            int rectH =widthOrHeight - 2 * BG_SPACE;//框的高
            int rectW = rectH * picW /picH;
            rect.set((widthOrHeight-rectW)/2, (widthOrHeight-rectH)/2, (widthOrHeight-rectW)/2+rectW, (widthOrHeight-rectH)/2+rectH);
        }else{
            int rectW =widthOrHeight - 2 * BG_SPACE;//框的宽
            int rectH = rectW * picH /picW;
            rect.set((widthOrHeight-rectW)/2, (widthOrHeight-rectH)/2, (widthOrHeight-rectW)/2+rectW, (widthOrHeight-rectH)/2+rectH);
        }
        Bitmap newb = Bitmap.createBitmap(widthOrHeight, widthOrHeight, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newb);
        cv.drawColor(color);
        // A null source rect draws the whole src, scaled into rect.
        cv.drawBitmap(src, null, rect, null);
        cv.save(Canvas.ALL_SAVE_FLAG);
        // restore
        cv.restore();
        return  newb;
    }


    public void setmWaterMarkBitmapInt(int mWaterMarkBitmapInt) {
        this.mWaterMarkBitmapInt = mWaterMarkBitmapInt;

    }

    public String getmFilePath() {
        return mFilePath;
    }

}
