/*
 * A single callback that receives a picture's saved file path together with its bitmap.
 */
package com.base.widget;

import android.graphics.Bitmap;

/** Told of the picture the user picked (and cropped): its saved file and the bitmap. */
public interface OnImageAddListener {
    void onAddImageFinish(String filePath, Bitmap bitmap);
}
