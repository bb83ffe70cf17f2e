/*
 * Adapts an array of drawable ids to a grid: each position is one id, drawn in an ImageView with
 * 6dp padding that keeps the image's aspect ratio.
 */
package com.app.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The smiley images of a SmileyView grid, one cell each.
 */
class SmileyAdapter extends BaseAdapter {
    final SmileyView view;
    private final Context context;
    private final int[] resourceIds;

    SmileyAdapter(SmileyView view, Context context, int[] resourceIds) {
        this.view = view;
        this.context = context;
        this.resourceIds = resourceIds;
    }

    @Override
    public int getCount() {
        return resourceIds.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the drawable id, boxed as an Integer.
        return resourceIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused only if it is an ImageView. Padding and bounds are set again
        // every time, since a fresh view has neither.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
        image.setPadding(padding, padding, padding, padding);
        image.setAdjustViewBounds(true);
        image.setImageResource(resourceIds[position]);
        return image;
    }
}
