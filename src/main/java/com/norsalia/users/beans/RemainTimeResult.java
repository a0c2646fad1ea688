/*
 * Carries the remaining payment time for an unpaid order. The outer object keeps the result code
 * and description next to a nested result with the time, total amount and shop name. Every value
 * stays a string as received, so any arithmetic on the time or amount must parse it first.
 */
package com.norsalia.users.beans;

/**
 * 待支付订单的剩余支付时间
 */
public class RemainTimeResult {
    private String resultcode;
    private String resultdesc;
    private RemainTimeBean result;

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

    public RemainTimeBean getResult() {
        return result;
    }

    public void setResult(RemainTimeBean result) {
        this.result = result;
    }

    /** remainPayTime: 剩余秒数 */
    public static class RemainTimeBean {
        /**
         * Kept as text, so a countdown must convert it to a number and handle null or non-numeric
         * input itself.
         */
        private String remainPayTime;
        private String totalAmount;
        private String shopName;

        public String getRemainPayTime() {
            return remainPayTime;
        }

        public void setRemainPayTime(String remainPayTime) {
            this.remainPayTime = remainPayTime;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }
    }
}
