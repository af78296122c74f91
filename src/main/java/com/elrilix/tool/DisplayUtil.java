/*
 * Reads the display metrics once in init and caches them in static fields, which every other
 * method reads. init needs an Activity context because it casts to Activity. A conversion called
 * before init uses a scale of -1.
 */
package com.elrilix.tool;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtil {

	public static final int SMALL = 0;
	public static final int MIDDLE = 1;
	public static final int LARGE = 2;
	public static final int XLARGE = 3;
	public static int displayType;
	public static int width;
	public static int height;
	private static float scale = -1;
    private static float fontScale = -1;
    
    public static void init(Context context) {
    	DisplayMetrics dm = new DisplayMetrics();
    	((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
    	scale = dm.density;
        fontScale = dm.scaledDensity;
        width = dm.widthPixels;
        height = dm.heightPixels;

        // The bucket depends on pixel width alone: 719 gives MIDDLE, 720 gives LARGE, and 1080 or
        // more gives XLARGE.
        if (width < 480) {
            displayType = SMALL;
        } else if (width >= 480 && width < 720) {
            displayType = MIDDLE;
        } else if (width >= 720 && width < 1080) {
            displayType = LARGE;
        } else {
            displayType = XLARGE;
        }
    }

    public static int getSreenWidth() {
        return width;
    }

    public static int getSreenHeight() {
        return height;
    }

    public static int getDisplayType() {
        return displayType;
    }

    public static int dip2px(float dpValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest whole pixel: 3 dp
        // at density 1.5 is 4.5, which becomes 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(float pxValue) {
        return (int) (pxValue / scale + 0.5f);
    }
    
    public static int px2sp(float pxValue) {
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int sp2px(float spValue) {
        return (int) (spValue * fontScale + 0.5f);
    }
    
    
    //按屏幕宽度等比缩放后得到的高度
    public static int getMeSureHeight(int imageWidth, int imageHeight) {
        // Float division keeps the ratio, so on a 1080-wide screen a 540x300 image scales by 2 to
        // a height of 600. The result is truncated, not rounded.
        float scale = (float) width / imageWidth;
        return (int) (imageHeight * scale);
    }
    
    
    public static int getMeSureWidth(){
        return width;
    }
}
