/*
 * Holds a saved review for display or editing: a result code plus a nested result with four
 * scores, the anonymity flag, review text, delivery remarks, average price, a picture list and a
 * goods list. Scores, flag and price are all strings, so screens that draw stars or compare values
 * must parse them and cope with null. Neither list gets a default here, so an absent list stays
 * null.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 已保存的评价详情
 */
public class UpdateCommentResultBean {
    private String resultcode;
    private ResultBean result;

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /** 评分均为字符串形式的数字 */
    public static class ResultBean {
        /**
         * Score as text; Float.parseFloat or Integer.parseInt throws on null or non-numeric input,
         * so callers must guard before converting.
         */
        private String shopScore;
        private String dispatchScore;
        private String packingScore;
        private String tasteScore;
        /**
         * Flag kept as a string; no accepted values are checked in this class.
         */
        private String isAnonymous;
        private String content;
        private String dispatchContent;
        private String avgPrice;
        /**
         * Unlike the reasons list in UserCouponBo, this list has no default, so iterating it needs
         * a null check.
         */
        private List<PictureListBean> pictureList;
        /**
         * Goods entries of the review as GoodBean items; also null when never set.
         */
        private List<GoodBean> list;

        public String getShopScore() {
            return shopScore;
        }

        public void setShopScore(String shopScore) {
            this.shopScore = shopScore;
        }

        public String getDispatchScore() {
            return dispatchScore;
        }

        public void setDispatchScore(String dispatchScore) {
            this.dispatchScore = dispatchScore;
        }

        public String getPackingScore() {
            return packingScore;
        }

        public void setPackingScore(String packingScore) {
            this.packingScore = packingScore;
        }

        public String getTasteScore() {
            return tasteScore;
        }

        public void setTasteScore(String tasteScore) {
            this.tasteScore = tasteScore;
        }

        public String getIsAnonymous() {
            return isAnonymous;
        }

        public void setIsAnonymous(String isAnonymous) {
            this.isAnonymous = isAnonymous;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDispatchContent() {
            return dispatchContent;
        }

        public void setDispatchContent(String dispatchContent) {
            this.dispatchContent = dispatchContent;
        }

        public String getAvgPrice() {
            return avgPrice;
        }

        public void setAvgPrice(String avgPrice) {
            this.avgPrice = avgPrice;
        }

        public List<PictureListBean> getPictureList() {
            return pictureList;
        }

        public void setPictureList(List<PictureListBean> pictureList) {
            this.pictureList = pictureList;
        }

        public List<GoodBean> getList() {
            return list;
        }

        public void setList(List<GoodBean> list) {
            this.list = list;
        }
    }
}
