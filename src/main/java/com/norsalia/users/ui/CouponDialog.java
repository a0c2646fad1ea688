/*
 * Builds a centered dialog, 70 percent of the display width, that shows a before and after amount
 * in yuan and a sentence built from both, then reports which of its two buttons was tapped. The
 * constructor inflates the layout and binds views through ButterKnife before any text is set.
 * Clicks on the close icon and the confirm text both go through onViewClicked, which calls the
 * optional listener and then dismisses the dialog.
 */
package com.norsalia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsalia.users.R;

/**
 * Dialog offering to exchange a member coupon for a shop coupon; afterPrice is the amount after
 * exchange, beforePrice the amount before.
 */
public class CouponDialog extends Dialog {

    @BindView(R.id.close_iv)
    ImageView close_iv;
    @BindView(R.id.before_price)
    TextView before_price;
    @BindView(R.id.after_price)
    TextView after_price;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.sure_tv)
    TextView sure_tv;
    @BindView(R.id.dialog_title_tv)
    TextView dialogTitleTv;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;

    public CouponDialog(@NonNull Context context,String afterPrice ,String beforePrice, int themeResId) {
        super(context, themeResId);
        init(afterPrice ,beforePrice);
    }

    private LayoutInflater mInflater;

    /**
     * ButterKnife.bind must run on the inflated view before the text lines below, because the
     * bound fields stay null until then.
     */
    private void init(String afterPrice ,String beforePrice) {
        mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.dialog_coupon_dialog, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Example: on a 1080 pixel wide display the width becomes (int)(1080 * 0.7) = 756, and the
        // cast drops any fraction.
        lp.width = (int) (d.getWidth() * 0.7);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // A tap outside the window does not cancel the dialog, so the close icon and the confirm
        // text are the only taps that dismiss it.
        setCanceledOnTouchOutside(false);

        // Prices are shown as passed with 元 appended; a null price is rendered as the text null by
        // string concatenation.
        before_price.setText(beforePrice + "元");
        after_price.setText(afterPrice + "元");
        dialogTitleTv.setText("兑换店铺红包");
        tv_desc.setText("将一张" + beforePrice +"元会员红包券兑换为"+afterPrice+"元店铺红包券");
    }

    /**
     * Optional; when it is null, button taps only dismiss the dialog.
     */
    private DialogBtnClickListener dialogBtnClick;

    public void setDialogBtnClick(DialogBtnClickListener dialogBtnClick) {
        this.dialogBtnClick = dialogBtnClick;
    }

    /**
     * The listener is called before dismiss, so it runs while the dialog is still showing.
     */
    @OnClick({R.id.close_iv, R.id.sure_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_iv://取消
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

    /**
     * Implemented by callers to learn which button closed the dialog: cancelBtn for the close
     * icon, sureBtn for the confirm text.
     */
    public interface DialogBtnClickListener {
        void cancelBtn();

        void sureBtn();
    }

}
