/*
 * Lists the goods one shop has in the ShopCar singleton, showing each entry's name, price and
 * count. Rows come from a snapshot list rebuilt only by refresh(), so the caller must call refresh
 * after the cart changes. The plus and minus buttons do not touch the cart here; they post
 * EventBus events carrying the entry's item and count, and whatever subscribes to them updates the
 * cart.
 */
package com.norsalia.users.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsalia.users.R;
import com.norsalia.users.base.ShopCar;
import com.norsalia.users.beans.QueryGoodsListResult;
import com.norsalia.users.tools.MoneyUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 购物车列表：一个店铺在购物车中的商品，名称、价格、数量和增减；增减以事件交给商品页
 */
public class ShopCarListAdapter extends RecyclerView.Adapter<ShopCarListAdapter.GoodsHolder> {

    /**
     * Key used to find this shop's entry in ShopCar.getInstance().shops.
     */
    private String shopId;
    private List<ShopCar.GoodsStat> goods = new ArrayList<>();

    public ShopCarListAdapter(String shopId) {
        this.shopId = shopId;
    }

    /**
     * 按购物车重新读取本店商品并刷新
     */
    public void refresh() {
        ShopCar.ShopStat shopStat = ShopCar.getInstance().shops.get(shopId);
        // The rows go into a new ArrayList, so adding or removing cart entries does not change the
        // rows until the next refresh, although the GoodsStat objects are shared with the cart; a
        // shop missing from the cart yields an empty list.
        goods = shopStat == null ? new ArrayList<ShopCar.GoodsStat>() : new ArrayList<>(shopStat.goods.values());
        notifyDataSetChanged();
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopcar_list, parent, false);
        final GoodsHolder holder = new GoodsHolder(view);
        // One listener is created per holder and shared by both buttons; it tells them apart by
        // the clicked view's id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // Skips clicks that arrive while the row has no adapter position, such as during a
                // removal.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // 商品页按购物车重算各数量，这里只需带上商品和它的规格
                ShopCar.GoodsStat stat = goods.get(position);
                // Only the count is set on this new bean; its other fields keep whatever the
                // GoodsBean constructor gives them.
                QueryGoodsListResult.GoodsBean goodsBean = new QueryGoodsListResult.GoodsBean();
                goodsBean.setCount(stat.count);
                // Any click that is not on add_iv is treated as minus, so only the two buttons
                // wired below may use this listener.
                if (v.getId() == R.id.add_iv) {
                    EventBus.getDefault().post(new ShopCar.AddGoodsEventWithIndex(goodsBean, stat.item, true));
                } else {
                    EventBus.getDefault().post(new ShopCar.MinusGoodsEventWithIndex(goodsBean, stat.item, true));
                }
            }
        };
        holder.addIv.setOnClickListener(listener);
        holder.minusIv.setOnClickListener(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(GoodsHolder holder, int position) {
        ShopCar.GoodsStat stat = goods.get(position);
        ShopCar.SkuKey key = stat.item.key;
        holder.goodsNameTv.setText(key.goodsName);
        // TextUtils.isEmpty treats null and the empty string alike, so the regular price is shown
        // whenever the discount price is missing, and the chosen value is formatted with the
        // currency symbol.
        holder.goodsPriceTv.setText(MoneyUtils.formatMoneyWithSymbol(TextUtils.isEmpty(key.discountPrice) ? key.price : key.discountPrice));
        holder.goodsNumberTv.setText(String.valueOf(stat.count));
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    static class GoodsHolder extends RecyclerView.ViewHolder {
        TextView goodsNameTv;
        TextView goodsPriceTv;
        TextView goodsNumberTv;
        View minusIv;
        View addIv;

        GoodsHolder(View view) {
            super(view);
            goodsNameTv = view.findViewById(R.id.goods_name_tv);
            goodsPriceTv = view.findViewById(R.id.goods_price_tv);
            goodsNumberTv = view.findViewById(R.id.goods_number_tv);
            minusIv = view.findViewById(R.id.minus_iv);
            addIv = view.findViewById(R.id.add_iv);
        }
    }
}
