/*
 * By-type goods response: result pairs a goodId string with a list of GoodsBean, the same model
 * the type-list and detail responses use, so goods from each call carry identical fields. result
 * and list stay null until set.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 某一类型下的商品（queryGoodsListByType），result 同时作为 EventBus 事件
 */
public class QueryMarketGoodsListResult {

    private String resultcode;
    private String resultdesc;
    private GoodsListResultBean result;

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

    public GoodsListResultBean getResult() {
        return result;
    }

    public void setResult(GoodsListResultBean result) {
        this.result = result;
    }

    public static class GoodsListResultBean {
        private String goodId;
        /**
         * Entries reuse GoodsBean, so parentType and spanPrice stay null after parsing and must be
         * set at runtime where needed.
         */
        private List<QueryGoodsListResult.GoodsBean> list;

        public String getGoodId() {
            return goodId;
        }

        public void setGoodId(String goodId) {
            this.goodId = goodId;
        }

        public List<QueryGoodsListResult.GoodsBean> getList() {
            return list;
        }

        public void setList(List<QueryGoodsListResult.GoodsBean> list) {
            this.list = list;
        }
    }
}
