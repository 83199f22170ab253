/*
 * A mutable holder that passes one Bitmap from one caller to another through a plain getter and
 * setter.
 */
package com.lorrilor.app.ui;

import android.graphics.Bitmap;

/**
 * @description : 用于中间传递bitmap
 */
public class BitmapHolder {

    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
