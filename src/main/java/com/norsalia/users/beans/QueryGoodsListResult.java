/*
 * Models the goods-type list response: result holds TypeBean categories, each owning a list of
 * GoodsBean, and GoodsBean is the goods model that the detail and by-type responses also use.
 * Prices, stock and sales figures are strings, while flags and quantities are ints that stay 0
 * when not set. parentType and spanPrice are excluded from fastjson in both directions by
 * annotations on their accessors, so they hold only values set at runtime. Every list starts null
 * until set, so readers check each level before iterating.
 */
package com.norsalia.users.beans;

import android.text.SpannableString;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 店铺商品类型（queryGoodsTypeList）及类型、商品、标签实体
 */
public class QueryGoodsListResult {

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
     * list stays null until set, and its order is kept as received.
     */
    public static class ResultBean {
        private List<TypeBean> list;

        public List<TypeBean> getList() {
            return list;
        }

        public void setList(List<TypeBean> list) {
            this.list = list;
        }
    }

    /**
     * count is a plain int that is not derived from goodsList here, so it changes only through
     * setCount.
     */
    public static class TypeBean {
        private String typeId;
        private String name;
        private int count; //本类型已加入购物车的数量
        /**
         * Goods in this list can point back to this type through parentType, which is set outside
         * JSON parsing.
         */
        private List<GoodsBean> goodsList;

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<GoodsBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsBean> goodsList) {
            this.goodsList = goodsList;
        }
    }

    /**
     * One goods item: the string fields are kept exactly as received, and the int fields stay 0
     * when a response leaves them out.
     */
    public static class GoodsBean {
        private String goodsId;
        private String shopId;
        private String name;
        private String picture;
        private String description;
        /**
         * Null until set; each entry carries one labelName.
         */
        private List<LableBean> labelList;
        private String saleNum;
        private String rate;
        private String likeCount;
        /**
         * price, discountPrice, discountAmount and discountStock are strings, so any arithmetic on
         * them needs parsing first.
         */
        private String price;
        private String discountPrice;
        private String discountAmount;
        private String discountStock;
        /**
         * limitedNumber is an int, unlike the string discount fields beside it.
         */
        private int limitedNumber;
        private String startSale;
        private String boxPrice;
        /**
         * isMultiSpec, isShow, isNew, isFacia and isPreSale are ints rather than booleans, so code
         * compares them with numbers; each is 0 when absent.
         */
        private int isMultiSpec;
        private int isShow;
        private int isNew;
        private int isFacia;
        private int isPreSale;
        /**
         * qty is an int, while unit, saleWeek and saleHours are strings kept as received.
         */
        private int qty;
        private String unit;
        private String saleWeek;
        private String saleHours;
        /**
         * A plain int quantity held on the goods, separate from TypeBean.count.
         */
        private int count;
        //界面用，不参与 JSON
        private TypeBean parentType;
        /**
         * A styled Android price string, set at runtime and never parsed from JSON.
         */
        private SpannableString spanPrice;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public List<LableBean> getLabelList() {
            return labelList;
        }

        public void setLabelList(List<LableBean> labelList) {
            this.labelList = labelList;
        }

        public String getSaleNum() {
            return saleNum;
        }

        public void setSaleNum(String saleNum) {
            this.saleNum = saleNum;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(String likeCount) {
            this.likeCount = likeCount;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(String discountAmount) {
            this.discountAmount = discountAmount;
        }

        public String getDiscountStock() {
            return discountStock;
        }

        public void setDiscountStock(String discountStock) {
            this.discountStock = discountStock;
        }

        public int getLimitedNumber() {
            return limitedNumber;
        }

        public void setLimitedNumber(int limitedNumber) {
            this.limitedNumber = limitedNumber;
        }

        public String getStartSale() {
            return startSale;
        }

        public void setStartSale(String startSale) {
            this.startSale = startSale;
        }

        public String getBoxPrice() {
            return boxPrice;
        }

        public void setBoxPrice(String boxPrice) {
            this.boxPrice = boxPrice;
        }

        public int getIsMultiSpec() {
            return isMultiSpec;
        }

        public void setIsMultiSpec(int isMultiSpec) {
            this.isMultiSpec = isMultiSpec;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public int getIsNew() {
            return isNew;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }

        public int getIsFacia() {
            return isFacia;
        }

        public void setIsFacia(int isFacia) {
            this.isFacia = isFacia;
        }

        public int getIsPreSale() {
            return isPreSale;
        }

        public void setIsPreSale(int isPreSale) {
            this.isPreSale = isPreSale;
        }

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getSaleWeek() {
            return saleWeek;
        }

        public void setSaleWeek(String saleWeek) {
            this.saleWeek = saleWeek;
        }

        public String getSaleHours() {
            return saleHours;
        }

        public void setSaleHours(String saleHours) {
            this.saleHours = saleHours;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        /**
         * fastjson reads these flags from the accessors, so the getter and setter each carry them,
         * one blocking writing and the other reading.
         */
        @JSONField(serialize = false, deserialize = false)
        public TypeBean getParentType() {
            return parentType;
        }

        @JSONField(serialize = false, deserialize = false)
        public void setParentType(TypeBean parentType) {
            this.parentType = parentType;
        }

        /**
         * SpannableString is an Android text type with no JSON form, so both of its accessors
         * exclude it.
         */
        @JSONField(serialize = false, deserialize = false)
        public SpannableString getSpanPrice() {
            return spanPrice;
        }

        @JSONField(serialize = false, deserialize = false)
        public void setSpanPrice(SpannableString spanPrice) {
            this.spanPrice = spanPrice;
        }
    }

    /**
     * Holds one label name string, null until set.
     */
    public static class LableBean {
        private String labelName;

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }
    }
}
