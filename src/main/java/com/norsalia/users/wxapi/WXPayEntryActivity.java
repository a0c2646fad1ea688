/*
 * Receives WeChat payment results. On creation and on each new intent, the intent goes to the
 * WeChat API, which calls back onResp. onResp posts the error code as a WxPayEvent on EventBus and
 * finishes the activity. If the API does not handle an intent, the activity finishes straight
 * away.
 */
package com.norsalia.users.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norsalia.users.beans.WxPayEvent;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调页：把结果码转给支付页后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this intent rather than
        // the one that first launched the activity.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // The code is passed on unchanged, and subscribers to WxPayEvent decide what it means.
        // Finishing afterwards returns the user to the screen below.
        EventBus.getDefault().post(new WxPayEvent(resp.errCode));
        finish();
    }
}
