/*
 * Wraps the estimated commission for an affiliate item as a nested result holding one returnPrice
 * string.
 */
package com.norsalia.users.beans;

/**
 * 淘宝客预估佣金
 */
public class TbkCommBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Kept as text; parse it before comparing or adding amounts.
         */
        private String returnPrice;

        public String getReturnPrice() {
            return returnPrice;
        }

        public void setReturnPrice(String returnPrice) {
            this.returnPrice = returnPrice;
        }
    }
}
