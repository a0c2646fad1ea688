/*
 * Looks up the views of an inflated market screen layout by resource id and stores each one in a
 * field of a MarketAct instance, then later clears those fields again. The constructor does every
 * lookup in one pass over a source view, so all fields are filled once construction returns.
 * unbind() reverses this by setting the same fields to null and dropping the stored target. The
 * two share the target reference: construct first, call unbind() at most once, and a second call
 * throws because the reference is already null.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nex3z.flowlayout.FlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norsalia.users.R;
import com.norsalia.users.ui.ClearEditText;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.ExpandDiscountLayout;
import com.youth.banner.Banner;

/**
 * Typed on T extends MarketAct so a subclass of MarketAct can be bound by the same class, with
 * every assignment writing into fields that MarketAct declares and that are visible from this
 * package.
 */
public class MarketAct_ViewBinding<T extends MarketAct> implements Unbinder {
  /**
   * Holds the activity between construction and unbind(); unbind() uses a null value here to tell
   * that the bindings have already been cleared.
   */
  protected T target;

  /**
   * Fills every view field of target by searching source, which must be the inflated layout (or a
   * parent of it) holding all the ids below. Each findRequiredViewAsType call in Butterknife
   * throws IllegalStateException when the id is missing or the view has a different class, and the
   * message names the field in quotes. So a layout that drops or retypes any one of these views
   * makes construction fail at that line. Fields assigned before the failing line keep their
   * values.
   */
  @UiThread
  public MarketAct_ViewBinding(T target, View source) {
    // Stored before any lookup so unbind() has the activity to clear even if a caller keeps this
    // object after a partial failure.
    this.target = target;

    // The third argument is only the description Butterknife puts into its error message, and the
    // class argument is the type the found view is cast to, so it must match both the layout and
    // the field's declared type.
    target.expandLayout = Utils.findRequiredViewAsType(source, R.id.expand_layout, "field 'expandLayout'", ExpandDiscountLayout.class);
    target.headBgIv = Utils.findRequiredViewAsType(source, R.id.head_bg_iv, "field 'headBgIv'", ImageView.class);
    target.searchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'searchIv'", ImageView.class);
    target.shopAvatarIv = Utils.findRequiredViewAsType(source, R.id.shop_avatar_iv, "field 'shopAvatarIv'", RoundedImageView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
    target.shopAnnounceTv = Utils.findRequiredViewAsType(source, R.id.shop_announce_tv, "field 'shopAnnounceTv'", TextView.class);
    target.collectTv = Utils.findRequiredViewAsType(source, R.id.collect_tv, "field 'collectTv'", TextView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.shopTitleTv = Utils.findRequiredViewAsType(source, R.id.shop_title_tv, "field 'shopTitleTv'", TextView.class);
    target.shareIv = Utils.findRequiredViewAsType(source, R.id.share_iv, "field 'shareIv'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
    target.tabLayout1 = Utils.findRequiredViewAsType(source, R.id.tab_layout1, "field 'tabLayout1'", CommonTabLayout.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.contentPager = Utils.findRequiredViewAsType(source, R.id.content_pager, "field 'contentPager'", ViewPager.class);
    // The shopcar group covers the cart list, its clear action, the checkout money and fee texts,
    // the cart icon with its number badge and the closed-state text. Some ids use underscores and
    // others camelCase (shopCartListLayout, shopcarListMaxLinearLayout), so the layout must use
    // exactly these spellings.
    target.shopcarListClearTv = Utils.findRequiredViewAsType(source, R.id.shopcar_list_clear_tv, "field 'shopcarListClearTv'", TextView.class);
    target.shopcarListRv = Utils.findRequiredViewAsType(source, R.id.shopcar_list_rv, "field 'shopcarListRv'", RecyclerView.class);
    target.shopcarListLayout = Utils.findRequiredViewAsType(source, R.id.shopCartListLayout, "field 'shopcarListLayout'", LinearLayout.class);
    target.shopcarListMaxLinearLayout = Utils.findRequiredViewAsType(source, R.id.shopcarListMaxLinearLayout, "field 'shopcarListMaxLinearLayout'", LinearLayout.class);
    target.shopcarListBackgroundLayout = Utils.findRequiredViewAsType(source, R.id.shopcar_list_background_layout, "field 'shopcarListBackgroundLayout'", FrameLayout.class);
    target.shopcarJiesuanMoneyTv = Utils.findRequiredViewAsType(source, R.id.shopcar_jiesuan_money_tv, "field 'shopcarJiesuanMoneyTv'", TextView.class);
    target.shopcarJiesuanDispatchFeeTv = Utils.findRequiredViewAsType(source, R.id.shopcar_jiesuan_dispatch_fee_tv, "field 'shopcarJiesuanDispatchFeeTv'", TextView.class);
    target.shopcarJiesuanTv = Utils.findRequiredViewAsType(source, R.id.shopcar_jiesuan_tv, "field 'shopcarJiesuanTv'", TextView.class);
    target.shopcarJiesuanMainLayout = Utils.findRequiredViewAsType(source, R.id.shopcar_jiesuan_main_layout, "field 'shopcarJiesuanMainLayout'", LinearLayout.class);
    target.shopcarIconIv = Utils.findRequiredViewAsType(source, R.id.shopcar_icon_iv, "field 'shopcarIconIv'", ImageView.class);
    target.shopcarIconNumberTv = Utils.findRequiredViewAsType(source, R.id.shopcar_icon_number_tv, "field 'shopcarIconNumberTv'", TextView.class);
    target.shopcarIconLayout = Utils.findRequiredViewAsType(source, R.id.shopcar_icon_layout, "field 'shopcarIconLayout'", FrameLayout.class);
    target.shopcarJiesuanClosedTv = Utils.findRequiredViewAsType(source, R.id.shopcar_jiesuan_closed_tv, "field 'shopcarJiesuanClosedTv'", TextView.class);
    target.shopcarJiesuanLayout = Utils.findRequiredViewAsType(source, R.id.shopcar_jiesuan_layout, "field 'shopcarJiesuanLayout'", FrameLayout.class);
    target.shopcarJiesuanLeftMainLayout = Utils.findRequiredViewAsType(source, R.id.shopcar_jiesuan_left_main_layout, "field 'shopcarJiesuanLeftMainLayout'", LinearLayout.class);
    // groupSaleNumberTv, supportGroupLayout and both discountTip views are looked up by camelCase
    // ids that match their field names, unlike most ids in this file.
    target.groupSaleNumberTv = Utils.findRequiredViewAsType(source, R.id.groupSaleNumberTv, "field 'groupSaleNumberTv'", TextView.class);
    target.supportGroupLayout = Utils.findRequiredViewAsType(source, R.id.supportGroupLayout, "field 'supportGroupLayout'", FrameLayout.class);
    target.discountTipTvOne = Utils.findRequiredViewAsType(source, R.id.discountTipTvOne, "field 'discountTipTvOne'", TextView.class);
    target.discountTipTvTwo = Utils.findRequiredViewAsType(source, R.id.discountTipTvTwo, "field 'discountTipTvTwo'", TextView.class);
    target.shopcarJiesuanMoneyLayout = Utils.findRequiredViewAsType(source, R.id.shopcar_jiesuan_money_layout, "field 'shopcarJiesuanMoneyLayout'", LinearLayout.class);
    target.shopcarJiesuanMoneyNoDiscountTv = Utils.findRequiredViewAsType(source, R.id.shopcar_jiesuan_money_no_discount_tv, "field 'shopcarJiesuanMoneyNoDiscountTv'", TextView.class);
    target.quanLl = Utils.findRequiredViewAsType(source, R.id.quan_ll, "field 'quanLl'", LinearLayout.class);
    // youhuiLl is cast to FlexboxLayout although its name ends in Ll like the LinearLayout fields
    // around it, so code that treats it as a LinearLayout would not compile against this field
    // type.
    target.youhuiLl = Utils.findRequiredViewAsType(source, R.id.youhui_ll, "field 'youhuiLl'", FlexboxLayout.class);
    target.youhuiLayout = Utils.findRequiredViewAsType(source, R.id.youhui_layout, "field 'youhuiLayout'", LinearLayout.class);
    // Here field names and ids differ: tuanLl reads pk_ll, pintuanLl reads layout_1 and tuangouLl
    // reads layout_2. A maintainer renaming ids in the layout must follow this mapping rather than
    // the field names.
    target.tuanLl = Utils.findRequiredViewAsType(source, R.id.pk_ll, "field 'tuanLl'", LinearLayout.class);
    target.pintuanLl = Utils.findRequiredViewAsType(source, R.id.layout_1, "field 'pintuanLl'", LinearLayout.class);
    target.tuangouLl = Utils.findRequiredViewAsType(source, R.id.layout_2, "field 'tuangouLl'", LinearLayout.class);
    // The numbered fields are crossed over: tv_1 gets the view with id tv_2 and tv_2 gets id tv_1,
    // and likewise img_1 gets img_2 and img_2 gets img_1. For example, text set through tv_1
    // appears in the layout element declared as tv_2.
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_2'", TextView.class);
    target.img_1 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img_1'", ImageView.class);
    target.img_2 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img_2'", ImageView.class);
    // Another crossed mapping: shopPTLl binds shop_2_ll, shopTGLl binds shop_1_ll and oneLl binds
    // shop_3_ll.
    target.shopPTLl = Utils.findRequiredViewAsType(source, R.id.shop_2_ll, "field 'shopPTLl'", LinearLayout.class);
    target.shopTGLl = Utils.findRequiredViewAsType(source, R.id.shop_1_ll, "field 'shopTGLl'", LinearLayout.class);
    target.oneLl = Utils.findRequiredViewAsType(source, R.id.shop_3_ll, "field 'oneLl'", LinearLayout.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'arrowIv'", ImageView.class);
    target.upArrowIv = Utils.findRequiredViewAsType(source, R.id.up_arrow_iv, "field 'upArrowIv'", ImageView.class);
    target.discountsRl = Utils.findRequiredViewAsType(source, R.id.discounts_rl, "field 'discountsRl'", RelativeLayout.class);
    // showDiscountsLl is cast to ScrollView despite its Ll suffix, so the layout element with id
    // show_discounts_ll must be a ScrollView or a subclass of it.
    target.showDiscountsLl = Utils.findRequiredViewAsType(source, R.id.show_discounts_ll, "field 'showDiscountsLl'", ScrollView.class);
    target.quanRv = Utils.findRequiredViewAsType(source, R.id.quan_rv, "field 'quanRv'", RecyclerView.class);
    target.showYouhuiLl = Utils.findRequiredViewAsType(source, R.id.show_youhui_ll, "field 'showYouhuiLl'", LinearLayout.class);
    // Uses findRequiredView without a class argument because the field only needs a plain View; it
    // still throws when the id is absent but performs no cast.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.one_tv = Utils.findRequiredViewAsType(source, R.id.one_tv, "field 'one_tv'", TextView.class);
    target.one_iv = Utils.findRequiredViewAsType(source, R.id.one_iv, "field 'one_iv'", ImageView.class);
    target.shopLayout = Utils.findRequiredViewAsType(source, R.id.shop_layout, "field 'shopLayout'", CoordinatorLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", FrameLayout.class);
    // ClearEditText comes from this app's ui package, so the layout has to declare that exact
    // custom class for the cast to pass.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", ClearEditText.class);
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
    target.goodsRv = Utils.findRequiredViewAsType(source, R.id.goods_rv, "field 'goodsRv'", RecyclerView.class);
    target.searchBackIv = Utils.findRequiredViewAsType(source, R.id.search_back_iv, "field 'searchBackIv'", ImageView.class);
    target.hotSearchFlagFl = Utils.findRequiredViewAsType(source, R.id.hot_search_flag_fl, "field 'hotSearchFlagFl'", FlowLayout.class);
    target.hotSearchLl = Utils.findRequiredViewAsType(source, R.id.hot_search_ll, "field 'hotSearchLl'", LinearLayout.class);
    // mErrorLayout keeps an m prefix unlike its neighbours; its id is error_layout, and a second
    // DefineErrorLayout with id apprise_error_layout is bound further down to appriseErrorLayout.
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", DefineErrorLayout.class);
    target.tuijianRv = Utils.findRequiredViewAsType(source, R.id.tuijian_rv, "field 'tuijianRv'", RecyclerView.class);
    target.tuijianTv = Utils.findRequiredViewAsType(source, R.id.tuijian_tv, "field 'tuijianTv'", TextView.class);
    // tabLl binds the id tablayout, which is a different view from tab_layout bound to tabLayout
    // earlier; the two differ only by the underscore.
    target.tabLl = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLl'", LinearLayout.class);
    target.tuijianLl = Utils.findRequiredViewAsType(source, R.id.tuijian_layout, "field 'tuijianLl'", LinearLayout.class);
    target.isSelfTake_tv = Utils.findRequiredViewAsType(source, R.id.isSelfTake_tv, "field 'isSelfTake_tv'", TextView.class);
    // From here on the fields describe a goods detail panel (image, name, sales, prices, discount
    // text, spec and quantity controls) held inside a NestedScrollView.
    target.nested_sv = Utils.findRequiredViewAsType(source, R.id.nested_sv, "field 'nested_sv'", NestedScrollView.class);
    target.detail_layout = Utils.findRequiredViewAsType(source, R.id.detail_layout, "field 'detail_layout'", LinearLayout.class);
    target.detail_img = Utils.findRequiredViewAsType(source, R.id.detail_img, "field 'detail_img'", ImageView.class);
    target.detail_name_tv = Utils.findRequiredViewAsType(source, R.id.detail_name_tv, "field 'detail_name_tv'", TextView.class);
    target.detail_sale_tv = Utils.findRequiredViewAsType(source, R.id.detail_sale_tv, "field 'detail_sale_tv'", TextView.class);
    target.detail_price_tv = Utils.findRequiredViewAsType(source, R.id.detail_price_tv, "field 'detail_price_tv'", TextView.class);
    target.detail_old_price_tv = Utils.findRequiredViewAsType(source, R.id.detail_old_price_tv, "field 'detail_old_price_tv'", TextView.class);
    target.detail_discount_info_tv = Utils.findRequiredViewAsType(source, R.id.detail_discount_info_tv, "field 'detail_discount_info_tv'", TextView.class);
    target.goodsNumberLayout = Utils.findRequiredViewAsType(source, R.id.goods_number_layout, "field 'goodsNumberLayout'", LinearLayout.class);
    target.chooseSpecLayout = Utils.findRequiredViewAsType(source, R.id.choose_spec_layout, "field 'chooseSpecLayout'", FrameLayout.class);
    target.chooseSpecNumberTv = Utils.findRequiredViewAsType(source, R.id.choose_spec_number_tv, "field 'chooseSpecNumberTv'", TextView.class);
    // minusIv, goodsNumberTv and addIv are bound together with goodsNumberLayout and
    // chooseSpecLayout, so all five ids must exist in the layout at the same time even if only one
    // of the two layouts is shown.
    target.minusIv = Utils.findRequiredViewAsType(source, R.id.minus_iv, "field 'minusIv'", ImageView.class);
    target.goodsNumberTv = Utils.findRequiredViewAsType(source, R.id.goods_number_tv, "field 'goodsNumberTv'", TextView.class);
    target.addIv = Utils.findRequiredViewAsType(source, R.id.add_iv, "field 'addIv'", ImageView.class);
    target.chooseSpecTv = Utils.findRequiredViewAsType(source, R.id.choose_spec_tv, "field 'chooseSpecTv'", TextView.class);
    // search_top_et is cast to TextView, not ClearEditText, so only TextView methods are available
    // through this field even if the layout declares an editable subclass.
    target.search_top_et = Utils.findRequiredViewAsType(source, R.id.search_top_et, "field 'search_top_et'", TextView.class);
    target.detail_imgs_ll = Utils.findRequiredViewAsType(source, R.id.detail_imgs_ll, "field 'detail_imgs_ll'", LinearLayout.class);
    target.detail_selftake_tv = Utils.findRequiredViewAsType(source, R.id.detail_selftake_tv, "field 'detail_selftake_tv'", TextView.class);
    target.detail_send_tv = Utils.findRequiredViewAsType(source, R.id.detail_send_tv, "field 'detail_send_tv'", TextView.class);
    // appriseListRv reads the id detail_apprise_list_rv, so the field name drops the detail_
    // prefix that the id carries.
    target.appriseListRv = Utils.findRequiredViewAsType(source, R.id.detail_apprise_list_rv, "field 'appriseListRv'", RecyclerView.class);
    target.appriseErrorLayout = Utils.findRequiredViewAsType(source, R.id.apprise_error_layout, "field 'appriseErrorLayout'", DefineErrorLayout.class);
    target.detail_down_tv = Utils.findRequiredViewAsType(source, R.id.detail_down_tv, "field 'detail_down_tv'", TextView.class);
    target.detail_more_tv = Utils.findRequiredViewAsType(source, R.id.detail_more_tv, "field 'detail_more_tv'", TextView.class);
    target.imgs_layout = Utils.findRequiredViewAsType(source, R.id.imgs_layout, "field 'imgs_layout'", LinearLayout.class);
    // Banner is the carousel view from the com.youth.banner library, and the layout must declare
    // it under the id banner.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.reserve_tv = Utils.findRequiredViewAsType(source, R.id.reserve_tv, "field 'reserve_tv'", TextView.class);
    target.good_explain_tv = Utils.findRequiredViewAsType(source, R.id.good_explain_tv, "field 'good_explain_tv'", TextView.class);
    target.good_label_tv = Utils.findRequiredViewAsType(source, R.id.good_label_tv, "field 'good_label_tv'", TextView.class);
    // refreshLayout binds the SmartRefreshLayout whose id is detail_refresh_ll; the last lookup in
    // the constructor, so a failure here means all earlier fields are already set.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.detail_refresh_ll, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled last while the assignments below still reach
    // the activity.
    T target = this.target;
    // A null target means unbind() already ran, so a repeated call fails loudly instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The nulling follows the constructor's order field by field; a field added to the constructor
    // needs a matching line here, or the activity keeps holding that view after unbind().
    target.expandLayout = null;
    target.headBgIv = null;
    target.searchIv = null;
    target.shopAvatarIv = null;
    target.shopNameTv = null;
    target.shopAnnounceTv = null;
    target.collectTv = null;
    target.backIv = null;
    target.shopTitleTv = null;
    target.shareIv = null;
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.tabLayout = null;
    target.tabLayout1 = null;
    target.appbarLayout = null;
    target.contentPager = null;
    target.shopcarListClearTv = null;
    target.shopcarListRv = null;
    target.shopcarListLayout = null;
    target.shopcarListMaxLinearLayout = null;
    target.shopcarListBackgroundLayout = null;
    target.shopcarJiesuanMoneyTv = null;
    target.shopcarJiesuanDispatchFeeTv = null;
    target.shopcarJiesuanTv = null;
    target.shopcarJiesuanMainLayout = null;
    target.shopcarIconIv = null;
    target.shopcarIconNumberTv = null;
    target.shopcarIconLayout = null;
    target.shopcarJiesuanClosedTv = null;
    target.shopcarJiesuanLayout = null;
    target.shopcarJiesuanLeftMainLayout = null;
    target.groupSaleNumberTv = null;
    target.supportGroupLayout = null;
    target.discountTipTvOne = null;
    target.discountTipTvTwo = null;
    target.shopcarJiesuanMoneyLayout = null;
    target.shopcarJiesuanMoneyNoDiscountTv = null;
    target.quanLl = null;
    target.youhuiLl = null;
    target.youhuiLayout = null;
    target.tuanLl = null;
    target.pintuanLl = null;
    target.tuangouLl = null;
    // Only the fields are reset here, so the crossed tv_ and img_ id mapping from the constructor
    // plays no part in unbinding.
    target.tv_1 = null;
    target.tv_2 = null;
    target.img_1 = null;
    target.img_2 = null;
    target.shopPTLl = null;
    target.shopTGLl = null;
    target.oneLl = null;
    target.arrowIv = null;
    target.upArrowIv = null;
    target.discountsRl = null;
    target.showDiscountsLl = null;
    target.quanRv = null;
    target.showYouhuiLl = null;
    // divider is cleared like the others even though it was bound without a cast.
    target.divider = null;
    target.one_tv = null;
    target.one_iv = null;
    target.shopLayout = null;
    target.searchLayout = null;
    target.searchEt = null;
    target.searchTv = null;
    target.goodsRv = null;
    target.searchBackIv = null;
    target.hotSearchFlagFl = null;
    target.hotSearchLl = null;
    target.mErrorLayout = null;
    target.tuijianRv = null;
    target.tuijianTv = null;
    target.tabLl = null;
    target.tuijianLl = null;
    target.isSelfTake_tv = null;
    target.nested_sv = null;
    target.detail_layout = null;
    target.detail_img = null;
    target.detail_name_tv = null;
    target.detail_sale_tv = null;
    target.detail_price_tv = null;
    target.detail_old_price_tv = null;
    target.detail_discount_info_tv = null;
    target.goodsNumberLayout = null;
    target.chooseSpecLayout = null;
    target.chooseSpecNumberTv = null;
    target.minusIv = null;
    target.goodsNumberTv = null;
    target.addIv = null;
    target.chooseSpecTv = null;
    target.search_top_et = null;
    target.detail_imgs_ll = null;
    target.detail_selftake_tv = null;
    target.detail_send_tv = null;
    target.appriseListRv = null;
    target.appriseErrorLayout = null;
    target.detail_down_tv = null;
    target.detail_more_tv = null;
    target.imgs_layout = null;
    target.banner = null;
    target.reserve_tv = null;
    target.good_explain_tv = null;
    target.good_label_tv = null;
    // Last field cleared, matching the last lookup in the constructor.
    target.refreshLayout = null;

    // Done after all fields are cleared; this null is what makes the guard above reject a second
    // unbind().
    this.target = null;
  }
}
