/*
 * Event carrying three shop status booleans reported after shop info is fetched: closed, in
 * business and pre-delivery enabled. All three are plain booleans in one constructor, so swapping
 * arguments silently swaps the states.
 */
package com.norsalia.users.event;

/**
 * 获取到店铺信息后的店铺状态
 */
public class OnGetShopInfoEvent {

    private boolean isShopClosed;
    private boolean isInBusiness;
    private boolean isOpenPreDelivery;

    public OnGetShopInfoEvent(boolean isShopClosed, boolean isInBusiness, boolean isOpenPreDelivery) {
        this.isShopClosed = isShopClosed;
        this.isInBusiness = isInBusiness;
        this.isOpenPreDelivery = isOpenPreDelivery;
    }

    public boolean isShopClosed() {
        return isShopClosed;
    }

    public boolean isInBusiness() {
        return isInBusiness;
    }

    public boolean isOpenPreDelivery() {
        return isOpenPreDelivery;
    }
}
