/*
 * Implements ButterKnife's Unbinder for CouponDialog. The constructor looks up each bound view by
 * id in the source view, casts it and stores it in the dialog's fields. It also attaches
 * debouncing click listeners to the close icon and confirm text, and these forward to
 * onViewClicked. The two clickable views are kept in private fields so unbind can detach their
 * listeners, and unbind clears every field and then the target.
 */
package com.norsalia.users.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class CouponDialog_ViewBinding<T extends CouponDialog> implements Unbinder {
  /**
   * The dialog whose fields were filled; it is set to null by unbind.
   */
  protected T target;

  private View view2131231113;

  private View view2131232952;

  @UiThread
  public CouponDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the inflated layout, and the description
    // string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'close_iv' and method 'onViewClicked'");
    target.close_iv = Utils.castView(view, R.id.close_iv, "field 'close_iv'", ImageView.class);
    view2131231113 = view;
    // The debouncing listener ignores a click that arrives before the main thread has handled the
    // previous one, so a quick double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.before_price = Utils.findRequiredViewAsType(source, R.id.before_price, "field 'before_price'", TextView.class);
    target.after_price = Utils.findRequiredViewAsType(source, R.id.after_price, "field 'after_price'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sure_tv' and method 'onViewClicked'");
    target.sure_tv = Utils.castView(view, R.id.sure_tv, "field 'sure_tv'", TextView.class);
    view2131232952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dialogTitleTv = Utils.findRequiredViewAsType(source, R.id.dialog_title_tv, "field 'dialogTitleTv'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.close_iv = null;
    target.before_price = null;
    target.after_price = null;
    target.tv_desc = null;
    target.sure_tv = null;
    target.dialogTitleTv = null;
    target.llTitle = null;

    // Removing the listeners drops the references that the anonymous listener classes hold from
    // the views back to the dialog.
    view2131231113.setOnClickListener(null);
    view2131231113 = null;
    view2131232952.setOnClickListener(null);
    view2131232952 = null;

    this.target = null;
  }
}
