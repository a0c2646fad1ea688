/*
 * A FrameLayout that swaps a bound content view for a centred message. The constructor adds the
 * message TextView first, so children inflated from XML draw above it. bindView must be called
 * before showEmpty or showSuccess for the content to be toggled; otherwise only the message
 * changes.
 */
package com.norsalia.users.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norsalia.users.R;

/**
 * 列表的空状态：bindView 记住内容视图，showEmpty 隐藏内容并显示空提示文字，showSuccess 反之。
 */
public class DefineErrorLayout extends FrameLayout {

    private final TextView emptyTv;
    /**
     * Can be any view, not necessarily a child of this layout; it is null until bindView is
     * called.
     */
    private View contentView;

    public DefineErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyTv = new TextView(context);
        emptyTv.setGravity(Gravity.CENTER);
        emptyTv.setTextSize(14);
        emptyTv.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        // 40dp of vertical padding, e.g. 120px at density 3.0.
        int padding = (int) (40 * getResources().getDisplayMetrics().density);
        emptyTv.setPadding(0, padding, 0, padding);
        emptyTv.setVisibility(GONE);
        addView(emptyTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void bindView(View contentView) {
        this.contentView = contentView;
    }

    public void setEmptyTextView(String text) {
        emptyTv.setText(text);
    }

    public void showEmpty() {
        if (contentView != null) {
            contentView.setVisibility(GONE);
        }
        emptyTv.setVisibility(VISIBLE);
    }

    public void showSuccess() {
        if (contentView != null) {
            contentView.setVisibility(VISIBLE);
        }
        emptyTv.setVisibility(GONE);
    }
}
