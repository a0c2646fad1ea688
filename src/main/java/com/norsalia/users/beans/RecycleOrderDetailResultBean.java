/*
 * Recycle order detail response whose result holds one order's fields, from typeName and weight
 * through order code and times to the sender's name, phone and address. Every value is a string,
 * so times and weight are shown as received, and status and isFree are compared as text. result
 * stays null until set.
 */
package com.norsalia.users.beans;

/**
 * 回收订单详情
 */
public class RecycleOrderDetailResultBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /** cancleOperator 的拼写与接口字段一致 */
    public static class ResultBean {
        private String typeName;
        /**
         * weight is text, not a number, so no arithmetic happens on it here.
         */
        private String weight;
        /**
         * selectTime and addTime are plain strings; no date parsing or time-zone handling happens
         * in this class.
         */
        private String selectTime;
        private String sendAddress;
        private String orderCode;
        private String addTime;
        /**
         * status is a string, so it is compared as text, not as a number.
         */
        private String status;
        private String cancleOperator;
        /**
         * isFree is a string flag, matching the same field in RecycleOrderBean.
         */
        private String isFree;
        /**
         * sendName, sendPhone and sendAddress are strings passed through without formatting or
         * checks.
         */
        private String sendName;
        private String sendPhone;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getSelectTime() {
            return selectTime;
        }

        public void setSelectTime(String selectTime) {
            this.selectTime = selectTime;
        }

        public String getSendAddress() {
            return sendAddress;
        }

        public void setSendAddress(String sendAddress) {
            this.sendAddress = sendAddress;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCancleOperator() {
            return cancleOperator;
        }

        public void setCancleOperator(String cancleOperator) {
            this.cancleOperator = cancleOperator;
        }

        public String getIsFree() {
            return isFree;
        }

        public void setIsFree(String isFree) {
            this.isFree = isFree;
        }

        public String getSendName() {
            return sendName;
        }

        public void setSendName(String sendName) {
            this.sendName = sendName;
        }

        public String getSendPhone() {
            return sendPhone;
        }

        public void setSendPhone(String sendPhone) {
            this.sendPhone = sendPhone;
        }
    }
}
