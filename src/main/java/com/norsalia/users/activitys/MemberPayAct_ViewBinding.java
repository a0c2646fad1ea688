/*
 * ButterKnife binding for MemberPayAct: the constructor looks up each bound id in the given source
 * view and stores it in the matching field, and unbind sets the same fields back to null. Binding
 * must happen before the activity reads any of these views.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;
import com.norsalia.users.ui.CountTimerTextView;

/**
 * target is held only between construction and unbind; a second unbind throws
 * IllegalStateException.
 */
public class MemberPayAct_ViewBinding<T extends MemberPayAct> implements Unbinder {
  protected T target;

  @UiThread
  public MemberPayAct_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name, e.g. "field 'backIv'", when the id
    // is not in the layout or the view has another type.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.lesstimeTv = Utils.findRequiredViewAsType(source, R.id.lesstime_tv, "field 'lesstimeTv'", CountTimerTextView.class);
    target.mealNameTv = Utils.findRequiredViewAsType(source, R.id.meal_name_tv, "field 'mealNameTv'", TextView.class);
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", TextView.class);
    target.alipayCb = Utils.findRequiredViewAsType(source, R.id.alipay_cb, "field 'alipayCb'", RadioButton.class);
    target.weixinCb = Utils.findRequiredViewAsType(source, R.id.weixin_cb, "field 'weixinCb'", RadioButton.class);
    target.paymethodRg = Utils.findRequiredViewAsType(source, R.id.paymethod_rg, "field 'paymethodRg'", RadioGroup.class);
    target.sureBtn = Utils.findRequiredViewAsType(source, R.id.sure_btn, "field 'sureBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity's view fields are null, so code touching them after unbind would
    // throw NullPointerException.
    target.backIv = null;
    target.titleTv = null;
    target.lesstimeTv = null;
    target.mealNameTv = null;
    target.orderPrice = null;
    target.alipayCb = null;
    target.weixinCb = null;
    target.paymethodRg = null;
    target.sureBtn = null;

    this.target = null;
  }
}
