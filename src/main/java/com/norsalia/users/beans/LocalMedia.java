/*
 * Each of the three fields is a string that starts null, and the class has no logic, so choosing
 * which path to show or send is left to the caller.
 */
package com.norsalia.users.beans;

/**
 * 评价图片：本地路径、压缩后路径和上传后的网络地址
 */
public class LocalMedia {
    private String path;
    private String compressPath;
    private String cloudUrl;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCloudUrl() {
        return cloudUrl;
    }

    public void setCloudUrl(String cloudUrl) {
        this.cloudUrl = cloudUrl;
    }
}
