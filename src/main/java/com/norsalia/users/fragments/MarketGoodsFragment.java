/*
 * Shows a shop's goods as a left list of goods types and a right list of the goods in those types,
 * and keeps per-goods and per-type cart counts in step with the shared ShopCar singleton. The host
 * MarketAct drives loading. onGetTypesListData builds empty copies of the types and selects the
 * first type whose id is not "0", which asks the activity for that type's goods. Those goods come
 * back through setTypesAndGoods, either called directly or via an EventBus event, and are attached
 * to the selected type. Add and minus clicks change local counts and forward to ShopCar, whose
 * finish events recount from the cart; goods-detail requests run on an OkHttp thread and reach the
 * main thread through a weak-referenced Handler that opens a dialog.
 */
package com.norsalia.users.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.norsalia.users.R;
import com.norsalia.users.activitys.MarketAct;
import com.norsalia.users.adapters.MarketRightRecyclerAdapter;
import com.norsalia.users.adapters.ShopLeftRecyclerAdapter;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ShopCar;
import com.norsalia.users.base.ShopCarUtils;
import com.norsalia.users.beans.QueryGoodsDetailResult;
import com.norsalia.users.beans.QueryGoodsListResult;
import com.norsalia.users.beans.QueryMarketGoodsListResult;
import com.norsalia.users.beans.WaimaiShopInfoResult;
import com.norsalia.users.event.DetailDialogToSpecDialogEvent;
import com.norsalia.users.event.OnGetShopInfoEvent;
import com.norsalia.users.interfaces.OnGoodsClickListener;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.MoneyUtils;
import com.norsalia.users.tools.ToastUtils;
import com.norsalia.users.ui.MyStickyHeaderLayoutManager;
import com.norsalia.users.ui.SpecDialog;
import com.norsalia.users.ui.WGoodsDetailDialog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Receives type clicks from the left adapter and goods, spec, add and minus clicks from the right
 * adapter.
 */
public class MarketGoodsFragment extends BaseFragment implements ShopLeftRecyclerAdapter.OnTypeClickListener, OnGoodsClickListener {
    private static final String KEY_SHOP_ID = "shopId";
    private static final String KEY_INDEX_WRAPPER = "indexWrapper";


    @BindView(R.id.left_rv)
    RecyclerView leftRv;
    @BindView(R.id.right_rv)
    RecyclerView rightRv;
    private MyStickyHeaderLayoutManager.HeaderPositionChangedCallback headerCallback;
    /**
     * True while the right list is being dragged or is settling after a fling; the scroll listener
     * in initView updates it on every state change.
     */
    private boolean isScrolling = false;
    private String shopId;

    /**
     * These three flags are copied from OnGetShopInfoEvent and handed to the adapters and the
     * detail dialog each time those are configured.
     */
    private boolean isShopClosed = false;
    private boolean isInBusiness = false;
    private boolean isOpenPreDelivery = false;

    private boolean isFirst = true;

    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Message.what codes for the Handler; 10001 is the separate code posted when a request fails.
     */
    private static final int GET_GOODS_LIST = 1;
    private static final int GET_GOODS_INFO = 2;
    /**
     * Values carried in Message.arg1; the Handler compares only against ARG_GOODS_SPEC, so any
     * other value opens the detail dialog.
     */
    private static final int ARG_GOODS_DETAIL = 241;
    private static final int ARG_GOODS_SPEC = 242;
    private static final String KEY_GOODS_ID = "goodsId";

    private GoodsFragmentHandler mHandler = new GoodsFragmentHandler(this);

    private WaimaiShopInfoResult.WaimaiShopInfoBean shopInfo;
    /**
     * Kept only to pass unchanged to the spec and detail dialogs.
     */
    private int[] shopCartPosition;

    //获取到的类型和商品分开数组
    List<QueryGoodsListResult.GoodsBean> recommendList; //商家推荐
    QueryGoodsListResult.TypeBean hotSale; //热销商品
    QueryGoodsListResult.TypeBean discount; //限时特惠
    QueryGoodsListResult.TypeBean bought; //已购买商品
    /**
     * Positions clicked in the left list index into this list, which works because typesAndGoods
     * is built from it one-to-one in the same order.
     */
    List<QueryGoodsListResult.TypeBean> types; //获取到的从0开始的所有不带商品的类型
    /**
     * Holds the copies that carry goods lists and cart counts; it is replaced wholesale by
     * onGetTypesListData.
     */
    List<QueryGoodsListResult.TypeBean> typesAndGoods = new ArrayList<>(); //获取到的从0开始的所有带商品的类型

