/*
 * Volley ImageLoader with an 8 MB in-memory cache and a rounding step. A rounded load wraps the
 * caller's listener. The cache keeps the unrounded bitmap, and each delivery that has a bitmap is
 * rounded into a new container for the caller.
 */
package com.base.util.image;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/** The app's image loader over Volley's, with a memory cache and optional rounded corners. */
public class AppImageLoader extends ImageLoader {
    private static final float DEFAULT_RADIUS = 8f;

    public AppImageLoader(RequestQueue queue) {
        super(queue, new ImageCache() {
            // Size is counted in bytes via getByteCount; e.g. a 1000 x 1000 ARGB_8888 bitmap is
            // 4,000,000 bytes, so about two fit before the least recently used is evicted.
            private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /** Loads the image at most width x height (0: no limit); round gives it rounded corners. */
    public ImageContainer loadImage(String url, ImageListener listener, int width, int height, boolean round) {
        return loadImage(url, listener, width, height, round, DEFAULT_RADIUS);
    }

    public ImageContainer loadImage(final String url, final ImageListener listener, int width, int height,
                                    boolean round, final float radius) {
        if (url == null || url.length() == 0) {
            // An empty URL is reported at once as an error, and no container is returned for
            // cancelling.
            listener.onErrorResponse(new VolleyError("no image url"));
            return null;
        }
        if (!round) {
            return get(url, listener, width, height);
        }
        return get(url, new ImageListener() {
            @Override
            public void onResponse(ImageContainer response, boolean isImmediate) {
                Bitmap bitmap = response.getBitmap();
                // When the image is not cached, Volley first calls with a null bitmap; that
                // response is passed through unchanged so the caller can show a placeholder.
                listener.onResponse(bitmap == null ? response : new ImageContainer(
                        BitmapUtils.toRoundCorner(bitmap, radius), url, null, null), isImmediate);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onErrorResponse(error);
            }
        }, width, height);
    }
}
