/*
 * Holds one picture address as a string, null until set.
 */
package com.norsalia.users.beans;

/**
 * 已保存评价中的一张图片
 */
public class PictureListBean {
    private String picture;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
