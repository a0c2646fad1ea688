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

    /** 上传后的地址；从已有评价载入的图片只有 path（它的网络地址），这时就是 path */
    public String getCloudUrl() {
        return cloudUrl == null && path != null && path.matches("(?i)https?://.*") ? path : cloudUrl;
    }

    public void setCloudUrl(String cloudUrl) {
        this.cloudUrl = cloudUrl;
    }
}
