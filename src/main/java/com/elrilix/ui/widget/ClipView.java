/*
 * Draws a dimming overlay with a clear square window in its middle, outlined in white, to lie over
 * an image that is being cropped. The square's side is the view width minus BORDERDISTANCE on each
 * side, and the square is centred vertically.
 */
package com.elrilix.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ClipView extends View {

    /**
     * 与screen边界的距离
     */
    public static final int BORDERDISTANCE = 50;

    private Paint mPaint = new Paint();

    public ClipView(Context context) {
        this(context, null);
    }


    public ClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ClipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Side of the clear square; for example, a width of 720 and a height of 1280 give 620, so
        // the square spans x 50..670 and y 330..950.
        int borderlength = width - (2 * BORDERDISTANCE);
        mPaint.setColor(0xaa000000);
        // 绘制四条阴影
        canvas.drawRect(0, 0, width, (height-borderlength)/2, mPaint);
        canvas.drawRect(0, (height+borderlength)/2, width, height, mPaint);
        canvas.drawRect(0,(height-borderlength)/2, BORDERDISTANCE,(height+borderlength)/2,mPaint);
        canvas.drawRect(borderlength+BORDERDISTANCE,(height-borderlength)/2, width,(height+borderlength)/2,mPaint);

        // 绘制四条白线
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(2);
        canvas.drawLine(BORDERDISTANCE,(height-borderlength)/2, width-BORDERDISTANCE,(height-borderlength)/2,mPaint);
        canvas.drawLine(BORDERDISTANCE,(height+borderlength)/2, width-BORDERDISTANCE,(height+borderlength)/2,mPaint);
        canvas.drawLine(BORDERDISTANCE,(height-borderlength)/2, BORDERDISTANCE,(height+borderlength)/2,mPaint);
        canvas.drawLine((width-BORDERDISTANCE),(height-borderlength)/2, (width-BORDERDISTANCE),(height+borderlength)/2,mPaint);

    }
}
