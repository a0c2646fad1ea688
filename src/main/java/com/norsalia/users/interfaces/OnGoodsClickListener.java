/*
 * Callbacks for taps in a goods list: open details, choose a spec, add one or remove one. Each
 * receives the tapped GoodsBean and the isRefresh flag chosen by the caller.
 */
package com.norsalia.users.interfaces;

import com.norsalia.users.beans.QueryGoodsListResult;

/**
 * 商品列表中的点击回调
 */
public interface OnGoodsClickListener {

    void onGoodsClick(QueryGoodsListResult.GoodsBean clickGoodsBean, boolean isRefresh);

    void onChooseSpecClick(QueryGoodsListResult.GoodsBean clickGoodsBean, boolean isRefresh);

    void onAddClick(QueryGoodsListResult.GoodsBean clickGoodsBean, boolean isRefresh);

    void onMinusClick(QueryGoodsListResult.GoodsBean clickGoodsBean, boolean isRefresh);
}
