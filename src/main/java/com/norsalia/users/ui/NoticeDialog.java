/*
 * A two-button dialog whose text and colours are filled in after construction through setters. The
 * protected constructor inflates a layout, finds the title, content and two button views by fixed
 * ids, and wires both buttons to onClick. The public constructor adds the default layout, 80%
 * screen width and no dismissal on an outside touch. A tap on either button dismisses the dialog
 * first, then calls cancelBtn or sureBtn on the listener set through setDialogBtnClick.
 */
package com.norsalia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.norsalia.users.R;

/**
 * 通用提示框：标题（为空时隐藏）、内容、取消和确定两个按钮。点击按钮先关闭再通知监听。
 * 所有颜色参数都是颜色资源 id，传 0 表示保持原来的颜色。
 */
public class NoticeDialog extends Dialog implements View.OnClickListener {

    private final TextView titleTv;
    private final TextView contentTv;
    private final TextView cancelTv;
    private final TextView sureTv;
    private DialogBtnClickListener dialogBtnClick;

    public NoticeDialog(@NonNull Context context, @StyleRes int themeResId) {
        // Runs the shared setup with dialog_notice, then sizes the window. Example: a 1080px-wide
        // screen gives an 864px-wide dialog (1080 × 0.8, truncated).
        this(context, themeResId, R.layout.dialog_notice);
        // 宽度为屏幕宽度的 80%，点击外部不关闭
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 供同样布局结构（dialog_title_tv、dialog_content_tv、cancel_tv、sure_tv）的子类使用。
     */
    protected NoticeDialog(Context context, int themeResId, @LayoutRes int layoutId) {
        super(context, themeResId);
        setContentView(layoutId);
        titleTv = findViewById(R.id.dialog_title_tv);
        contentTv = findViewById(R.id.dialog_content_tv);
        cancelTv = findViewById(R.id.cancel_tv);
        sureTv = findViewById(R.id.sure_tv);
        // Only the two buttons get click listeners; the title and content views raise no callbacks
        // here.
        cancelTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
    }

    /**
     * Returns this so setters can be chained, e.g. setCancelTxtColor(...).setSureTxtColor(...). A
     * text id of 0 hides the button.
     */
    public NoticeDialog setCancelTxtColor(int strRes, int colorRes) {
        setBtn(cancelTv, strRes, colorRes);
        return this;
    }

    public NoticeDialog setSureTxtColor(int strRes, int colorRes) {
        setBtn(sureTv, strRes, colorRes);
        return this;
    }

    /**
     * 文字为 0 的按钮隐藏，其余显示该文字。
     */
    public void setBtnTv(int leftStr, int leftColor, int rightStr, int rightColor) {
        setBtn(cancelTv, leftStr, leftColor);
        setBtn(sureTv, rightStr, rightColor);
    }

    private void setBtn(TextView btn, int strRes, int colorRes) {
        // Visibility and text both follow strRes. The colour is applied even to a hidden button,
        // so it is ready if the button is shown later through setBtnVisiable.
        btn.setVisibility(strRes == 0 ? View.GONE : View.VISIBLE);
        if (strRes != 0) {
            btn.setText(strRes);
        }
        setColor(btn, colorRes);
    }

    private void setColor(TextView tv, int colorRes) {
        // A colorRes of 0 keeps the current colour, since 0 is never a valid resource id.
        if (colorRes != 0) {
            tv.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        }
    }

    public void setTitleContent(String title, int titleColor, CharSequence content, int contentColor) {
        setTitleStr(title, titleColor);
        contentTv.setText(content);
        setColor(contentTv, contentColor);
    }

    public void setTitleStr(String title, int colorRes) {
        // The text is set even when empty, so an empty title is hidden and cleared together.
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleTv.setText(title);
        setColor(titleTv, colorRes);
    }

    public void setTitleStr(int strRes, int colorRes) {
        // Resolves the string id first, then follows the String overload, including hiding the
        // title on an empty string.
        setTitleStr(getContext().getString(strRes), colorRes);
    }

    public void setContentStr(String content) {
        contentTv.setText(content);
    }

    public void setContentStr(int strRes, int colorRes) {
        contentTv.setText(strRes);
        setColor(contentTv, colorRes);
    }

    public void setSpanContentStr(SpannableString content) {
        contentTv.setText(content);
    }

    public void setGravity(int gravity) {
        contentTv.setGravity(gravity);
    }

    public void setBtnVisiable(boolean left, boolean right) {
        cancelTv.setVisibility(left ? View.VISIBLE : View.GONE);
        sureTv.setVisibility(right ? View.VISIBLE : View.GONE);
    }

    public void setSureTxt(String text) {
        sureTv.setText(text);
    }

    public void setCancelTxt(String text) {
        cancelTv.setText(text);
    }

    public void setDialogBtnClick(DialogBtnClickListener dialogBtnClick) {
        this.dialogBtnClick = dialogBtnClick;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (dialogBtnClick == null) {
            return;
        }
        // Only the cancel and sure buttons are registered, so any view that is not cancelTv is the
        // sure button.
        if (v == cancelTv) {
            dialogBtnClick.cancelBtn();
        } else {
            dialogBtnClick.sureBtn();
        }
    }

    public interface DialogBtnClickListener {
        void cancelBtn();

        void sureBtn();
    }
}
