/*
 * Runs one shop's storefront screen, keyed by the "shopId" extra. doBusiness requests the shop
 * info, fills the header and the bar's closed state, then hands the info to the single goods
 * fragment and broadcasts it as an event. The goods-type and per-type requests are public methods;
 * their results go to the fragment directly or over EventBus. Cart data lives in the ShopCar
 * singleton, filtered by shopId, and the bottom bar is redrawn on every add, minus or clear event.
 * The activity is registered on EventBus from onCreate to onDestroy, so its @Subscribe methods
 * only fire in that window.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.CommonTabLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nex3z.flowlayout.FlowLayout;
import com.norsalia.users.R;
import com.norsalia.users.adapters.ShopCarListAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ShopCar;
import com.norsalia.users.beans.QueryGoodsListResult;
import com.norsalia.users.beans.QueryMarketGoodsListResult;
import com.norsalia.users.beans.WaimaiShopInfoResult;
import com.norsalia.users.event.AddGoodsAnimEvent;
import com.norsalia.users.event.OnGetShopInfoEvent;
import com.norsalia.users.fragments.MarketGoodsFragment;
import com.norsalia.users.interfaces.OkHttpListener;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.MoneyUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ClearEditText;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.ExpandDiscountLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 超市店铺：店铺信息、商品页（MarketGoodsFragment）、页内商品详情和底部购物车栏。
 * 控件由 MarketAct_ViewBinding 绑定。
 */
public class MarketAct extends BaseActivity {
    /**
     * Base endpoint for every request on this screen; the second and third doPost arguments pick
     * the module and command.
     */
    private static final String URL = "https://read.shop.example/read_interface/cmd/";

    ExpandDiscountLayout expandLayout;
    ImageView headBgIv;
    ImageView searchIv;
    RoundedImageView shopAvatarIv;
    TextView shopNameTv;
    TextView shopAnnounceTv;
    TextView collectTv;
    ImageView backIv;
    TextView shopTitleTv;
    ImageView shareIv;
    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbar;
    CommonTabLayout tabLayout;
    CommonTabLayout tabLayout1;
    AppBarLayout appbarLayout;
    ViewPager contentPager;
    TextView shopcarListClearTv;
    RecyclerView shopcarListRv;
    LinearLayout shopcarListLayout;
    LinearLayout shopcarListMaxLinearLayout;
    FrameLayout shopcarListBackgroundLayout;
    TextView shopcarJiesuanMoneyTv;
    TextView shopcarJiesuanDispatchFeeTv;
    TextView shopcarJiesuanTv;
    LinearLayout shopcarJiesuanMainLayout;
    ImageView shopcarIconIv;
    TextView shopcarIconNumberTv;
    FrameLayout shopcarIconLayout;
    TextView shopcarJiesuanClosedTv;
    FrameLayout shopcarJiesuanLayout;
    LinearLayout shopcarJiesuanLeftMainLayout;
    TextView groupSaleNumberTv;
    FrameLayout supportGroupLayout;
    TextView discountTipTvOne;
    TextView discountTipTvTwo;
    LinearLayout shopcarJiesuanMoneyLayout;
    TextView shopcarJiesuanMoneyNoDiscountTv;
    LinearLayout quanLl;
    FlexboxLayout youhuiLl;
    LinearLayout youhuiLayout;
    LinearLayout tuanLl;
    LinearLayout pintuanLl;
    LinearLayout tuangouLl;
    TextView tv_1;
    TextView tv_2;
    ImageView img_1;
    ImageView img_2;
    LinearLayout shopPTLl;
    LinearLayout shopTGLl;
    LinearLayout oneLl;
    ImageView arrowIv;
    ImageView upArrowIv;
    RelativeLayout discountsRl;
    ScrollView showDiscountsLl;
    RecyclerView quanRv;
    LinearLayout showYouhuiLl;
    View divider;
    TextView one_tv;
    ImageView one_iv;
    CoordinatorLayout shopLayout;
    FrameLayout searchLayout;
    ClearEditText searchEt;
    TextView searchTv;
    RecyclerView goodsRv;
    ImageView searchBackIv;
    FlowLayout hotSearchFlagFl;
    LinearLayout hotSearchLl;
    DefineErrorLayout mErrorLayout;
    RecyclerView tuijianRv;
    TextView tuijianTv;
    LinearLayout tabLl;
    LinearLayout tuijianLl;
    TextView isSelfTake_tv;
    NestedScrollView nested_sv;
    LinearLayout detail_layout;
    ImageView detail_img;
    TextView detail_name_tv;
    TextView detail_sale_tv;
    TextView detail_price_tv;
    TextView detail_old_price_tv;
    TextView detail_discount_info_tv;
    LinearLayout goodsNumberLayout;
    FrameLayout chooseSpecLayout;
    TextView chooseSpecNumberTv;
    ImageView minusIv;
    TextView goodsNumberTv;
    ImageView addIv;
    TextView chooseSpecTv;
    TextView search_top_et;
    LinearLayout detail_imgs_ll;
    TextView detail_selftake_tv;
    TextView detail_send_tv;
    RecyclerView appriseListRv;
    DefineErrorLayout appriseErrorLayout;
    TextView detail_down_tv;
    TextView detail_more_tv;
    LinearLayout imgs_layout;
    Banner banner;
    TextView reserve_tv;
    TextView good_explain_tv;
    TextView good_label_tv;
    SmartRefreshLayout refreshLayout;

