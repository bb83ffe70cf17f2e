/*
 * Vertical list of comment rows built in code. setComments clears the layout and adds one
 * CommentItem per non-null comment, and each item lays out a name followed by the comment text on
 * one line. Each row is a RelativeLayout in which the comment sits right of the name through a
 * view id assigned in code. Both texts are single-line and end in an ellipsis when too long.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ColorResources;
import com.app.model.VideoComment;

import java.util.List;

public class VideoCommentLayout extends LinearLayout {

    public VideoCommentLayout(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    public VideoCommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setComments(List<VideoComment> comments) {

        // Clearing first means a null or empty list leaves the layout empty, and repeated calls
        // replace rows instead of appending.
        removeAllViews();

        if (comments != null && !comments.isEmpty()) {
            for (int i = 0; i < comments.size(); i++) {
                VideoComment comment = comments.get(i);
                // Null entries are skipped, so a list of a, null, b yields two rows.
                if (comment != null) {
                    CommentItem item = new CommentItem(getContext());
                    item.bind(comment);
                    addView(item);
                }
            }
        }
    }

    public static class CommentItem extends RelativeLayout {

        private TextView nameText;
        private TextView commentText;

        public CommentItem(Context context) {
            super(context);
            initViews();
        }

        private void initViews() {
            createNameView();
            createCommentView();
        }

        private void createNameView() {
            nameText = new TextView(getContext());
            nameText.setSingleLine(true);
            nameText.setEllipsize(TextUtils.TruncateAt.END);
            // The comment view's RIGHT_OF rule refers to this id, so changing one without the
            // other breaks the row layout.
            nameText.setId(98765);
            nameText.setTextColor(getResources().getColor(ColorResources.color_5cacee));
            // The name size is in dip while the comment uses sp, so only the comment scales with
            // the user's font size setting.
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            nameText.setLayoutParams(params);
            addView(nameText);
        }

        private void createCommentView() {
            commentText = new TextView(getContext());
            commentText.setSingleLine(true);
            commentText.setId(1233);
            commentText.setEllipsize(TextUtils.TruncateAt.END);
            commentText.setTextColor(getResources().getColor(ColorResources.color_3b3b3b));
            commentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Places the comment directly after the name on the same line, both centered
            // vertically.
            params.addRule(RelativeLayout.RIGHT_OF, 98765);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            commentText.setLayoutParams(params);
            addView(commentText);
        }

        public void bind(VideoComment comment) {
            if (comment != null) {
                try {
                    String name = comment.getName();
                    String text = comment.getComment();
                    // A full-width colon follows the name; a null name is shown as the word null,
                    // since string concatenation converts it that way.
                    nameText.setText(name + "：");
                    commentText.setText(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
