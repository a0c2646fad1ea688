/*
 * The same share dialog as SharePopupWindow, built from pop_share_tc with the poster row share_hb
 * in the configurable third slot.
 */
package com.norsalia.users.ui;

import android.app.Activity;

import com.norsalia.users.R;

/**
 * 底部分享框（样式二）：微信好友、朋友圈、海报（isShowHb 时）、论坛（isShowBbs 时）、取消。
 */
public class ShareTcPopupWindow extends SharePopupWindow {

    public ShareTcPopupWindow(Activity activity, boolean isShowHb, boolean isShowBbs, OnShareClickListener listener) {
        super(activity, R.layout.pop_share_tc, R.id.share_hb, isShowHb, isShowBbs, listener);
    }

    public interface OnShareClickListener extends SharePopupWindow.OnShareClickListener {
    }
}
