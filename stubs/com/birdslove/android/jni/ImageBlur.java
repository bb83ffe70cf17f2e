// Stand-in for the app's native blur library (com.birdslove.android.jni.ImageBlur, a JNI .so that
// can't be had): the same call, done in Java as a two-pass box blur that changes the bitmap in place.
package com.birdslove.android.jni;

import android.graphics.Bitmap;

public class ImageBlur {

    public static void blurBitMap(Bitmap bitmap, int radius) {
        if (bitmap == null || radius < 1 || !bitmap.isMutable()) {
            return;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        pass(px, tmp, w, h, radius, 1, w);
        pass(tmp, px, h, w, radius, w, 1);
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
    }

    // Blurs each line of `len` pixels (step `step` between pixels, `next` between lines).
    private static void pass(int[] in, int[] out, int len, int lines, int r, int step, int next) {
        for (int line = 0; line < lines; line++) {
            int base = line * next;
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
