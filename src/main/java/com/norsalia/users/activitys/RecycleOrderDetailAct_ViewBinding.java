/*
 * Fills RecycleOrderDetailAct's fields with the views of its layout. These are the action button,
 * the title bar, the goods name and picture, the visit time and address, the order code, the
 * submit time, the status, and two further text views. The constructor binds all seventeen from
 * one root view, and unbind() nulls the same seventeen, so both lists must change together when a
 * field is added or removed. After one unbind() the binding is spent, and calling it again throws.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;

public class RecycleOrderDetailAct_ViewBinding<T extends RecycleOrderDetailAct> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required: if the layout lacks an id, or the view is not of the declared type,
   * an exception naming the field is thrown and the remaining fields stay unset.
   */
  @UiThread
  public RecycleOrderDetailAct_ViewBinding(T target, View source) {
    this.target = target;

    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TextView.class);
    target.linTitle = Utils.findRequiredViewAsType(source, R.id.lin_title, "field 'linTitle'", LinearLayout.class);
    // titleFg is looked up without a type, so any View under this id is accepted.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.goodNameTv = Utils.findRequiredViewAsType(source, R.id.good_name_tv, "field 'goodNameTv'", TextView.class);
    target.doorTimeTv = Utils.findRequiredViewAsType(source, R.id.door_time_tv, "field 'doorTimeTv'", TextView.class);
    target.doorAddressTv = Utils.findRequiredViewAsType(source, R.id.door_address_tv, "field 'doorAddressTv'", TextView.class);
    target.orderCodeTv = Utils.findRequiredViewAsType(source, R.id.order_code_tv, "field 'orderCodeTv'", TextView.class);
    target.commitTimeTv = Utils.findRequiredViewAsType(source, R.id.commit_time_tv, "field 'commitTimeTv'", TextView.class);
    target.orderStatusTv = Utils.findRequiredViewAsType(source, R.id.order_status_tv, "field 'orderStatusTv'", TextView.class);
    // goodsImg must be a RoundedImageView in the layout, not a plain ImageView, for the typed
    // lookup to succeed.
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goodsImg'", RoundedImageView.class);
    target.freeTv = Utils.findRequiredViewAsType(source, R.id.free_tv, "field 'freeTv'", TextView.class);
    target.sendTv = Utils.findRequiredViewAsType(source, R.id.send_tv, "field 'sendTv'", TextView.class);
  }

  /**
   * Nulls each view field on the activity, then the stored target, so the views can be freed once
   * the layout is gone. Because target is null afterwards, a second call fails the check on the
   * next line instead of silently doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn = null;
    target.linTitle = null;
    target.titleFg = null;
    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.goodNameTv = null;
    target.doorTimeTv = null;
    target.doorAddressTv = null;
    target.orderCodeTv = null;
    target.commitTimeTv = null;
    target.orderStatusTv = null;
    target.goodsImg = null;
    target.freeTv = null;
    target.sendTv = null;

    this.target = null;
  }
}
