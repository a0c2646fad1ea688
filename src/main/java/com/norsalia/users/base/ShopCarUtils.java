/*
 * Decrements a quantity by one, returning 0 for zero or negative input.
 */
package com.norsalia.users.base;

/**
 * 购物车数量工具
 */
public class ShopCarUtils {

    /**
     * 数量减一，不会小于0
     */
    public static int minusOne(int count) {
        return count > 0 ? count - 1 : 0;
    }
}
