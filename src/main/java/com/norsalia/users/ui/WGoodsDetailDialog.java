/*
 * Builds a goods detail dialog from a Builder that holds the activity, the goods and the
 * shop-closed flag. It fills in image, name, description and price, then picks one of three button
 * states. The purchase buttons never touch the cart themselves: they post an EventBus event (a
 * request for the spec dialog, or a ShopCar add event) and dismiss, leaving the work to whoever
 * subscribes. setGoods must be called before build, because the constructor reads the goods
 * without a null check.
 */
package com.norsalia.users.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsalia.users.R;
import com.norsalia.users.base.ShopCar;
import com.norsalia.users.beans.QueryGoodsListResult;
import com.norsalia.users.beans.WaimaiShopInfoResult;
import com.norsalia.users.event.DetailDialogToSpecDialogEvent;
import com.norsalia.users.tools.MoneyUtils;
import com.norsalia.users.tools.Tools;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品详情弹框：图片、名称、描述、价格；多规格商品转到选规格，其他商品直接加入购物车
 */
public class WGoodsDetailDialog extends Dialog {

    private WGoodsDetailDialog(Builder builder) {
        super(builder.activity, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_goods_detail);
        final QueryGoodsListResult.GoodsBean goods = builder.goods;
        ImageView goodsImg = findViewById(R.id.goods_detail_img);
        TextView nameTv = findViewById(R.id.goods_detail_name_tv);
        TextView descTv = findViewById(R.id.goods_detail_desc_tv);
        TextView priceTv = findViewById(R.id.goods_detail_price_tv);
        TextView specTv = findViewById(R.id.goods_detail_spec_tv);
        TextView addTv = findViewById(R.id.goods_detail_add_tv);

        Tools.loadRoundImg(builder.activity, goods.getPicture(), goodsImg);
        nameTv.setText(goods.getName());
        descTv.setText(goods.getDescription());
        // The description view is hidden when the text is null or empty, so an empty line takes no
        // space.
        descTv.setVisibility(TextUtils.isEmpty(goods.getDescription()) ? View.GONE : View.VISIBLE);
        // A non-empty discount price wins over the regular price. With price "12.00" and discount
        // "9.90" the formatted 9.90 is shown; with an empty or null discount, the price is shown.
        priceTv.setText(MoneyUtils.formatMoneyWithSymbol(
                TextUtils.isEmpty(goods.getDiscountPrice()) ? goods.getPrice() : goods.getDiscountPrice()));

        //店铺关闭、售罄、预售时不能加购
        if (builder.isShopClosed || goods.getQty() == 0 || goods.getIsPreSale() == 1) {
            specTv.setVisibility(View.GONE);
            addTv.setVisibility(View.GONE);
        } else if (1 == goods.getIsShow()) {
            addTv.setVisibility(View.GONE);
            specTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event carries the same goods bean shown here, and it is posted before
                    // the dialog is dismissed.
                    EventBus.getDefault().post(new DetailDialogToSpecDialogEvent(goods));
                    dismiss();
                }
            });
        } else {
            specTv.setVisibility(View.GONE);
            addTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts the ShopCar add event for this goods and then closes the dialog.
                    EventBus.getDefault().post(new ShopCar.AddGoodsEventWithIndex(goods, null, true));
                    dismiss();
                }
            });
        }
    }

    /**
     * Its fields are read only by the private dialog constructor. Until set, isShopClosed is false
     * and goods is null.
     */
    public static class Builder {
        private Activity activity;
        private boolean isShopClosed;
        private QueryGoodsListResult.GoodsBean goods;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setIsShopClosed(boolean isShopClosed) {
            this.isShopClosed = isShopClosed;
            return this;
        }

        public Builder setGoods(QueryGoodsListResult.GoodsBean goods) {
            this.goods = goods;
            return this;
        }

        /**
         * 购物车位置只用于加购飞入动画，这里不做动画
         */
        public Builder setShopCartPosition(int[] shopCartPosition) {
            return this;
        }

        /**
         * 详情只展示商品自身信息，不需要店铺信息
         */
        public Builder setShopInfo(WaimaiShopInfoResult.WaimaiShopInfoBean shopInfo) {
            return this;
        }

        public WGoodsDetailDialog build() {
            // Each call creates a new, unshown dialog, so the caller still has to call show().
            return new WGoodsDetailDialog(this);
        }
    }
}
