/*
 * Looks up every view the target activity uses by resource id inside the given root view and
 * stores each one in the matching field of that activity; unbind later sets the same fields back
 * to null. The constructor must run only after the layout holding all of these ids has been set,
 * because every lookup is required and throws on a missing id or a view of another class. A
 * binding can be cleared only once: the first unbind drops the target reference and a second call
 * throws. The list in unbind mirrors the list in the constructor, so a view added to one must be
 * added to the other.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nex3z.flowlayout.FlowLayout;
import com.norsalia.users.R;

/**
 * The type parameter lets this binding serve UpdateWAppriseAct or a subclass of it; the fields it
 * writes are assigned directly, so they must be visible from this package.
 */
public class UpdateWAppriseAct_ViewBinding<T extends UpdateWAppriseAct> implements Unbinder {
  /**
   * Set once in the constructor and cleared at the end of unbind; a null value is what marks the
   * binding as already cleared.
   */
  protected T target;

  @UiThread
  public UpdateWAppriseAct_ViewBinding(T target, View source) {
    // The target is kept before any lookup so that unbind can later reach the same activity
    // instance.
    this.target = target;

    // The description string ends up in the exception message when the id is absent or the view's
    // class does not match, which tells which field broke after a layout change.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.shopnameTv = Utils.findRequiredViewAsType(source, R.id.shopname_tv, "field 'shopnameTv'", TextView.class);
    target.shoplogoIv = Utils.findRequiredViewAsType(source, R.id.shoplogo_iv, "field 'shoplogoIv'", RoundedImageView.class);
    target.shopPfRb = Utils.findRequiredViewAsType(source, R.id.shop_pf_rb, "field 'shopPfRb'", RatingBar.class);
    target.dispatchPfRb = Utils.findRequiredViewAsType(source, R.id.dispatch_pf_rb, "field 'dispatchPfRb'", RatingBar.class);
    target.appriseContentEt = Utils.findRequiredViewAsType(source, R.id.apprise_content_et, "field 'appriseContentEt'", EditText.class);
    target.appriseImgRv = Utils.findRequiredViewAsType(source, R.id.apprise_img_rv, "field 'appriseImgRv'", RecyclerView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.currentLengthTv = Utils.findRequiredViewAsType(source, R.id.current_length_tv, "field 'currentLengthTv'", TextView.class);
    target.imageLl = Utils.findRequiredViewAsType(source, R.id.image_ll, "field 'imageLl'", LinearLayout.class);
    target.limitTxtLength = Utils.findRequiredViewAsType(source, R.id.limit_txt_length, "field 'limitTxtLength'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.packagePfRb = Utils.findRequiredViewAsType(source, R.id.package_pf_rb, "field 'packagePfRb'", RatingBar.class);
    target.tastePfRb = Utils.findRequiredViewAsType(source, R.id.taste_pf_rb, "field 'tastePfRb'", RatingBar.class);
    target.moreTv = Utils.findRequiredViewAsType(source, R.id.more_tv, "field 'moreTv'", TextView.class);
    target.goodFlowLl = Utils.findRequiredViewAsType(source, R.id.good_flow_ll, "field 'goodFlowLl'", FlowLayout.class);
    // chooseGoodLl is fetched as a ScrollView, so the layout element with this id must be a
    // ScrollView or a subclass, whatever its field name suggests.
    target.chooseGoodLl = Utils.findRequiredViewAsType(source, R.id.choose_good_ll, "field 'chooseGoodLl'", ScrollView.class);
    target.rootLl = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'rootLl'", LinearLayout.class);
    target.goodsLl = Utils.findRequiredViewAsType(source, R.id.goods_ll, "field 'goodsLl'", LinearLayout.class);
    target.commitTv = Utils.findRequiredViewAsType(source, R.id.commit_tv, "field 'commitTv'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.shopbname_tv = Utils.findRequiredViewAsType(source, R.id.shopbname_tv, "field 'shopbname_tv'", TextView.class);
    target.dispatchname_tv = Utils.findRequiredViewAsType(source, R.id.dispatchname_tv, "field 'dispatchname_tv'", TextView.class);
    target.rl_dispatch = Utils.findRequiredViewAsType(source, R.id.rl_dispatch, "field 'rl_dispatch'", RelativeLayout.class);
    target.ll_shop = Utils.findRequiredViewAsType(source, R.id.ll_shop, "field 'll_shop'", LinearLayout.class);
    target.dispatchtime_tv = Utils.findRequiredViewAsType(source, R.id.dispatchtime_tv, "field 'dispatchtime_tv'", TextView.class);
    target.shoptime_tv = Utils.findRequiredViewAsType(source, R.id.shoptime_tv, "field 'shoptime_tv'", TextView.class);
    target.ll_dispatch_content = Utils.findRequiredViewAsType(source, R.id.ll_dispatch_content, "field 'll_dispatch_content'", LinearLayout.class);
    target.dispatch_content_et = Utils.findRequiredViewAsType(source, R.id.dispatch_content_et, "field 'dispatch_content_et'", EditText.class);
    target.dispatch_current_length_tv = Utils.findRequiredViewAsType(source, R.id.dispatch_current_length_tv, "field 'dispatch_current_length_tv'", TextView.class);
    // This and the next three rating bars are fetched as com.hedgehog.ratingbar.RatingBar, not
    // android.widget.RatingBar like shopPfRb and the others above, so the layout must declare that
    // library view at these ids.
    target.dispatchPfRb1 = Utils.findRequiredViewAsType(source, R.id.dispatch_pf_rb1, "field 'dispatchPfRb1'", com.hedgehog.ratingbar.RatingBar.class);
    target.shopPfRb1 = Utils.findRequiredViewAsType(source, R.id.shop_pf_rb1, "field 'shopPfRb1'", com.hedgehog.ratingbar.RatingBar.class);
    target.tastePfRb1 = Utils.findRequiredViewAsType(source, R.id.taste_pf_rb1, "field 'tastePfRb1'", com.hedgehog.ratingbar.RatingBar.class);
    target.packagePfRb1 = Utils.findRequiredViewAsType(source, R.id.package_pf_rb1, "field 'packagePfRb1'", com.hedgehog.ratingbar.RatingBar.class);
    target.ll_package = Utils.findRequiredViewAsType(source, R.id.ll_package, "field 'll_package'", LinearLayout.class);
    target.ll_taste = Utils.findRequiredViewAsType(source, R.id.ll_taste, "field 'll_taste'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the field into a local once keeps the null check and the clearing below working on
    // the same object.
    T target = this.target;
    // Guards against a second unbind on the same binding; callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the activity stop holding the view tree after unbind, so the views
    // can be collected even if the activity object lives on.
    target.titleTv = null;
    target.shopnameTv = null;
    target.shoplogoIv = null;
    target.shopPfRb = null;
    target.dispatchPfRb = null;
    target.appriseContentEt = null;
    target.appriseImgRv = null;
    target.backIv = null;
    target.currentLengthTv = null;
    target.imageLl = null;
    target.limitTxtLength = null;
    target.rightTv = null;
    target.packagePfRb = null;
    target.tastePfRb = null;
    target.moreTv = null;
    target.goodFlowLl = null;
    target.chooseGoodLl = null;
    target.rootLl = null;
    target.goodsLl = null;
    target.commitTv = null;
    target.checkBox = null;
    target.shopbname_tv = null;
    target.dispatchname_tv = null;
    target.rl_dispatch = null;
    target.ll_shop = null;
    target.dispatchtime_tv = null;
    target.shoptime_tv = null;
    target.ll_dispatch_content = null;
    target.dispatch_content_et = null;
    target.dispatch_current_length_tv = null;
    target.dispatchPfRb1 = null;
    target.shopPfRb1 = null;
    target.tastePfRb1 = null;
    target.packagePfRb1 = null;
    target.ll_package = null;
    target.ll_taste = null;

    // Cleared last, so any later unbind call fails at the check above instead of writing to the
    // activity again.
    this.target = null;
  }
}
