/*
 * Builds Volley image listeners that put each delivered bitmap into a view, with optional
 * placeholder and error images. An ImageView shows the bitmap as its image; any other view gets it
 * as its background.
 */
package com.base.util.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/** Image listeners that put a loaded bitmap into a view (an ImageView's image, else its background). */
public final class ImageUtils {
    private ImageUtils() {
    }

    public static ImageLoader.ImageListener getImageListener(View view) {
        // Passes null for both images, so the view is left unchanged while loading and on failure.
        return getImageListener(view, null, null);
    }

    public static ImageLoader.ImageListener getImageListener(final View view, final int defaultResId, final int errorResId) {
        // A resource id of 0 means no image; other ids are decoded at full size, since 0 x 0 skips
        // scaling.
        return getImageListener(view, defaultResId == 0 ? null : BitmapUtils.decodeResource(view.getContext(), defaultResId, 0, 0),
                errorResId == 0 ? null : BitmapUtils.decodeResource(view.getContext(), errorResId, 0, 0));
    }

    /** The default shows while loading, the error image on failure; both may be null (nothing shown). */
    public static ImageLoader.ImageListener getImageListener(final View view, final Bitmap defaultImage, final Bitmap errorImage) {
        return new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                Bitmap bitmap = response.getBitmap();
                if (bitmap != null) {
                    setBitmap(view, bitmap);
                } else if (defaultImage != null) {
                    setBitmap(view, defaultImage);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (errorImage != null) {
                    setBitmap(view, errorImage);
                }
            }
        };
    }

    /** Whether a view's tag still names the URL of a finished load. */
    public static boolean isSameUrl(String tag, String url) {
        // A null tag never matches.
        return tag != null && tag.equals(url);
    }

    private static void setBitmap(View view, Bitmap bitmap) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else {
            // Wrapping the bitmap with the view's resources makes the drawable use the screen's
            // density.
            view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
        }
    }
}
