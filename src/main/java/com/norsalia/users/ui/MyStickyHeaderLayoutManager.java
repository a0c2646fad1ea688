/*
 * Holds only an empty constructor and an empty callback interface, with no behaviour.
 */
package com.norsalia.users.ui;

/**
 * 商品列表的吸顶头部布局管理（商品页只创建它，吸顶由类型列表代替）
 */
public class MyStickyHeaderLayoutManager {

    public MyStickyHeaderLayoutManager() {
    }

    /**
     * 吸顶头部位置变化回调
     */
    public interface HeaderPositionChangedCallback {
    }
}