    /**
     * Read once in initParms; a missing extra gives "" rather than null. Every request and every
     * ShopCar lookup here uses it.
     */
    private String shopId;
    /**
     * The only page of contentPager. Shop info and the type list are handed to this same instance.
     */
    private MarketGoodsFragment goodsFragment;
    private ShopCarListAdapter shopCarListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, and unregistering before super.onDestroy(), keeps the cart and
        // animation events from reaching a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.act_market;
    }

    @Override
    public void initParms(Bundle parms) {
        // The "" default keeps the later params.put calls and the ShopCar lookups away from a null
        // key.
        shopId = parms.getString("shopId", "");
    }

    @Override
    public void initView(View view) {
        backIv.setOnClickListener(this);
        shopcarListClearTv.setOnClickListener(this);
        shopcarIconLayout.setOnClickListener(this);
        shopcarListBackgroundLayout.setOnClickListener(this);
        // The list adapter is built with shopId so that it lists only this shop's cart items.
        shopCarListAdapter = new ShopCarListAdapter(shopId);
        shopcarListRv.setLayoutManager(new LinearLayoutManager(this));
        shopcarListRv.setAdapter(shopCarListAdapter);
        // OR-ing the flag adds a strike-through and keeps the paint flags that are already set.
        detail_old_price_tv.setPaintFlags(detail_old_price_tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        goodsFragment = MarketGoodsFragment.newInstance(shopId);
        // A single-page adapter that always returns the same goodsFragment, so that setShopInfo
        // and onGetTypesListData reach the page on screen.
        contentPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return goodsFragment;
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
        // Draws the bar once at start-up so that it shows items already in ShopCar for this shop
        // before any cart event arrives.
        showShopCar();
    }

    @Override
    public void doBusiness(Context mContext) {
        Map<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        // The anonymous MarketListener only supplies success(); the loading dialog and the failure
        // toasts come from the shared callbacks below.
        OkHttpUtils.getInstance().doPost(URL, "shop", "queryShopInfo", params, new MarketListener() {
            @Override
            public void success(String rv) {
                WaimaiShopInfoResult result = JSON.parseObject(rv, WaimaiShopInfoResult.class);
                // A resultcode other than "0" means the request was refused: its description is
                // shown and the page is left unfilled.
                if (!"0".equals(result.getResultcode())) {
                    toast(result.getResultdesc());
                    return;
                }
                final WaimaiShopInfoResult.WaimaiShopInfoBean info = result.getResult();
                shopNameTv.setText(info.getShopName());
                shopTitleTv.setText(info.getShopName());
                shopAnnounceTv.setText(info.getNotice());
                Tools.loadRoundImg(MarketAct.this, info.getLogo(), shopAvatarIv);
                //店铺休息时购物车栏显示“本店已休息”，不能去结算
                shopcarJiesuanClosedTv.setVisibility("1".equals(info.getIsClosed()) ? View.VISIBLE : View.GONE);
                // This uses the opposite test from the line above, so exactly one of the "closed"
                // text and the checkout button is visible. For example, isClosed "1" hides
                // checkout, and null or "0" shows it.
                shopcarJiesuanTv.setVisibility("1".equals(info.getIsClosed()) ? View.GONE : View.VISIBLE);
                // 商品页由 ViewPager 在首次布局时创建；post 到那之后，商品页已注册事件、视图已就绪
                contentPager.post(new Runnable() {
                    @Override
                    public void run() {
                        goodsFragment.setShopInfo(info);
                        // Each flag is true only when its field equals "1"; null or any other
                        // value counts as false.
                        EventBus.getDefault().post(new OnGetShopInfoEvent("1".equals(info.getIsClosed()),
                                "1".equals(info.getInBusiness()), "1".equals(info.getOpenPreDelivery())));
                    }
                });
            }
        });
    }

    /**
     * 获取店铺的商品类型，交给商品页
     */
    public void getGoodsListData() {
        Map<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        // On success the type list is passed straight to goodsFragment; on a non-"0" code only a
        // toast is shown.
        OkHttpUtils.getInstance().doPost(URL, "shop", "queryGoodsTypeList", params, new MarketListener() {
            @Override
            public void success(String rv) {
                QueryGoodsListResult result = JSON.parseObject(rv, QueryGoodsListResult.class);
                if ("0".equals(result.getResultcode())) {
                    goodsFragment.onGetTypesListData(result.getResult().getList());
                } else {
                    toast(result.getResultdesc());
                }
            }
        });
    }

    /**
     * 获取某一类型的商品，以事件交给商品页
     */
    public void getGoodsByType(String typeId) {
        Map<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("typeId", typeId);
        OkHttpUtils.getInstance().doPost(URL, "shop", "queryGoodsListByType", params, new MarketListener() {
            @Override
            public void success(String rv) {
                QueryMarketGoodsListResult result = JSON.parseObject(rv, QueryMarketGoodsListResult.class);
                if ("0".equals(result.getResultcode())) {
                    // The goods for one type are not handed to the fragment by reference; they are
                    // posted on EventBus for whatever subscriber listens for that result type.
                    EventBus.getDefault().post(result.getResult());
                } else {
                    toast(result.getResultdesc());
                }
            }
        });
    }

    /**
     * 页内商品详情
     */
    public void onGoodsClick(QueryGoodsListResult.GoodsBean goods, boolean isRefresh) {
        Tools.loadRoundImg(this, goods.getPicture(), detail_img);
        detail_name_tv.setText(goods.getName());
        detail_sale_tv.setText(String.format(getString(R.string.sale_number), goods.getSaleNum()));
        // With no discount price, only the regular price shows. With one, for example price "10"
        // and discountPrice "8", "8" becomes the main price, "10" appears struck through, and
        // discountAmount "8" gives the label "8折".
        if (TextUtils.isEmpty(goods.getDiscountPrice())) {
            detail_price_tv.setText(MoneyUtils.formatMoneyWithSymbol(goods.getPrice()));
            detail_old_price_tv.setVisibility(View.GONE);
            detail_discount_info_tv.setVisibility(View.GONE);
        } else {
            detail_price_tv.setText(MoneyUtils.formatMoneyWithSymbol(goods.getDiscountPrice()));
            detail_old_price_tv.setText(MoneyUtils.formatMoneyWithSymbol(goods.getPrice()));
            detail_old_price_tv.setVisibility(View.VISIBLE);
            detail_discount_info_tv.setText(String.format("%s折", goods.getDiscountAmount()));
            detail_discount_info_tv.setVisibility(View.VISIBLE);
        }
        // The overlay stays open until onBackPressed hides it.
        detail_layout.setVisibility(View.VISIBLE);
    }

    /**
     * The three cart subscribers all redraw the bar the same way; only the event type that
     * triggers them differs.
     */
    @Subscribe
    public void onAddFinish(ShopCar.AddFinishEvent event) {
        showShopCar();
    }

    @Subscribe
    public void onMinusFinish(ShopCar.MinusFinishEvent event) {
        showShopCar();
    }

    @Subscribe
    public void onClearFinish(ShopCar.OneShopClearFinishEvent event) {
        showShopCar();
    }

    /**
     * 加入购物车动画：一个小圆点从点击的按钮飞到购物车图标
     */
    @Subscribe
    public void onAddGoodsAnim(AddGoodsAnimEvent event) {
        final ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        final ImageView dot = new ImageView(this);
        dot.setImageResource(R.drawable.ic_add);
        decorView.addView(dot, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dot.setX(event.getStartLocation()[0]);
        dot.setY(event.getStartLocation()[1]);
        int[] endLocation = new int[2];
        shopcarIconIv.getLocationInWindow(endLocation);
        dot.animate().x(endLocation[0]).y(endLocation[1]).setDuration(500).withEndAction(new Runnable() {
            @Override
            public void run() {
                decorView.removeView(dot);
            }
        });
    }

    /**
     * 底部购物车栏：本店商品数量和总价；购物车列表随之刷新，本店购物车空了就收起
     */
    private void showShopCar() {
        // The count and total are both looked up by shopId, so other shops' items in ShopCar never
        // show in this bar.
        shopcarIconNumberTv.setText(String.valueOf(ShopCar.getInstance().getCount(shopId)));
        shopcarJiesuanMoneyTv.setText(MoneyUtils.formatMoneyWithSymbol(ShopCar.getInstance().getTotal(shopId).toPlainString()));
        shopCarListAdapter.refresh();
        // If this shop's cart has become empty, for example after minus removes the last item, the
        // open list is closed. Nothing here shows the list; only the icon click does.
        if (ShopCar.getInstance().getCount(shopId) == 0) {
            shopcarListBackgroundLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.shopcar_list_clear_tv:
                // The bar is not redrawn in this branch; that happens in onClearFinish when the
                // clear event arrives.
                ShopCar.getInstance().clearShop(shopId);
                break;
            case R.id.shopcar_icon_layout:
                //本店购物车有商品时才打开购物车列表
                if (ShopCar.getInstance().getCount(shopId) > 0) {
                    shopcarListBackgroundLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.shopcar_list_background_layout:
                // Tapping the dimmed background closes the cart list.
                shopcarListBackgroundLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        //先关闭商品详情
        if (detail_layout.getVisibility() == View.VISIBLE) {
            detail_layout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 本页请求的统一处理：加载框、登录失效、失败提示
     */
    private abstract class MarketListener implements OkHttpListener {
        @Override
        public void start() {
            showLoading();
        }

        @Override
        public void logout() {
            toast(R.string.logout_str);
        }

        @Override
        public void fail(String resultCode, String resultDesc) {
            toast(resultDesc);
        }

        @Override
        public void connectFail(String msg) {
            toast(R.string.bad_network);
        }

        @Override
        public void end() {
            hideLoading();
        }
    }
}
