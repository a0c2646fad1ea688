/*
 * A bottom-anchored dialog with take-photo, album and cancel rows that share one click handler.
 * Any tap dismisses the dialog and passes the tapped view's id to the optional listener. cancel_tv
 * reaches the listener too, so callers must check which id they got.
 */
package com.norsalia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.norsalia.users.R;

/**
 * 选择头像的底部弹出框：拍照 / 相册 / 取消。点击后关闭，并把所点视图的 id 交给监听。
 */
public class ChooseHeadDialog extends Dialog implements View.OnClickListener {

    /**
     * Optional; when it is unset, taps still dismiss the dialog.
     */
    private OnShareClickListener onShareClickListener;

    public ChooseHeadDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        setContentView(R.layout.dialog_choose_head);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.take_photo_tv).setOnClickListener(this);
        findViewById(R.id.choose_album_tv).setOnClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (onShareClickListener != null) {
            onShareClickListener.onClick(v.getId());
        }
    }

    public interface OnShareClickListener {
        void onClick(int id);
    }
}
