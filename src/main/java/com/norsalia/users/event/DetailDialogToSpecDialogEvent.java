/*
 * Event that hands the goods item shown in the detail dialog to the spec selection dialog, holding
 * that same GoodsBean reference.
 */
package com.norsalia.users.event;

import com.norsalia.users.beans.QueryGoodsListResult;

/**
 * 商品详情弹框转到选规格弹框
 */
public class DetailDialogToSpecDialogEvent {

    private QueryGoodsListResult.GoodsBean detail;

    public DetailDialogToSpecDialogEvent(QueryGoodsListResult.GoodsBean detail) {
        this.detail = detail;
    }

    public QueryGoodsListResult.GoodsBean getDetail() {
        return detail;
    }
}
