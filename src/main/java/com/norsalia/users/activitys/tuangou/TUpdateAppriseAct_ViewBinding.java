/*
 * Binds the title bar views, a rating bar, a status image, two text inputs and an image list from
 * the given root view into the target activity's fields, and unbind sets them back to null. Every
 * id is required, so construction throws if the layout lacks one or holds a view of another class
 * there. The target reference is dropped at the end of unbind, which makes a second unbind throw.
 */
package com.norsalia.users.activitys.tuangou;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class TUpdateAppriseAct_ViewBinding<T extends TUpdateAppriseAct> implements Unbinder {
  protected T target;

  @UiThread
  public TUpdateAppriseAct_ViewBinding(T target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // pfRb is fetched as the platform android.widget.RatingBar, so the layout must use that class,
    // or a subclass, at this id.
    target.pfRb = Utils.findRequiredViewAsType(source, R.id.pf_rb, "field 'pfRb'", RatingBar.class);
    target.statusImg = Utils.findRequiredViewAsType(source, R.id.status_img, "field 'statusImg'", ImageView.class);
    target.appriseContentEt = Utils.findRequiredViewAsType(source, R.id.apprise_content_et, "field 'appriseContentEt'", EditText.class);
    target.appriseImgRv = Utils.findRequiredViewAsType(source, R.id.apprise_img_rv, "field 'appriseImgRv'", RecyclerView.class);
    // rjEt is a second EditText besides appriseContentEt; both must be EditText views in the
    // layout.
    target.rjEt = Utils.findRequiredViewAsType(source, R.id.rj_et, "field 'rjEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a repeated unbind, since target is null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleTv = null;
    target.pfRb = null;
    target.statusImg = null;
    target.appriseContentEt = null;
    target.appriseImgRv = null;
    target.rjEt = null;

    // Cleared last, so the null check above covers every later call.
    this.target = null;
  }
}
