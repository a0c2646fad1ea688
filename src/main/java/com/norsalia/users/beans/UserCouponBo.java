/*
 * Describes one coupon a user holds: id, name, type, amount, threshold, availability, reasons it
 * cannot be used, category and phone limits, validity text and shop name. couponType and
 * unavailableReasons start as an empty string and an empty list, so a coupon built without them
 * reads as empty instead of null. All other fields, amount and availability included, are raw
 * strings with no checks.
 */
package com.norsalia.users.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户领取的一张优惠券（couponType: 3/4/5 等类型，available: 1 可用）
 */
public class UserCouponBo {
    private String userGetId;
    private String couponName;
    // 列表按类型和不可用原因绘制，缺省时给空值而不是 null
    private String couponType = "";
    private String amount;
    private String thresholdAmount;
    /**
     * Per the class note, "1" marks a usable coupon; writing "1".equals(available) treats null and
     * every other value as unusable without a null check.
     */
    private String available;
    private List<String> unavailableReasons = new ArrayList<>();
    private String limitCategory;
    private String limitPhone;
    private String timeDesc;
    private String shopName;

    public String getUserGetId() {
        return userGetId;
    }

    public void setUserGetId(String userGetId) {
        this.userGetId = userGetId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getThresholdAmount() {
        return thresholdAmount;
    }

    public void setThresholdAmount(String thresholdAmount) {
        this.thresholdAmount = thresholdAmount;
    }

    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public List<String> getUnavailableReasons() {
        return unavailableReasons;
    }

    /**
     * Replaces the default list rather than filling it, so passing null here brings back the null
     * the default avoids.
     */
    public void setUnavailableReasons(List<String> unavailableReasons) {
        this.unavailableReasons = unavailableReasons;
    }

    public String getLimitCategory() {
        return limitCategory;
    }

    public void setLimitCategory(String limitCategory) {
        this.limitCategory = limitCategory;
    }

    public String getLimitPhone() {
        return limitPhone;
    }

    public void setLimitPhone(String limitPhone) {
        this.limitPhone = limitPhone;
    }

    public String getTimeDesc() {
        return timeDesc;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
