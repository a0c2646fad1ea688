/*
 * Event carrying which page started Taobao authorization and the returned code; both fields are
 * final and set once.
 */
package com.norsalia.users.event;

/**
 * 淘宝授权完成（EventBus 事件）：act 为发起授权的页面，words 为授权码
 */
public class GetTbkCodeEvent {
    private final String act;
    private final String words;

    public GetTbkCodeEvent(String act, String words) {
        this.act = act;
        this.words = words;
    }

    public String getAct() {
        return act;
    }

    public String getWords() {
        return words;
    }
}
