/*
 * One bean serves both plan options and coupons, so type matters only for plans and value holds a
 * price or face value as a string; check is a plain flag that starts false.
 */
package com.norsalia.users.beans;

/**
 * 会员卡选项（type: 开通月数，value: 价格）或一张优惠券（value: 面值）
 */
public class MemberBean {
    private String type;
    private String value;
    private boolean check;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
