/*
 * Implements ButterKnife's Unbinder for CustomNoticeDialog. It fills the dialog's five view fields
 * from the source view and wires the cancel and confirm texts to onViewClicked through debouncing
 * click listeners. The two clickable views are held in private fields so unbind can remove their
 * listeners. unbind nulls every field and the target, and it throws if run a second time.
 */
package com.norsalia.users.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class CustomNoticeDialog_ViewBinding<T extends CustomNoticeDialog> implements Unbinder {
  protected T target;

  private View view2131231005;

  private View view2131232952;

  @UiThread
  public CustomNoticeDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, so a layout that lacks
    // any of these views fails while the dialog is being built.
    target.dialogTitleTv = Utils.findRequiredViewAsType(source, R.id.dialog_title_tv, "field 'dialogTitleTv'", TextView.class);
    target.dialogContentTv = Utils.findRequiredViewAsType(source, R.id.dialog_content_tv, "field 'dialogContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    view2131231005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sureTv' and method 'onViewClicked'");
    target.sureTv = Utils.castView(view, R.id.sure_tv, "field 'sureTv'", TextView.class);
    view2131232952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // dialogBtnFg is bound but gets no click listener.
    target.dialogBtnFg = Utils.findRequiredViewAsType(source, R.id.dialog_btn_fg, "field 'dialogBtnFg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.dialogTitleTv = null;
    target.dialogContentTv = null;
    target.cancelTv = null;
    target.sureTv = null;
    target.dialogBtnFg = null;

    // Clearing the listeners removes the references that the anonymous listeners hold from the
    // views back to the dialog.
    view2131231005.setOnClickListener(null);
    view2131231005 = null;
    view2131232952.setOnClickListener(null);
    view2131232952 = null;

    this.target = null;
  }
}
