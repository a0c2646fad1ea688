/*
 * A LinearLayout with only the inflation constructor and no behaviour beyond LinearLayout's own.
 */
package com.norsalia.users.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 店铺优惠信息的容器（布局中使用）。
 */
public class ExpandDiscountLayout extends LinearLayout {

    public ExpandDiscountLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
