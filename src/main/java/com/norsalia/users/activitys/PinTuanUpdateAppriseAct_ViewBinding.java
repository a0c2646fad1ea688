/*
 * Binds the view fields of PinTuanUpdateAppriseAct, and clears them on unbind. The fields are the
 * title bar, two rating bars each with a text view, a text input with a counter text, a rounded
 * avatar, an image list and a dispatch row. The constructor resolves all twelve from the root
 * view, and unbind() nulls the same twelve. A second call to unbind() throws.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.tools.MaxRecyclerView;

public class PinTuanUpdateAppriseAct_ViewBinding<T extends PinTuanUpdateAppriseAct> implements Unbinder {
  protected T target;

  /**
   * Each lookup searches under source for the id and casts the view to the field's type. If an id
   * is missing or has another type, an exception whose text names the field ends the binding at
   * once, before any later field is set.
   */
  @UiThread
  public PinTuanUpdateAppriseAct_ViewBinding(T target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.pfRb = Utils.findRequiredViewAsType(source, R.id.pf_rb, "field 'pfRb'", RatingBar.class);
    target.tv_evaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tv_evaluate'", TextView.class);
    target.pfRb1 = Utils.findRequiredViewAsType(source, R.id.pf_rb1, "field 'pfRb1'", RatingBar.class);
    target.tv_evaluate1 = Utils.findRequiredViewAsType(source, R.id.tv_evaluate1, "field 'tv_evaluate1'", TextView.class);
    target.et_count = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'et_count'", EditText.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.user_head_iv = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'user_head_iv'", RoundedImageView.class);
    // This field's type is the app's own MaxRecyclerView, so the layout must use that class for
    // this id or the cast check fails.
    target.appriseImgRv = Utils.findRequiredViewAsType(source, R.id.apprise_img_rv, "field 'appriseImgRv'", MaxRecyclerView.class);
    target.lin_dispatch = Utils.findRequiredViewAsType(source, R.id.lin_dispatch, "field 'lin_dispatch'", LinearLayout.class);
  }

  /**
   * Nulls every bound field so the activity stops holding views after teardown. target is cleared
   * last, which makes any later call fail the null check at the top.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.titleTv = null;
    target.rightTv = null;
    target.pfRb = null;
    target.tv_evaluate = null;
    target.pfRb1 = null;
    target.tv_evaluate1 = null;
    target.et_count = null;
    target.tv_number = null;
    target.user_head_iv = null;
    target.appriseImgRv = null;
    target.lin_dispatch = null;

    this.target = null;
  }
}