    int rightPos;
    int leftPos;
    /**
     * Id of the type selected last; setTypesAndGoods attaches arriving goods to the type with this
     * id.
     */
    String typeId;
    String goodId;

    /**
     * @param shopId   shopId
     * @return MarketGoodsFragment
     */
    public static MarketGoodsFragment newInstance(String shopId) {
        MarketGoodsFragment goodsFragment = new MarketGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SHOP_ID, shopId);
        goodsFragment.setArguments(bundle);
        return goodsFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_goods;
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        MyStickyHeaderLayoutManager layoutManager = new MyStickyHeaderLayoutManager();
        rightRv.setLayoutManager(new LinearLayoutManager(mContext));
        rightRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                isScrolling = (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING);
            }
        });
        // Draws a 1-pixel divider in the given colour between rows of the goods list.
        rightRv.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getContext())
                .color(getResources().getColor(R.color.color_ededed))
                .size(1)
                .build());
        leftRv.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    @Override
    public void widgetClick(View v) {

    }

    public void setShopInfo(WaimaiShopInfoResult.WaimaiShopInfoBean shopInfo) {
        this.shopInfo = shopInfo;
    }

    /**
     * Stores one type's goods, then rebuilds both lists. Only the type whose id equals typeId gets
     * the new list; other types keep any goods attached earlier.
     */
    public void setTypesAndGoods(QueryMarketGoodsListResult.GoodsListResultBean result) {
        for (QueryGoodsListResult.TypeBean bean : typesAndGoods) {
            if (bean.getTypeId().equals(typeId)) {
                bean.setGoodsList(result.getList());
            }
        }
        // The host is told about the whole list only when it implements onTypesAndGoods.
        if (getActivity() instanceof onTypesAndGoods) {
            ((onTypesAndGoods) getActivity()).setTypesAndGoods(typesAndGoods);
        }

        goodId = result.getGoodId();
        //循环类型，获取热销商品、限时特惠、已购买商品
        for (int i = 0; i < typesAndGoods.size(); i++) {
            QueryGoodsListResult.TypeBean tb = typesAndGoods.get(i);
            //类型为0的是热销商品
            if ("0".equals(tb.getTypeId())) {
                hotSale = tb;
            }
            //类型为-1的是限时特惠
            if ("-1".equals(tb.getTypeId())) {
                discount = tb;
            }
            //类型为2的是已买商品
            if ("2".equals(tb.getTypeId())) {
                bought = tb;
            }
            if (hotSale != null && discount != null) {
                //这时候热销和限时特惠就可以了
                break;
            }
        }

        //设置商品信息和推荐、热销等
        ultimateSetGoods();

        //设置左侧类型列表
        ShopLeftRecyclerAdapter leftAdapter = (ShopLeftRecyclerAdapter) leftRv.getAdapter();
        // The left adapter is created once and reused afterwards, but the right adapter below is
        // rebuilt on every call with the selected position.
        if (leftAdapter == null) {
            leftAdapter = new ShopLeftRecyclerAdapter(mContext);
            leftAdapter.setTypes(typesAndGoods);
            leftAdapter.setIsShopClosed(isShopClosed);
            leftAdapter.setOnTypeClickListener(this);
            leftRv.setAdapter(leftAdapter);
        } else {
            leftAdapter.setTypes(typesAndGoods);
            leftAdapter.setIsShopClosed(isShopClosed);
            leftAdapter.notifyDataSetChanged();
        }
        MarketRightRecyclerAdapter rightAdapter = new MarketRightRecyclerAdapter(this);
        rightAdapter.setTypesAndGoods(typesAndGoods, shopInfo, typePos);
        rightAdapter.setIsShopClosed(isShopClosed);
        rightAdapter.setInBusiness(isInBusiness);
        rightAdapter.setOpenPreDelivery(isOpenPreDelivery);
        rightAdapter.setOnGoodsClickListener(this);
        rightRv.setAdapter(rightAdapter);

    }

    /**
     * Left-list position of the type clicked last; starts at 0 and is passed to the right adapter.
     */
    private int typePos = 0;

    /**
     * Overwrites each goods' count with this shop's cart count for its goods id and sums the
     * counts per type, so local counts drift only until the next call. Goods not in the cart, or a
     * shop with no cart entry, get 0. Example: goods A with 2 in the cart and B with 3 give their
     * type a count of 5.
     */
    private void ultimateSetGoods() {
        final List<QueryGoodsListResult.TypeBean> typesAndGoods = this.typesAndGoods;
        ShopCar.ShopStat shopStat = ShopCar.getInstance().shops.get(shopId);
        final Map<String, ShopCar.GoodsStat> goodsInShopCar = shopStat == null ? null : shopStat.goods;
        for (int i = 0; i < typesAndGoods.size(); i++) {
            QueryGoodsListResult.TypeBean typeWithGoodsList = typesAndGoods.get(i);
            int typeCount = 0;
            List<QueryGoodsListResult.GoodsBean> goodsList = typeWithGoodsList.getGoodsList();
            if (goodsList != null) {
                for (int j = 0; j < goodsList.size(); j++) {
                    QueryGoodsListResult.GoodsBean goodsBean = goodsList.get(j);
                    // Sets the back-link that onAdd and onMinus use to adjust the type's count; an
                    // existing link is kept.
                    if (goodsBean.getParentType() == null) {
                        goodsBean.setParentType(typeWithGoodsList);
                    }
                    ShopCar.GoodsStat goodsStat = goodsInShopCar == null ? null : goodsInShopCar.get(goodsBean.getGoodsId());
                    int count = goodsStat == null ? 0 : goodsStat.count;
                    goodsBean.setCount(count);
                    typeCount += count;
                }
            }
            typeWithGoodsList.setCount(typeCount);
        }
    }

    //获取商品信息
    public void getGoodsInfo(final int count, final String goodsId, final int arg) {
        // The Handler hides the loading view for every message, whether success or failure.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("goodsId", goodsId);

        OkHttpUtils.getInstance().doPost(
                "http://read.example/xtwl_read_interface/cmd/", "goods",
                "queryGoodsDetail", params, new okhttp3.Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Handled as a network error toast.
                        mHandler.sendEmptyMessage(10001);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read and parsed on the OkHttp thread; only the parsed object
                        // is handed to the main thread.
                        if (response.isSuccessful()) {
                            Message msg = mHandler.obtainMessage();
                            String result = response.body().string();
                            QueryGoodsDetailResult queryGoodsDetailResult = JSON.parseObject(result, QueryGoodsDetailResult.class);
                            msg.what = GET_GOODS_INFO;
                            msg.obj = queryGoodsDetailResult;
                            msg.arg1 = arg;
                            msg.arg2 = count;
                            Bundle bundle = new Bundle();
                            // The requested id goes along because the Handler sets it onto the
                            // parsed goods bean.
                            bundle.putString(KEY_GOODS_ID, goodsId);
                            msg.setData(bundle);
                            msg.sendToTarget();
                        } else {
                            // A non-success response is closed without reading the body and
                            // reported the same way as a failure.
                            response.close();
                            mHandler.sendEmptyMessage(10001);
                        }
                    }
                });
    }

    public void setShopCartPosition(int[] shopCartPosition) {
        this.shopCartPosition = shopCartPosition;
    }

    private void showSpecDialog(QueryGoodsListResult.GoodsBean detail) {
        SpecDialog dialog = new SpecDialog.Builder(mActivity)
                .setGoods(detail)
                .setShopCartPosition(shopCartPosition)
                .setShopInfo(shopInfo)
                .build();
        dialog.show();

    }

    /**
     * 收到转换事件
     *
     * @param event 事件
     */
    @Subscribe
    public void onDetailDialogToSpecDialogEvent(DetailDialogToSpecDialogEvent event) {
        // Lets a detail dialog hand over to the spec dialog through EventBus.
        showSpecDialog(event.getDetail());
    }

    private void showDetailDialog(QueryGoodsListResult.GoodsBean detail) {
        WGoodsDetailDialog dialog = new WGoodsDetailDialog.Builder(mActivity)
                .setIsShopClosed(isShopClosed)
                .setGoods(detail)
                .setShopCartPosition(shopCartPosition)
                .setShopInfo(shopInfo)
                .build();
        dialog.show();
    }

    @Override
    public void onTypeClick(int position) {
        // typeId is stored before the request so the goods that come back are attached to this
        // type; the cast assumes the host is MarketAct.
        typePos = position;
        typeId = types.get(typePos).getTypeId();
        ((MarketAct) getActivity()).getGoodsByType(types.get(position).getTypeId());
    }

    /**
     * Handling is left entirely to the host activity.
     */
    @Override
    public void onGoodsClick(QueryGoodsListResult.GoodsBean clickGoodsBean, boolean isRefresh) {
        ((MarketAct) getActivity()).onGoodsClick(clickGoodsBean, isRefresh);

    }

    @Override
    public void onChooseSpecClick(QueryGoodsListResult.GoodsBean clickGoodsBean, boolean isRefresh) {
        // Fetches the detail first; the spec dialog opens only when the response has isShow equal
        // to 1, otherwise the detail dialog opens.
        getGoodsInfo(clickGoodsBean.getCount(), clickGoodsBean.getGoodsId(), ARG_GOODS_SPEC);

    }

    @Override
    public void onAddClick(QueryGoodsListResult.GoodsBean clickGoodsBean, boolean isRefresh) {
        // A click passes no SKU, so onAdd builds a default one from the goods bean.
        onAdd(clickGoodsBean, null, isRefresh);
    }

    @Subscribe
    public void onAddWithIndex(ShopCar.AddGoodsEventWithIndex event) {
        // The event path supplies its own SKU item.
        onAdd(event.clickGoodsBean, event.skuItem, event.isRefresh);
    }

    /**
     * Local counts are raised at once so the lists can show the change. ShopCar.addGoods then adds
     * one unit, and its AddFinishEvent runs notifyDataSetChanged, which recounts from the cart.
     * Example: a goods with count 2 under a type with count 5 becomes 3 and 6.
     */
    public void onAdd(QueryGoodsListResult.GoodsBean clickGoodsBean, @Nullable ShopCar.SkuItem skuItem, boolean isRefresh) {
        int nowCount = clickGoodsBean.getCount();
        clickGoodsBean.setCount(nowCount + 1);
        QueryGoodsListResult.TypeBean typeShouldChangeCount = clickGoodsBean.getParentType();
        if (typeShouldChangeCount != null) {
            typeShouldChangeCount.setCount(typeShouldChangeCount.getCount() + 1);
        }
        ShopCar.SkuItem item = skuItem == null ? generateDefaultSkuItem(clickGoodsBean) : skuItem;
        ShopCar.getInstance().addGoods(item, 1, isRefresh);

    }

    @Override
    public void onMinusClick(QueryGoodsListResult.GoodsBean clickGoodsBean, boolean isRefresh) {
        onMinus(clickGoodsBean, null, isRefresh);
    }

    @Subscribe
    public void onMinusWithIndex(ShopCar.MinusGoodsEventWithIndex event) {
        onMinus(event.clickGoodsBean, event.skuItem, event.isRefresh);
    }

    /**
     * Mirrors onAdd: the goods and its parent type are each lowered through ShopCarUtils.minusOne
     * before the cart removes one unit.
     */
    public void onMinus(QueryGoodsListResult.GoodsBean clickGoodsBean, @Nullable ShopCar.SkuItem skuItem, boolean isRefresh) {
        clickGoodsBean.setCount(ShopCarUtils.minusOne(clickGoodsBean.getCount()));
        QueryGoodsListResult.TypeBean typeShouldChangeCount = clickGoodsBean.getParentType();
        if (typeShouldChangeCount != null) {
            typeShouldChangeCount.setCount(ShopCarUtils.minusOne(typeShouldChangeCount.getCount()));
        }
        ShopCar.SkuItem item = skuItem == null ? generateDefaultSkuItem(clickGoodsBean) : skuItem;
        ShopCar.getInstance().minusGoods(item, 1, isRefresh);
    }

    /**
     * Builds a toast from the sale weekdays and sale hours; saleWeek must be non-null, as equals
     * is called on it.
     */
    private void showPreSale(QueryGoodsListResult.GoodsBean clickGoodsBean) {
        StringBuffer stringBuffer = new StringBuffer();
        String saleWeek = clickGoodsBean.getSaleWeek();
        // When all seven digits are listed in this order, no weekday part is added. Otherwise each
        // digit present adds its day label followed by a separator; for "2,4", two labels are
        // added, and deleteCharAt drops the trailing separator.
        if (!saleWeek.equals("2,3,4,5,6,7,1")) {
            stringBuffer.append("每周")
                    .append(saleWeek.contains("2") ? "一、" : "")
                    .append(saleWeek.contains("3") ? "二、" : "")
                    .append(saleWeek.contains("4") ? "三、" : "")
                    .append(saleWeek.contains("5") ? "四、" : "")
                    .append(saleWeek.contains("6") ? "五、" : "")
                    .append(saleWeek.contains("7") ? "六、" : "")
                    .append(saleWeek.contains("1") ? "日、" : "");
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        stringBuffer.append(TextUtils.isEmpty(clickGoodsBean.getSaleHours()) ? "" : clickGoodsBean.getSaleHours());
        // The suffix is added only when days or hours were written, so with neither the toast text
        // is empty.
        if (stringBuffer.length() > 0) {
            stringBuffer.append("可买");
        }
        ToastUtils.getInstance(mContext).showMessage(stringBuffer.toString());
    }

    /**
     * Builds the SKU used when no specific one is chosen. The key comes from the goods bean, and
     * shop-level fields are filled only when shopInfo has been set.
     */
    private ShopCar.SkuItem generateDefaultSkuItem(QueryGoodsListResult.GoodsBean clickGoodsBean) {
        ShopCar.SkuItem skuItem = new ShopCar.SkuItem();
        skuItem.key = new ShopCar.SkuKey();
        skuItem.key.shopId = clickGoodsBean.getShopId();
        skuItem.key.goodsId = clickGoodsBean.getGoodsId();
        skuItem.key.goodsName = clickGoodsBean.getName();
        skuItem.key.price = clickGoodsBean.getPrice();
        skuItem.key.discountPrice = clickGoodsBean.getDiscountPrice();
        skuItem.key.discountLimit = clickGoodsBean.getLimitedNumber();
        // Goods with no discount have no discount stock, which counts as no stock limit (-1);
        // parseInt throws if it is not a number.
        skuItem.key.stockLimit = TextUtils.isEmpty(clickGoodsBean.getDiscountStock())
                ? -1 : Integer.parseInt(clickGoodsBean.getDiscountStock());
        skuItem.key.boxPrice = clickGoodsBean.getBoxPrice();
        if (shopInfo != null) {
            skuItem.startPrice = MoneyUtils.getBigDecimal(shopInfo.getStartPrice()).doubleValue();
            skuItem.shopPic  = shopInfo.getLogo();
            skuItem.shopName = shopInfo.getShopName();
        }
        skuItem.goodsPic = clickGoodsBean.getPicture();
        // The minimum sale quantity is converted through MoneyUtils and truncated to an int.
        skuItem.minCount = MoneyUtils.getBigDecimal(clickGoodsBean.getStartSale()).intValue();
        if (shopInfo != null) {
            skuItem.key.isNewUser = shopInfo.getIsNewUser();
            skuItem.key.newUserActivityRule = shopInfo.getNewUserActivityRule();
            skuItem.key.hasActivityForNewUser = shopInfo.getHasActivityForNewUser();
            skuItem.key.actChance = shopInfo.getActChance();
            skuItem.key.isMultiDiscount = shopInfo.getIsMultiDiscount();
        }
        return skuItem;
    }

    /**
     * Add and minus finish events pass their own refresh flag through; clearing a shop always
     * refreshes.
     */
    @Subscribe
    public void onAddFinish(ShopCar.AddFinishEvent event) {
        notifyDataSetChanged(event.isRefresh);
    }

    @Subscribe
    public void onMinusFinish(ShopCar.MinusFinishEvent event) {
        notifyDataSetChanged(event.isRefresh);
    }

    @Subscribe
    public void onClearFinish(ShopCar.OneShopClearFinishEvent event) {
        notifyDataSetChanged(true);
    }

    /**
     * Stores the shop flags before asking the host to reload goods, so the adapters built from
     * that reload use the new flags.
     */
    @Subscribe
    public void onGetShopInfo(OnGetShopInfoEvent event) {
        this.isShopClosed = event.isShopClosed();
        this.isInBusiness = event.isInBusiness();
        this.isOpenPreDelivery = event.isOpenPreDelivery();
        ((MarketAct) mContext).getGoodsListData();
    }

    @Override
    protected void initData() {

    }

    private ShopLeftRecyclerAdapter getLeftAdapter() {
        return (ShopLeftRecyclerAdapter) leftRv.getAdapter();
    }


    /**
     * Registration here is paired with unregistering in onDestroy, so events reach the fragment
     * across its whole created lifetime.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            shopId = arguments.getString(KEY_SHOP_ID, "");
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onRemoveInvalidGoodsEvent(ShopCar.RemoveInvalidGoodsEvent event) {
        // Events carrying another shop's id, or no id, are ignored.
        String shopId = event.getShopId();
        if (shopId != null && shopId.equals(this.shopId)) {
            ((MarketAct) mContext).getGoodsListData();
        }
    }

    @Subscribe
    public void onGetGoodsListData(QueryMarketGoodsListResult.GoodsListResultBean event) {
        // A goods-list event is handled the same way as a direct call.
        setTypesAndGoods(event);
    }

    /**
     * Replaces typesAndGoods with fresh copies that hold only id and name, which drops goods lists
     * and counts attached earlier.
     */
    public void onGetTypesListData(List<QueryGoodsListResult.TypeBean> list) {
        types = list;
        typesAndGoods = new ArrayList<>();
        for (QueryGoodsListResult.TypeBean typeBean : types) {
            QueryGoodsListResult.TypeBean typeCopy =  new QueryGoodsListResult.TypeBean();
            typeCopy.setTypeId(typeBean.getTypeId());
            typeCopy.setName(typeBean.getName());

            typesAndGoods.add(typeCopy);

        }
        //设置左侧类型列表
        ShopLeftRecyclerAdapter leftAdapter = (ShopLeftRecyclerAdapter) leftRv.getAdapter();
        if (leftAdapter == null) {
            leftAdapter = new ShopLeftRecyclerAdapter(mContext);
            leftAdapter.setTypes(typesAndGoods);
            leftAdapter.setIsShopClosed(isShopClosed);
            leftAdapter.setOnTypeClickListener(this);
            leftRv.setAdapter(leftAdapter);
        } else {
            leftAdapter.setTypes(typesAndGoods);
            leftAdapter.notifyDataSetChanged();
        }
        // Auto-selects the first type whose id is not "0". If the list is empty or every id is
        // "0", no type is selected and no goods are requested.
        for(int i = 0;i < types.size();i++){
            if(!types.get(i).getTypeId().equals("0")){
                onTypeClick(i);
                break;
            }
        }
    }

    /**
     * Recounts from the cart first, then redraws whichever adapters already exist.
     */
    public void notifyDataSetChanged(boolean isRefresh) {
        ultimateSetGoods();
        ShopLeftRecyclerAdapter leftAdapter = (ShopLeftRecyclerAdapter) leftRv.getAdapter();
        if (leftAdapter != null) {
            leftAdapter.setTypes(typesAndGoods);
            leftAdapter.notifyDataSetChanged();
        }
        MarketRightRecyclerAdapter rightAdapter = (MarketRightRecyclerAdapter) rightRv.getAdapter();
        if (rightAdapter != null) {
            rightAdapter.notify(isRefresh,-1,-1);
        }
    }

    /**
     * Optional callback that a host activity implements to receive the full list whenever goods
     * arrive.
     */
    public interface onTypesAndGoods {
        void setTypesAndGoods(List<QueryGoodsListResult.TypeBean> list);
    }


    /**
     * Holds the fragment weakly so that pending messages do not keep it alive. Messages that
     * arrive after the fragment is gone or being removed are dropped.
     */
    private static class GoodsFragmentHandler extends Handler {

        private WeakReference<MarketGoodsFragment> mFragment;

        public GoodsFragmentHandler(MarketGoodsFragment fragment) {
            this.mFragment = new WeakReference<MarketGoodsFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mFragment.get() == null || mFragment.get().isRemoving()) {
                return;
            }
            mFragment.get().hideLoading();

            switch (msg.what) {
                case GET_GOODS_INFO:
                    QueryGoodsDetailResult detailResult = (QueryGoodsDetailResult) msg.obj;

                    // A result code of "0" is treated as success; any other code shows the
                    // server's description as a toast.
                    if ("0".equals(detailResult.getResultcode())) {
                        QueryGoodsListResult.GoodsBean goodsDetailBean = detailResult.getResult();
                        String goodsId = (String) msg.getData().get(KEY_GOODS_ID);
                        goodsDetailBean.setGoodsId(goodsId);
                        // A zero count keeps whatever count the detail result carried.
                        if (msg.arg2 != 0) {
                            goodsDetailBean.setCount(msg.arg2);
                        }
                        if (1 == goodsDetailBean.getIsShow() && msg.arg1 == ARG_GOODS_SPEC) {
                            mFragment.get().showSpecDialog(goodsDetailBean);
                        } else {
                            mFragment.get().showDetailDialog(goodsDetailBean);
                        }
                    } else {
                        mFragment.get().toast(detailResult.getResultdesc());
                    }

                    break;

                // 网络请求失败
                case 10001:
                    mFragment.get().toast(R.string.bad_network);
                    break;

                default:
                    break;
            }
        }
    }
}
