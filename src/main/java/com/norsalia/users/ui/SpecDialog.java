/*
 * Shows a goods item's name and price. A tap on the add button posts an add-to-cart event on the
 * default EventBus and closes the dialog. Instances come only from Builder, which carries just the
 * activity and the goods. Its shop-cart and shop-info setters keep nothing.
 */
package com.norsalia.users.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norsalia.users.R;
import com.norsalia.users.base.ShopCar;
import com.norsalia.users.beans.QueryGoodsListResult;
import com.norsalia.users.beans.WaimaiShopInfoResult;
import com.norsalia.users.tools.MoneyUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 选规格弹框：名称、价格，加入购物车
 */
public class SpecDialog extends Dialog {

    /**
     * setGoods must be called before build, because the constructor reads the goods fields
     * directly.
     */
    private SpecDialog(Builder builder) {
        super(builder.activity, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_spec);
        final QueryGoodsListResult.GoodsBean goods = builder.goods;
        TextView nameTv = findViewById(R.id.spec_name_tv);
        TextView priceTv = findViewById(R.id.spec_price_tv);
        nameTv.setText(goods.getName());
        // The discount price wins when it is non-empty. Example: discount "8.50" with price "10"
        // shows "¥8.5", while an empty discount shows "¥10".
        priceTv.setText(MoneyUtils.formatMoneyWithSymbol(
                TextUtils.isEmpty(goods.getDiscountPrice()) ? goods.getPrice() : goods.getDiscountPrice()));
        findViewById(R.id.spec_add_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before dismiss; subscribers to AddGoodsEventWithIndex apply
                // the cart change.
                EventBus.getDefault().post(new ShopCar.AddGoodsEventWithIndex(goods, null, true));
                dismiss();
            }
        });
    }

    public static class Builder {
        private Activity activity;
        private QueryGoodsListResult.GoodsBean goods;

        public Builder(Activity activity) {
            this.activity = activity;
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
         * 规格弹框只展示商品自身信息，不需要店铺信息
         */
        public Builder setShopInfo(WaimaiShopInfoResult.WaimaiShopInfoBean shopInfo) {
            return this;
        }

        public SpecDialog build() {
            return new SpecDialog(this);
        }
    }
}
