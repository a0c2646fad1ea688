/*
 * A string-only bean of three fields with no logic; isLike holds the vote as a string rather than
 * a boolean, so callers compare text.
 */
package com.norsalia.users.beans;

/**
 * 评价中的商品（点赞/踩），也作为请求参数 list 提交
 */
public class GoodBean {
    private String detailsId;
    private String goodsName;
    private String isLike;

    public String getDetailsId() {
        return detailsId;
    }

    public void setDetailsId(String detailsId) {
        this.detailsId = detailsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }
}
