/*
 * Draws a row of evenly spaced dots and marks the selected index with a larger, fully opaque dot.
 * The count and the selection come from the DotsView styleable attributes when the view is
 * inflated from XML, or else from the setters. updateDot changes the selection and requests a
 * redraw.
 */
package com.elrilix.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.elrilix.R;

public class DotsView extends View {

	Paint paint = new Paint();
	Rect r = new Rect();
	/**
	 * 小点的数量
	 */
	int mDotsCount;
	/**
	 * 默认选择的位置
	 */
	int mSelectDot;

	public DotsView(Context context) {
		super(context);
	}

	/**
	 * Only this constructor reads XML attributes; the other two leave the count and the selection
	 * at 0, and a count of 0 draws nothing.
	 */
	public DotsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.DotsView);
		mDotsCount = typedArray.getInt(R.styleable.DotsView_mDotsCount, 0);
		mSelectDot = typedArray.getInteger(R.styleable.DotsView_mSelectDot, 0);
		typedArray.recycle();
	}

	public DotsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setStyle(Paint.Style.FILL);
		int width = getWidth();

		int height = getHeight();
		// Splits the width into count+1 gaps so that the dots sit away from both edges; a width of
		// 300 with 5 dots gives 50, which places centres at 50, 100, 150, 200 and 250.
		int tempLong = width / (mDotsCount + 1);
		int tempWidth = 0;
		for (int i = 0; i < mDotsCount; i++) {
			tempWidth += tempLong;
			// A selection outside 0..count-1 matches no dot, so every dot is drawn dim.
			if (i == mSelectDot) {
				paint.setColor(Color.argb(0xff, 0xff, 0xff, 0xff));
				canvas.drawCircle(tempWidth, height / 2, height / 3, paint);
			} else {
				paint.setColor(Color.argb(0x5a, 0xff, 0xff, 0xff));
				canvas.drawCircle(tempWidth, height / 2, height / 4, paint);
			}
		}

	}

	/**
	 * @return the mDotsCount
	 */
	public int getmDotsCount() {
		return mDotsCount;
	}

	/**
	 * @param mDotsCount
	 *            the mDotsCount to set
	 */
	public void setmDotsCount(int mDotsCount) {
		this.mDotsCount = mDotsCount;
	}

	/**
	 * @return the mSelectDot
	 */
	public int getmSelectDot() {
		return mSelectDot;
	}

	/**
	 * @param mSelectDot
	 *            the mSelectDot to set
	 */
	public void setmSelectDot(int mSelectDot) {
		this.mSelectDot = mSelectDot;
	}

	public void updateDot(int selectDot) {
		setmSelectDot(selectDot);
		invalidate();
	}

}
