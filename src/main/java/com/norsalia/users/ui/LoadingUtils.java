/*
 * Builds a loading dialog from dialog_loading that neither the back key nor an outside touch can
 * close, so the caller must dismiss it.
 */
package com.norsalia.users.ui;

import android.app.Dialog;
import android.content.Context;

import com.norsalia.users.R;

/**
 * 加载动画对话框。
 */
public class LoadingUtils {

    /**
     * 不可取消的加载框，由调用方 show / dismiss。
     */
    public static Dialog LoadingDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.CommonDialogStyle);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
