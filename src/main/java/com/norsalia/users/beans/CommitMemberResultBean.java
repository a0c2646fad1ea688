/*
 * Membership purchase response whose only field, result, nests the new order's code and id as
 * strings. It carries no result code, and result stays null until set, so a caller reading the
 * order id checks for null first.
 */
package com.norsalia.users.beans;

/**
 * 开通会员下单的返回结果
 */
public class CommitMemberResultBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String orderCode;
        private String orderId;

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
