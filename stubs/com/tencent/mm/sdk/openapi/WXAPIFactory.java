// Stand-in for the legacy WeChat SDK's WXAPIFactory (com.tencent.mm.sdk, only the renamed opensdk is served), a payment stand-in: WeChat is absent here, so no request is sent and every answer is "not paid" (cancelled).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context.getApplicationContext() != null ? context.getApplicationContext() : context, appId);
    }

    private static final class Api implements IWXAPI {
        private static final String WECHAT_PACKAGE = "com.tencent.mm";
        private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
        /** BaseResp's code for a payment the user cancelled. */
        private static final int ERR_USER_CANCEL = -2;

        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            if (TextUtils.isEmpty(appId)) {
                return false;
            }
            this.appId = appId;
            return isWXAppInstalled();
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /** WeChat is absent: nothing is sent. */
        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }

        /** Hands the handler WeChat's answer for an intent that carries one: never paid, whatever the intent holds (cancelled). */
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResp resp = new BaseResp();
            resp.errCode = ERR_USER_CANCEL;
            if (handler != null) {
                handler.onResp(resp);
            }
            return true;
        }
    }
}
