// Stand-in for Alibaba Baichuan's AlibcLoginCallback (not served by a registry): the outcome of a sign-in or sign-out.
package com.alibaba.baichuan.trade.biz.login;

public interface AlibcLoginCallback {

    void onSuccess(int result, String userId, String nick);

    void onFailure(int code, String msg);
}
