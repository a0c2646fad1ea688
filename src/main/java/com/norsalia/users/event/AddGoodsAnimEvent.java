/*
 * Event that carries the window coordinates of the tapped add button as the start point of the
 * add-to-cart animation; the array is kept as passed.
 */
package com.norsalia.users.event;

/**
 * 加入购物车动画事件，携带点击按钮在窗口中的位置
 */
public class AddGoodsAnimEvent {

    private int[] startLocation;

    public AddGoodsAnimEvent(int[] startLocation) {
        this.startLocation = startLocation;
    }

    public int[] getStartLocation() {
        return startLocation;
    }
}
