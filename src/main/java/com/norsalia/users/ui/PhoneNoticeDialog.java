/*
 * Reuses NoticeDialog's view lookup and button handling with a phone layout anchored full-width at
 * the screen bottom, instead of the parent's 80% width. The overrides narrow the return type, so
 * chained setters still return a PhoneNoticeDialog.
 */
package com.norsalia.users.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.norsalia.users.R;

/**
 * 底部弹出的电话提示框：内容（如电话号码）、确定（如拨打）和取消，行为同 NoticeDialog。
 */
public class PhoneNoticeDialog extends NoticeDialog {

    public PhoneNoticeDialog(Context context, int themeResId) {
        super(context, themeResId, R.layout.dialog_phone_notice);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public PhoneNoticeDialog setCancelTxtColor(int strRes, int colorRes) {
        super.setCancelTxtColor(strRes, colorRes);
        return this;
    }

    @Override
    public PhoneNoticeDialog setSureTxtColor(int strRes, int colorRes) {
        super.setSureTxtColor(strRes, colorRes);
        return this;
    }

    /**
     * 0 表示保持原来的文字。
     */
    public void setSureTxt(int strRes) {
        // An id of 0 is skipped rather than passed to getString, which throws for an id that does
        // not exist.
        if (strRes != 0) {
            setSureTxt(getContext().getString(strRes));
        }
    }

    /**
     * 与 NoticeDialog 的监听相同的两个回调：cancelBtn()、sureBtn()。
     */
    public interface DialogBtnClickListener extends NoticeDialog.DialogBtnClickListener {
    }
}
