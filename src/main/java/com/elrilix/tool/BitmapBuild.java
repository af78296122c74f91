/*
 * Holds a bitmap together with an integer status in two public fields.
 */
package com.elrilix.tool;

import android.graphics.Bitmap;

class BitmapBuild {
    public Bitmap bitmap;
    public int status;
}
