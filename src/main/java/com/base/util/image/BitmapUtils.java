/*
 * Bitmap decoding and rounding helpers: decoding scales or samples to a target size, and rounding
 * paints a copy through a rounded mask.
 */
package com.base.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** Decodes a resource, scaled to width x height when both are above 0. */
    public static Bitmap decodeResource(Context context, int resId, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap != null && width > 0 && height > 0) {
            // Scales to the exact size, ignoring aspect ratio; filtering smooths the result.
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return bitmap;
    }

    /** Decodes a file, sampled down by powers of two to about the given size (no limit when 0). */
    public static Bitmap decodeSampledBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only reads the image's size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles while the next step still stays at or above the target; e.g. a 4000 x 3000 image
        // for 1000 x 700 goes to 2, then 4 (1000 x 750), and stops because 8 would give 500 wide.
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width
                && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** A circular copy of the centre square. */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // e.g. 300 x 200 gives a 200 square cut from x 50, y 0, rounded with radius 100 into a
        // circle.
        return toRoundCorner(Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
                (bitmap.getHeight() - size) / 2, size, size), size / 2f);
    }

    /** A copy with rounded corners of the given radius. */
    public static Bitmap toRoundCorner(Bitmap bitmap, float radius) {
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The opaque rounded rectangle is the mask; SRC_IN then keeps bitmap pixels only where the
        // mask was drawn, leaving the corners transparent.
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return out;
    }
}
