/*
 * Response for the membership screen: result carries member status, end time, a coupon message,
 * the monthly amount, a coupon list and two per-period coupon figures. Every value is a string,
 * flags and amounts included, so callers parse or compare text themselves. The nested beans have
 * only accessors, so result and coupons stay null until set.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 超级会员配置
 */
public class MemberConfigResultBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * A string flag, not a boolean; this class never interprets it.
         */
        private String isMember;
        /**
         * Kept as received text; no date parsing happens here.
         */
        private String memberEndTime;
        private String memberCouponMsg;
        private String monthAmount;
        /**
         * Null until set, so check before iterating; each entry carries its own amount and status.
         */
        private List<CouponsBean> coupons;
        /**
         * couponCountPerXday and couponAmountPerXday are separate strings and are not derived from
         * the coupons list.
         */
        private String couponCountPerXday;
        private String couponAmountPerXday;

        public String getIsMember() {
            return isMember;
        }

        public void setIsMember(String isMember) {
            this.isMember = isMember;
        }

        public String getMemberEndTime() {
            return memberEndTime;
        }

        public void setMemberEndTime(String memberEndTime) {
            this.memberEndTime = memberEndTime;
        }

        public String getMemberCouponMsg() {
            return memberCouponMsg;
        }

        public void setMemberCouponMsg(String memberCouponMsg) {
            this.memberCouponMsg = memberCouponMsg;
        }

        public String getMonthAmount() {
            return monthAmount;
        }

        public void setMonthAmount(String monthAmount) {
            this.monthAmount = monthAmount;
        }

        public List<CouponsBean> getCoupons() {
            return coupons;
        }

        public void setCoupons(List<CouponsBean> coupons) {
            this.coupons = coupons;
        }

        public String getCouponCountPerXday() {
            return couponCountPerXday;
        }

        public void setCouponCountPerXday(String couponCountPerXday) {
            this.couponCountPerXday = couponCountPerXday;
        }

        public String getCouponAmountPerXday() {
            return couponAmountPerXday;
        }

        public void setCouponAmountPerXday(String couponAmountPerXday) {
            this.couponAmountPerXday = couponAmountPerXday;
        }

        /** status: 1~4 优惠券状态 */
        public static class CouponsBean {
            /**
             * The coupon amount stays a string, as prices elsewhere in this package do.
             */
            private String amount;
            private String status;

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
