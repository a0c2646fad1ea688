package com.norsalia.users.interfaces;

/**
 * OkHttpUtils 的请求回调，全部在主线程调用：先 start()，最后 end()
 */
public interface OkHttpListener {

    void start();

    /** HTTP 401：登录失效 */
    void logout();

    /** HTTP 2xx：rv 为返回的 JSON，resultcode 由调用方判断 */
    void success(String rv);

    /** 其他 HTTP 状态：resultCode 为状态码，resultDesc 为返回的 resultdesc 或 HTTP 说明 */
    void fail(String resultCode, String resultDesc);

    /** 网络连接失败 */
    void connectFail(String msg);

    void end();
}
