/*
 * Fills the view fields of a MarketRightRecyclerAdapter.ItemHolder from an inflated goods row, and
 * clears them again. The constructor finds each field's view by its resource id in the source
 * view, checks that it has the expected class, and stores it on the target holder. If an id is
 * missing, the lookup fails at once; the quoted field name labels that error. unbind reverses this
 * by nulling every field and then dropping the target, so a second unbind call finds no target and
 * throws. The holder's own constructor triggers this binding through ButterKnife.bind, so every
 * field is set before the adapter touches it.
 */
package com.norsalia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;

public class MarketRightRecyclerAdapter$ItemHolder_ViewBinding<T extends MarketRightRecyclerAdapter.ItemHolder> implements Unbinder {
  /**
   * Kept only so unbind can reach the same holder later. It is null after unbind, which is how a
   * repeated call is detected.
   */
  protected T target;

  @UiThread
  public MarketRightRecyclerAdapter$ItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches only the row view passed as source. A missing id fails here at bind
    // time, so the adapter never sees a null field.
    target.goodsIconIv = Utils.findRequiredViewAsType(source, R.id.goods_icon_iv, "field 'goodsIconIv'", RoundedImageView.class);
    target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.goods_name_tv, "field 'goodsNameTv'", TextView.class);
    target.goodsSkuTv = Utils.findRequiredViewAsType(source, R.id.goods_sku_tv, "field 'goodsSkuTv'", TextView.class);
    target.goodsSalesTv = Utils.findRequiredViewAsType(source, R.id.goods_sales_tv, "field 'goodsSalesTv'", TextView.class);
    target.goodsCommentTv = Utils.findRequiredViewAsType(source, R.id.goods_comment_tv, "field 'goodsCommentTv'", TextView.class);
    target.goodsOldPriceTv = Utils.findRequiredViewAsType(source, R.id.goods_old_price_tv, "field 'goodsOldPriceTv'", TextView.class);
    target.goodsPriceTv = Utils.findRequiredViewAsType(source, R.id.goods_price_tv, "field 'goodsPriceTv'", TextView.class);
    target.goodsDiscountInfoTv = Utils.findRequiredViewAsType(source, R.id.goods_discount_info_tv, "field 'goodsDiscountInfoTv'", TextView.class);
    target.minusIv = Utils.findRequiredViewAsType(source, R.id.minus_iv, "field 'minusIv'", ImageView.class);
    target.goodsNumberTv = Utils.findRequiredViewAsType(source, R.id.goods_number_tv, "field 'goodsNumberTv'", TextView.class);
    target.addIv = Utils.findRequiredViewAsType(source, R.id.add_iv, "field 'addIv'", ImageView.class);
    target.chooseSpecTv = Utils.findRequiredViewAsType(source, R.id.choose_spec_tv, "field 'chooseSpecTv'", TextView.class);
    target.goodsNumberLayout = Utils.findRequiredViewAsType(source, R.id.goods_number_layout, "field 'goodsNumberLayout'", LinearLayout.class);
    target.chooseSpecLayout = Utils.findRequiredViewAsType(source, R.id.choose_spec_layout, "field 'chooseSpecLayout'", FrameLayout.class);
    target.chooseSpecNumberTv = Utils.findRequiredViewAsType(source, R.id.choose_spec_number_tv, "field 'chooseSpecNumberTv'", TextView.class);
    // The resource id and the holder field form a fixed pair, so renaming one means changing this
    // line and the matching @BindView together.
    target.goodsUnitTv = Utils.findRequiredViewAsType(source, R.id.goodsUnitTv, "field 'goodsUnitTv'", TextView.class);
    target.sellOutTv = Utils.findRequiredViewAsType(source, R.id.sellOutTv, "field 'sellOutTv'", TextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", RelativeLayout.class);
    target.goodsZanTv = Utils.findRequiredViewAsType(source, R.id.goods_zan_tv, "field 'goodsZanTv'", TextView.class);
    target.lable_ll = Utils.findRequiredViewAsType(source, R.id.lable_ll, "field 'lable_ll'", LinearLayout.class);
  }

  /**
   * Nulls exactly the set of fields the constructor filled. A new binding in the constructor needs
   * a matching null here, or the holder keeps that view after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a repeat call throws rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsIconIv = null;
    target.goodsNameTv = null;
    target.goodsSkuTv = null;
    target.goodsSalesTv = null;
    target.goodsCommentTv = null;
    target.goodsOldPriceTv = null;
    target.goodsPriceTv = null;
    target.goodsDiscountInfoTv = null;
    target.minusIv = null;
    target.goodsNumberTv = null;
    target.addIv = null;
    target.chooseSpecTv = null;
    target.goodsNumberLayout = null;
    target.chooseSpecLayout = null;
    target.chooseSpecNumberTv = null;
    target.goodsUnitTv = null;
    target.sellOutTv = null;
    target.itemLayout = null;
    target.goodsZanTv = null;
    target.lable_ll = null;

    // Clearing the reference last lets the guard above catch a repeat call, and it releases the
    // holder from this binding object.
    this.target = null;
  }
}
