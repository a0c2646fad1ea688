/*
 * Holds process-wide static values and gives link strings a scheme before a web view loads them;
 * null or empty input returns an empty string.
 */
package com.norsalia.users.base;

import android.text.TextUtils;

public class ContactUtils {
    public static String USERKEY = "";// 用户标识
    public static boolean isStartCompleted;// 首页是否已启动
    public static String CLIENT_ID = "YOUR_TBK_APP_KEY";// 淘宝开放平台appKey

    /**
     * 补全网页链接的协议头
     */
    public static String getWebViewWapUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("//")) {
            return "https:" + url;
        }
        if (!url.matches("(?s)[a-zA-Z][a-zA-Z0-9+.-]*://.*")) {
            return "https://" + url;
        }
        return url;
    }
}
