/*
 * Shows Image thumbnails in a RecyclerView, one ImageView row each, and reports taps to an
 * optional OnItemListener with the position and the Image. The adapter keeps its own list, filled
 * by the constructor and addListImage and emptied by clearData. None of these notify the
 * RecyclerView, so callers must call a notify method afterwards.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.LayoutIds;
import com.app.model.Image;
import com.base.util.image.ImageUtils;
import com.base.util.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的空间顶部横向照片条。
 */
public class MyspaceImageListAdapter extends RecyclerView.Adapter<MyspaceImageListAdapter.ImageHolder> {

    /**
     * Receives the clicked row view, its adapter position and the Image at that position.
     */
    public interface OnItemListener {
        void onItemClick(View view, int position, Object data);
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ImageHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(AppResourceIds.iv_space_photo_item);
        }
    }

    /**
     * The adapter's own list. The caller's elements are copied in, so later changes to the
     * caller's list are not seen.
     */
    private final List<Image> listImage = new ArrayList<Image>();
    private final Context context;
    private OnItemListener onItemListener;

    public MyspaceImageListAdapter(List<Image> listImage, Context context) {
        this.context = context;
        addListImage(listImage);
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public void clearData() {
        listImage.clear();
    }

    public void addListImage(List<Image> list) {
        if (list != null) {
            listImage.addAll(list);
        }
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(View.inflate(context, LayoutIds.space_photo_item, null));
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, final int position) {
        final Image image = listImage.get(position);
        String url = image.getThumbnailUrl();
        // The tag is set even for an empty URL, so a recycled view never keeps an older row's URL
        // as its tag.
        holder.image.setTag(url);
        if (!StringUtils.isEmpty(url)) {
            ALWApplication.getInstance().getImageLoader().loadImage(url, ImageUtils.getImageListener(holder.image),
                    holder.image.getLayoutParams().width, holder.image.getLayoutParams().height, true, 10f);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener != null) {
                    // Uses the position captured at bind time; with no listener set, a tap does
                    // nothing.
                    onItemListener.onItemClick(v, position, image);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listImage.size();
    }
}
