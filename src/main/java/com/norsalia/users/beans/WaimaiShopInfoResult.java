/*
 * Holds the shop info response: a result code and description plus a nested shop bean with name,
 * logo, notice, starting price, status flags and new-user activity fields. Every flag is a string,
 * and per the notes on the status fields "1" marks the true case. A caller turning flags into
 * booleans should write "1".equals(flag), so null or any other value counts as false. startPrice
 * is text too and must be parsed before it is compared with an order total.
 */
package com.norsalia.users.beans;

/**
 * 店铺信息（queryShopInfo）
 */
public class WaimaiShopInfoResult {

    private String resultcode;
    private String resultdesc;
    private WaimaiShopInfoBean result;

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

    public WaimaiShopInfoBean getResult() {
        return result;
    }

    public void setResult(WaimaiShopInfoBean result) {
        this.result = result;
    }

    public static class WaimaiShopInfoBean {
        private String shopName;
        private String logo;
        private String notice;
        /**
         * Minimum order value as text; a caller parsing it must decide how null or malformed input
         * behaves.
         */
        private String startPrice;
        /**
         * isClosed and inBusiness are separate flags, so a shop can be open for trade yet outside
         * business hours; code deciding whether ordering is possible must read both.
         */
        private String isClosed; //"1" 店铺已关闭
        private String inBusiness; //"1" 营业中
        private String openPreDelivery; //"1" 开启预约配送
        /**
         * isNewUser, hasActivityForNewUser, actChance and isMultiDiscount carry no notes and are
         * stored without any check of their values.
         */
        private String isNewUser;
        private String newUserActivityRule;
        private String hasActivityForNewUser;
        private String actChance;
        private String isMultiDiscount;

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getStartPrice() {
            return startPrice;
        }

        public void setStartPrice(String startPrice) {
            this.startPrice = startPrice;
        }

        public String getIsClosed() {
            return isClosed;
        }

        public void setIsClosed(String isClosed) {
            this.isClosed = isClosed;
        }

        public String getInBusiness() {
            return inBusiness;
        }

        public void setInBusiness(String inBusiness) {
            this.inBusiness = inBusiness;
        }

        public String getOpenPreDelivery() {
            return openPreDelivery;
        }

        public void setOpenPreDelivery(String openPreDelivery) {
            this.openPreDelivery = openPreDelivery;
        }

        public String getIsNewUser() {
            return isNewUser;
        }

        public void setIsNewUser(String isNewUser) {
            this.isNewUser = isNewUser;
        }

        public String getNewUserActivityRule() {
            return newUserActivityRule;
        }

        public void setNewUserActivityRule(String newUserActivityRule) {
            this.newUserActivityRule = newUserActivityRule;
        }

        public String getHasActivityForNewUser() {
            return hasActivityForNewUser;
        }

        public void setHasActivityForNewUser(String hasActivityForNewUser) {
            this.hasActivityForNewUser = hasActivityForNewUser;
        }

        public String getActChance() {
            return actChance;
        }

        public void setActChance(String actChance) {
            this.actChance = actChance;
        }

        public String getIsMultiDiscount() {
            return isMultiDiscount;
        }

        public void setIsMultiDiscount(String isMultiDiscount) {
            this.isMultiDiscount = isMultiDiscount;
        }
    }
}
