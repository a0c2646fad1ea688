package com.norsalia.users.beans;

/**
 * 微信支付结果（EventBus 事件）：0 成功，-2 取消，-4 失败
 */
public class WxPayEvent {
    private final int code;

    public WxPayEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
