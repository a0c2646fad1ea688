/*
 * An AppCompatEditText with only the inflation constructor and no behaviour of its own.
 */
package com.norsalia.users.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 搜索输入框（布局中使用）。
 */
public class ClearEditText extends AppCompatEditText {

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
