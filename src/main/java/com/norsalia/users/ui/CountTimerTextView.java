/*
 * An AppCompatTextView with no added behaviour; the countdown text is set from outside through
 * setText.
 */
package com.norsalia.users.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 显示倒计时剩余时间的 TextView，时间文字由页面每秒设置。
 */
public class CountTimerTextView extends AppCompatTextView {

    public CountTimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
