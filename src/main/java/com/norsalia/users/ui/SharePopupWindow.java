/*
 * A bottom share dialog with a configurable third slot: the public constructor uses pop_share with
 * the QQ row, and subclasses pass another layout and id. The third row and the forum row are shown
 * or hidden by flag. All five ids share one handler that dismisses the dialog and forwards the id.
 */
package com.norsalia.users.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.norsalia.users.R;

/**
 * 底部分享框：微信好友、朋友圈、QQ（isShowQQ 时）、论坛（isShowBbs 时）、取消。
 * 点击任一项先关闭，再把该项的视图 id（R.id.share_xxx）交给监听。
 */
public class SharePopupWindow extends Dialog implements View.OnClickListener {

    private final OnShareClickListener listener;

    public SharePopupWindow(Activity activity, boolean isShowQQ, boolean isShowBbs, OnShareClickListener listener) {
        this(activity, R.layout.pop_share, R.id.share_qq, isShowQQ, isShowBbs, listener);
    }

    /**
     * @param thirdId 第三项（QQ 或海报）的视图 id，isShowThird 时显示
     */
    protected SharePopupWindow(Activity activity, int layoutId, int thirdId, boolean isShowThird, boolean isShowBbs, OnShareClickListener listener) {
        super(activity, R.style.ActionSheetDialogStyle);
        this.listener = listener;
        setContentView(layoutId);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The layout passed in must contain thirdId and every id in the loop below, because the
        // findViewById results are used without a null check.
        findViewById(thirdId).setVisibility(isShowThird ? View.VISIBLE : View.GONE);
        findViewById(R.id.share_bbs).setVisibility(isShowBbs ? View.VISIBLE : View.GONE);
        // Hidden rows keep their listener, but GONE views receive no taps.
        for (int id : new int[]{R.id.share_wx, R.id.share_pyq, thirdId, R.id.share_bbs, R.id.share_cancel}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onClick(v.getId());
        }
    }

    public interface OnShareClickListener {
        void onClick(int id);
    }
}
