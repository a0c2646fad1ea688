/*
 * Response for an order's rating details: resultcode and resultdesc report the call, and result
 * holds the delivery type and time. Every field is a string behind plain accessors, and result
 * stays null until set.
 */
package com.norsalia.users.beans;

/**
 * 外卖订单的评价信息（配送方式、送达时间）
 */
public class AppriseOrderResult {
    private String resultcode;
    private String resultdesc;
    private AppriceResultBean result;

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

    public AppriceResultBean getResult() {
        return result;
    }

    public void setResult(AppriceResultBean result) {
        this.result = result;
    }

    /**
     * Both values are kept as received; time is text and is never parsed as a date here.
     */
    public static class AppriceResultBean {
        private String deliveryType;
        private String time;

        public String getDeliveryType() {
            return deliveryType;
        }

        public void setDeliveryType(String deliveryType) {
            this.deliveryType = deliveryType;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
