/*
 * Label for one action sheet entry; the name is set once in the constructor and has no setter.
 */
package com.norsalia.users.beans;

/**
 * 底部弹出框（ActionSheetDialog）中的一项
 */
public class SheetItemBean {
    private String name;

    public SheetItemBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
