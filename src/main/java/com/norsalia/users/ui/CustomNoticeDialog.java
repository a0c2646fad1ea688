/*
 * Builds a general-purpose centered notice dialog, 70 percent of the display width, with a title,
 * content text and up to two buttons. Callers set the button text, color and visibility after
 * construction. Both constructors run init, which inflates the layout and binds the views through
 * ButterKnife, so every setter can be called as soon as the dialog exists. An empty title or
 * button text hides that view instead of showing a blank one. Button taps go through onViewClicked
 * to an optional listener typed as NoticeDialog.DialogBtnClickListener, and then the dialog
 * dismisses itself.
 */
package com.norsalia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsalia.users.R;

public class CustomNoticeDialog extends Dialog {
    @BindView(R.id.dialog_title_tv)
    TextView dialogTitleTv;
    @BindView(R.id.dialog_content_tv)
    TextView dialogContentTv;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.sure_tv)
    TextView sureTv;
    @BindView(R.id.dialog_btn_fg)
    ImageView dialogBtnFg;

    /**
     * Takes a style resource for the dialog theme; the one-argument form uses the default dialog
     * theme.
     */
    public CustomNoticeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    public CustomNoticeDialog(@NonNull Context context) {
        super(context);
        init();
    }

    /**
     * Takes android.view.Gravity constants, for example Gravity.LEFT for multi-line content.
     */
    public void setContentGravity(int gravity){
        dialogContentTv.setGravity(gravity);
    }

    private LayoutInflater mInflater;

    private void init() {
        this.mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.dialog_custom_dialog, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The ratio is the same as elsewhere: a 720 pixel wide display gives a dialog 504 pixels
        // wide.
        lp.width = (int) (d.getWidth() * 0.7);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Both arguments are ARGB color ints, not resource ids, so pass a resolved color rather than
     * an R.color value.
     */
    public void setBtnColor(int cancelColor, int sureColor) {
        cancelTv.setTextColor(cancelColor);
        sureTv.setTextColor(sureColor);
    }

    /**
     * An overload of Dialog.setTitle(CharSequence) that writes to the layout's own title view, not
     * the window title; null or empty text hides that view.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.dialogTitleTv.setText(title);
            this.dialogTitleTv.setVisibility(View.VISIBLE);
        } else {
            this.dialogTitleTv.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty string hides its button, and text shows it again, so repeated calls can
     * switch between one-button and two-button layouts.
     */
    public void setBtnText(String cancelStr, String sureStr) {
        if (TextUtils.isEmpty(cancelStr)) {
            cancelTv.setVisibility(View.GONE);
        } else {
            cancelTv.setVisibility(View.VISIBLE);
            cancelTv.setText(cancelStr);
        }
        if (TextUtils.isEmpty(sureStr)) {
            sureTv.setVisibility(View.GONE);
        } else {
            sureTv.setVisibility(View.VISIBLE);
            sureTv.setText(sureStr);
        }
    }

    public void setContent(String content) {
        this.dialogContentTv.setText(content);
    }

    /**
     * Optional; with no listener set, taps only dismiss the dialog.
     */
    private NoticeDialog.DialogBtnClickListener dialogBtnClick;

    public void setDialogBtnClick(NoticeDialog.DialogBtnClickListener dialogBtnClick) {
        this.dialogBtnClick = dialogBtnClick;
    }

    /**
     * The listener runs before dismiss, while the dialog is still on screen.
     */
    @OnClick({R.id.cancel_tv, R.id.sure_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv://取消
                if (dialogBtnClick != null) {
                    dialogBtnClick.cancelBtn();
                }
                dismiss();
                break;
            case R.id.sure_tv://确定
                if (dialogBtnClick != null) {
                    dialogBtnClick.sureBtn();
                }
                dismiss();
                break;
        }
    }

    public interface DialogBtnClickListener {
        void cancelBtn();

        void sureBtn();
    }
}
