/*
 * Keeps one in-memory cart that maps shop id to a ShopStat and goods id to a GoodsStat holding the
 * latest SkuItem and its quantity. addGoods and minusGoods create or drop those entries and then
 * post AddFinishEvent or MinusFinishEvent on the default EventBus, and clearShop posts
 * OneShopClearFinishEvent, so screens learn of changes by subscribing. getCount and getTotal only
 * read the maps. The remaining nested classes are data and event holders.
 */
package com.norsalia.users.base;

import android.text.TextUtils;

import com.norsalia.users.beans.QueryGoodsListResult;
import com.norsalia.users.tools.MoneyUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 购物车：按店铺记录每个商品的数量，每次增减后发出完成事件
 */
public class ShopCar {

    /**
     * Created lazily by the first getInstance call and kept for the life of the process.
     */
    private static ShopCar instance;

    /**
     * Every shop entry holds at least one goods entry, because addGoods creates both together and
     * minusGoods drops the shop when its last goods entry leaves.
     */
    public Map<String, ShopStat> shops = new HashMap<>();

    private ShopCar() {
    }

    public static synchronized ShopCar getInstance() {
        if (instance == null) {
            instance = new ShopCar();
        }
        return instance;
    }

    /**
     * item and item.key must be non-null, since both map keys come from item.key.
     */
    public void addGoods(SkuItem item, int count, boolean isRefresh) {
        ShopStat shopStat = shops.get(item.key.shopId);
        if (shopStat == null) {
            shopStat = new ShopStat();
            shops.put(item.key.shopId, shopStat);
        }
        GoodsStat goodsStat = shopStat.goods.get(item.key.goodsId);
        if (goodsStat == null) {
            goodsStat = new GoodsStat();
            shopStat.goods.put(item.key.goodsId, goodsStat);
        }
        // The stored item is replaced on each add, so getTotal prices with the latest SkuKey; with
        // minCount 3, a first add of 1 stores max(0+1, 3) = 3 and a second add of 1 stores 4.
        goodsStat.item = item;
        //首次加入至少放入起购份数
        goodsStat.count = Math.max(goodsStat.count + count, item.minCount);
        EventBus.getDefault().post(new AddFinishEvent(isRefresh));
    }

    /**
     * When the shop or goods is absent the maps stay untouched, but MinusFinishEvent is still
     * posted.
     */
    public void minusGoods(SkuItem item, int count, boolean isRefresh) {
        ShopStat shopStat = shops.get(item.key.shopId);
        GoodsStat goodsStat = shopStat == null ? null : shopStat.goods.get(item.key.goodsId);
        if (goodsStat != null) {
            // The floor is the minCount of the item passed in: with minCount 3 and count 4, minus
            // 1 leaves 3 and keeps the entry, while minus 2 leaves 2 and removes it.
            goodsStat.count -= count;
            //数量为0或少于起购份数时移出购物车
            if (goodsStat.count <= 0 || goodsStat.count < item.minCount) {
                shopStat.goods.remove(item.key.goodsId);
                // Removing the emptied shop lets getCount and getTotal fall back to their
                // absent-shop result of zero.
                if (shopStat.goods.isEmpty()) {
                    shops.remove(item.key.shopId);
                }
            }
        }
        EventBus.getDefault().post(new MinusFinishEvent(isRefresh));
    }

    /**
     * 清空一个店铺的购物车
     */
    public void clearShop(String shopId) {
        // The event is posted even when the shop had no entry.
        shops.remove(shopId);
        EventBus.getDefault().post(new OneShopClearFinishEvent());
    }

    /**
     * 店铺内商品总数量
     */
    public int getCount(String shopId) {
        // Sums raw quantities; a shop with no entry gives 0.
        int count = 0;
        ShopStat shopStat = shops.get(shopId);
        if (shopStat != null) {
            for (GoodsStat goodsStat : shopStat.goods.values()) {
                count += goodsStat.count;
            }
        }
        return count;
    }

