/*
 * Holds a prepayment result: a result code and description plus a nested result with a pay id and
 * the signing fields. Per the class note, the Alipay path reads sign and the WeChat path reads
 * partner, prepay, nonce, timestamp and package fields. Every field is a plain string, copied in
 * and out without checks.
 */
package com.norsalia.users.beans;

/**
 * 预支付（签名）结果：支付宝用 sign，微信用其余字段
 */
public class SignResult {
    private String resultcode;
    private String resultdesc;
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Shares its simple name with the top-level com.norsalia.users.beans.ResultBean; outside this
     * class an unqualified ResultBean means the top-level type, so this one must be written
     * SignResult.ResultBean.
     */
    public static class ResultBean {
        private String payId;
        private String sign;
        private String partnerId;
        private String prepayId;
        private String nonceStr;
        private String timeStamp;
        /**
         * package is a reserved word in Java and cannot name a field; with no mapping annotation
         * here, a parser that binds by name fills this only from a key spelled wxPackage.
         */
        private String wxPackage;

        public String getPayId() {
            return payId;
        }

        public void setPayId(String payId) {
            this.payId = payId;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public void setPrepayId(String prepayId) {
            this.prepayId = prepayId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public String getWxPackage() {
            return wxPackage;
        }

        public void setWxPackage(String wxPackage) {
            this.wxPackage = wxPackage;
        }
    }
}
