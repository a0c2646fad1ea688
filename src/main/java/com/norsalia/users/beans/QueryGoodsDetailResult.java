/*
 * Detail response that reuses GoodsBean from QueryGoodsListResult as its result, so the list and
 * detail calls share one goods model and any change to a GoodsBean field affects both. result
 * stays null until set.
 */
package com.norsalia.users.beans;

/**
 * 商品详情（queryGoodsDetail）
 */
public class QueryGoodsDetailResult {

    private String resultcode;
    private String resultdesc;
    private QueryGoodsListResult.GoodsBean result;

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getResultdesc() {
        return resultdesc;
    }

    public void setResultdesc(String resultdesc) {
        this.resultdesc = resultdesc;
    }

    public QueryGoodsListResult.GoodsBean getResult() {
        return result;
    }

    public void setResult(QueryGoodsListResult.GoodsBean result) {
        this.result = result;
    }
}
