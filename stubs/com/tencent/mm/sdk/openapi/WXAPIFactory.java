// Stand-in for the legacy WeChat SDK's WXAPIFactory (com.tencent.mm.sdk, only the renamed opensdk is served), a payment stand-in: requests go only to an installed WeChat app; with none installed nothing is sent and nothing is paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context.getApplicationContext() != null ? context.getApplicationContext() : context, appId);
    }

    private static final class Api implements IWXAPI {
        private static final String WECHAT_PACKAGE = "com.tencent.mm";
        private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
        private static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";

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

        /** Hands a complete pay request of the registered app to WeChat's launch activity; false when WeChat is absent or the request is incomplete. */
        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq) || !isWXAppInstalled()) {
                return false;
            }
            PayReq pay = (PayReq) req;
            if (!TextUtils.equals(pay.appId, appId) || TextUtils.isEmpty(pay.partnerId) || TextUtils.isEmpty(pay.prepayId)
                    || TextUtils.isEmpty(pay.nonceStr) || TextUtils.isEmpty(pay.timeStamp)
                    || TextUtils.isEmpty(pay.packageValue) || TextUtils.isEmpty(pay.sign)) {
                return false;
            }
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
            if (launch == null) {
                return false;
            }
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("_wxapi_payreq_appid", pay.appId)
                    .putExtra("_wxapi_payreq_partnerid", pay.partnerId)
                    .putExtra("_wxapi_payreq_prepayid", pay.prepayId)
                    .putExtra("_wxapi_payreq_noncestr", pay.nonceStr)
                    .putExtra("_wxapi_payreq_timestamp", pay.timeStamp)
                    .putExtra("_wxapi_payreq_packagevalue", pay.packageValue)
                    .putExtra("_wxapi_payreq_sign", pay.sign)
                    .putExtra("_wxapi_payreq_extdata", pay.extData)
                    .putExtra("_wxapi_command_callback_package", context.getPackageName());
            context.startActivity(launch);
            return true;
        }

        /** Reads WeChat's answer from the intent and hands it to the handler; false when the intent carries none. */
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
            resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
            if (handler != null) {
                handler.onResp(resp);
            }
            return true;
        }
    }
}
