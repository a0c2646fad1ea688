/*
 * Sends the app's HTTP requests through one shared OkHttp client with 10-second connect, read and
 * write timeouts. Form posts build a body of module, method, params as one JSON string and
 * userKey. They then either hand OkHttp's callback to the caller or go through dispatch, which
 * posts start, one outcome callback and end to the main thread in that order. Every URL passes
 * through resolveUrl, so the api.host system property redirects form posts, uploads and GETs
 * alike.
 */
package com.norsalia.users.net;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.interfaces.OkHttpListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络请求：POST 表单 module / method / params(JSON)，以及当前用户的 userKey（未登录时为空）。
 * 系统属性 api.host（如 http://127.0.0.1:8080）设置后，所有请求的协议、主机和端口都换成它，路径和参数不变。
 */
public class OkHttpUtils {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile OkHttpUtils instance;
    private final OkHttpClient client;

    private OkHttpUtils() {
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Creates the singleton lazily; the second null check inside the lock stops two racing threads
     * from building two clients.
     */
    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils();
                }
            }
        }
        return instance;
    }

    public void doPost(String url, String module, String method, Map<String, String> params, OkHttpListener listener) {
        dispatch(buildFormRequest(url, module, method, params), listener);
    }

    /** 原始回调，在 OkHttp 的线程上调用 */
    public void doPost(String url, String module, String method, Map<String, String> params, Callback cb) {
        // No start or end calls and no status sorting here: the callback gets every HTTP status in
        // onResponse and must close the response itself.
        client.newCall(buildFormRequest(url, module, method, params)).enqueue(cb);
    }

    /**
     * Same as doPost, except that values may be any object; fastjson serializes them by type, so
     * numbers and nested maps keep their JSON form.
     */
    public void doPostWithObject(String url, String module, String method, Map<String, Object> params, OkHttpListener listener) {
        dispatch(buildFormRequest(url, module, method, params), listener);
    }

    /** 上传文件（multipart 的 file 字段），返回内容为文件的网络地址 */
    public void doFile(String url, String filePath, Callback cb) {
        // A null path becomes an empty path, which isFile rejects, so null ends in the failure
        // branch below.
        File file = new File(filePath == null ? "" : filePath);
        if (!file.isFile()) {
            // 文件不存在时不发请求，直接回调失败
            cb.onFailure(client.newCall(new Request.Builder().url(resolveUrl(url)).build()),
                    new FileNotFoundException(String.valueOf(filePath)));
            return;
        }
        // The content type is guessed from the file extension; an unknown extension such as .xyz
        // falls back to application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody fileBody = RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        client.newCall(new Request.Builder().url(resolveUrl(url)).post(body).build()).enqueue(cb);
    }

    /** GET（如加载网络图片） */
    public void doGet(String url, Callback cb) {
        client.newCall(new Request.Builder().url(resolveUrl(url)).build()).enqueue(cb);
    }

    private Request buildFormRequest(String url, String module, String method, Map<String, ?> params) {
        // params becomes a single JSON field, so a map with a=1 is sent as params={"a":"1"}, not
        // as separate form fields.
        FormBody body = new FormBody.Builder()
                .add("module", module)
                .add("method", method)
                .add("params", JSON.toJSONString(params))
                .add("userKey", ContactUtils.USERKEY == null ? "" : ContactUtils.USERKEY)
                .build();
        return new Request.Builder().url(resolveUrl(url)).post(body).build();
    }

    private static HttpUrl resolveUrl(String url) {
        // HttpUrl.get throws IllegalArgumentException on a malformed or non-http url, and that
        // reaches the caller synchronously, before any callback runs.
        HttpUrl target = HttpUrl.get(url);
        String host = System.getProperty("api.host");
        if (host == null || host.trim().isEmpty()) {
            return target;
        }
        HttpUrl server = HttpUrl.get(host.trim());
        // Path, query and fragment stay as they were; if api.host names no port, HttpUrl supplies
        // the scheme default, 80 for http or 443 for https, replacing the target's port.
        return target.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }

    /** 回调全部在主线程：start() 最先，end() 最后 */
    private void dispatch(Request request, final OkHttpListener listener) {
        // Handler runs posts in order, so start, posted here before the call is enqueued, always
        // comes before the outcome and end posted later through the same handler.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.start();
            }
        });
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final String msg = e.getMessage();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // finally makes end run even if the outcome callback throws, though
                            // that exception still propagates on the main thread.
                            listener.connectFail(msg);
                        } finally {
                            listener.end();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Code and message are read here on the OkHttp thread because the response is
                // closed before the main-thread task runs.
                final int code = response.code();
                final String message = response.message();
                final String body;
                ResponseBody responseBody = response.body();
                try {
                    // The whole body is read into memory on the background thread; a missing body
                    // counts as an empty string.
                    body = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    // A read error is reported as a connection failure, so the listener gets
                    // connectFail rather than success or fail, with start and end still paired.
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Any 2xx goes to success even if the JSON inside reports an error
                            // code; 401 goes to logout; 404, 500 and the like go to fail with the
                            // code as text, such as "500".
                            if (code >= 200 && code < 300) {
                                listener.success(body);
                            } else if (code == 401) {
                                listener.logout();
                            } else {
                                listener.fail(String.valueOf(code), resultDesc(body, message));
                            }
                        } finally {
                            listener.end();
                        }
                    }
                });
            }
        });
    }

    // 错误返回里的 resultdesc，没有时用 HTTP 说明
    private static String resultDesc(String body, String message) {
        try {
            // A RuntimeException from non-JSON text, a JSON array or a null parse result is caught
            // below and falls through to the HTTP reason phrase.
            String desc = JSON.parseObject(body).getString("resultdesc");
            if (desc != null && !desc.isEmpty()) {
                return desc;
            }
        } catch (RuntimeException ignored) {
            // 不是 JSON
        }
        // An empty resultdesc lands here too, so a 500 whose body is {"resultdesc":""} yields the
        // reason phrase.
        return message;
    }
}