    /**
     * 店铺内商品总价：限购份数内按折扣价，超出部分按原价
     */
    public BigDecimal getTotal(String shopId) {
        BigDecimal total = BigDecimal.ZERO;
        ShopStat shopStat = shops.get(shopId);
        if (shopStat != null) {
            for (GoodsStat goodsStat : shopStat.goods.values()) {
                SkuKey key = goodsStat.item.key;
                int discountCount = 0;
                if (!TextUtils.isEmpty(key.discountPrice)) {
                    // A negative stockLimit means no stock cap, so only discountLimit applies;
                    // e.g. discountLimit 2, stockLimit 5, count 3 gives limit 2, so two units at
                    // discountPrice and one at price.
                    int limit = key.stockLimit >= 0 ? Math.min(key.stockLimit, key.discountLimit) : key.discountLimit;
                    // max(0, …) keeps a negative limit from giving a negative discounted quantity,
                    // and min caps it at the quantity held.
                    discountCount = Math.max(0, Math.min(goodsStat.count, limit));
                    total = total.add(MoneyUtils.getBigDecimal(key.discountPrice).multiply(new BigDecimal(discountCount)));
                }
                // With no discountPrice, discountCount stays 0 and every unit is charged at price.
                total = total.add(MoneyUtils.getBigDecimal(key.price).multiply(new BigDecimal(goodsStat.count - discountCount)));
            }
        }
        return total;
    }

    /**
     * LinkedHashMap keeps goods in first-add order, so getCount and getTotal iterate in that
     * order.
     */
    public static class ShopStat {
        public Map<String, GoodsStat> goods = new LinkedHashMap<>();
    }

    public static class GoodsStat {
        public int count;
        public SkuItem item;
    }

    /**
     * Prices stay strings until getTotal parses them.
     */
    public static class SkuKey {
        public String shopId;
        public String goodsId;
        public String goodsName;
        public String price;
        public String discountPrice;
        public int discountLimit;
        public int stockLimit;
        public String boxPrice;
        public String isNewUser;
        public String newUserActivityRule;
        public String hasActivityForNewUser;
        public String actChance;
        public String isMultiDiscount;
    }

    public static class SkuItem {
        public SkuKey key;
        public double startPrice;
        public String shopPic;
        public String shopName;
        public String goodsPic;
        /**
         * The floor used by addGoods and minusGoods: a quantity is raised to it on add and removed
         * below it on minus.
         */
        public int minCount;
    }

    /**
     * Pairs the tapped goods bean with its SkuItem; ShopCar itself never posts it.
     */
    public static class AddGoodsEventWithIndex {
        public QueryGoodsListResult.GoodsBean clickGoodsBean;
        public SkuItem skuItem;
        public boolean isRefresh;

        public AddGoodsEventWithIndex(QueryGoodsListResult.GoodsBean clickGoodsBean, SkuItem skuItem, boolean isRefresh) {
            this.clickGoodsBean = clickGoodsBean;
            this.skuItem = skuItem;
            this.isRefresh = isRefresh;
        }
    }

    public static class MinusGoodsEventWithIndex {
        public QueryGoodsListResult.GoodsBean clickGoodsBean;
        public SkuItem skuItem;
        public boolean isRefresh;

        public MinusGoodsEventWithIndex(QueryGoodsListResult.GoodsBean clickGoodsBean, SkuItem skuItem, boolean isRefresh) {
            this.clickGoodsBean = clickGoodsBean;
            this.skuItem = skuItem;
            this.isRefresh = isRefresh;
        }
    }

    public static class AddFinishEvent {
        public boolean isRefresh;

        public AddFinishEvent(boolean isRefresh) {
            this.isRefresh = isRefresh;
        }
    }

    public static class MinusFinishEvent {
        public boolean isRefresh;

        public MinusFinishEvent(boolean isRefresh) {
            this.isRefresh = isRefresh;
        }
    }

    public static class OneShopClearFinishEvent {
    }

    /**
     * Carries a shop id for subscribers; ShopCar itself never posts it.
     */
    public static class RemoveInvalidGoodsEvent {
        private String shopId;

        public RemoveInvalidGoodsEvent(String shopId) {
            this.shopId = shopId;
        }

        public String getShopId() {
            return shopId;
        }
    }
}
