/*
 * Runs the online payment page for one order: it reads the order values from the launch bundle,
 * asks the gotoPay command for the remaining pay time, price and product name, and shows a
 * countdown that closes the page when it reaches zero. The confirm button requests a pre-pay
 * signature for the chosen method. The signature then goes to the Alipay SDK on a worker thread,
 * whose result returns through mHandler, or to the WeChat API, whose result arrives as a
 * WxPayEvent over EventBus. The back arrow and the back key both ask before leaving, and onDestroy
 * undoes the EventBus registration and the timer.
 */
package com.norsalia.users.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.PayResult;
import com.norsalia.users.beans.RemainTimeResult;
import com.norsalia.users.beans.SignResult;
import com.norsalia.users.beans.WxPayEvent;
import com.norsalia.users.interfaces.OkHttpListener;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.CountTimerTextView;
import com.norsalia.users.ui.NoticeDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The overridden hooks come from BaseActivity, which decides when each one runs.
 */
public class MemberPayAct extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.lesstime_tv)
    CountTimerTextView lesstimeTv;//支付剩余时间
    @BindView(R.id.meal_name_tv)
    TextView mealNameTv;//产品名称
    @BindView(R.id.order_price)
    TextView orderPrice;//订单金额
    @BindView(R.id.alipay_cb)
    RadioButton alipayCb;
    @BindView(R.id.weixin_cb)
    RadioButton weixinCb;
    @BindView(R.id.paymethod_rg)
    RadioGroup paymethodRg;//支付方式
    @BindView(R.id.sure_btn)
    Button sureBtn;//确认支付按钮

    /**
     * These start as empty strings, but initParms overwrites them with whatever the bundle holds,
     * and Bundle.getString gives null for a missing key.
     */
    private String mOrderId = "";
    private String orderCode = "";
    private String monthLength;
    private String totalAmount;

    @Override
    public void initParms(Bundle parms) {
        // mOrderId is sent with both the gotoPay and the prePay request.
        mOrderId = parms.getString("orderId");
        orderCode = parms.getString("orderCode");
        monthLength = parms.getString("monthLength");
        totalAmount = parms.getString("totalAmount");

    }

    @Override
    public int getLayout() {
        return R.layout.act_w_pay_order;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        // The activity itself is the listener, and widgetClick tells the two views apart by id.
        backIv.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        titleTv.setText(R.string.pay_online_str);
    }
    /**
     * WeChat API handle created in doBusiness; getSign sends PayReq through it, so doBusiness must
     * have run before a WeChat payment.
     */
    IWXAPI msgApi;

    @Override
    public void doBusiness(Context mContext) {
        getRemainTime();
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        msgApi.registerApp("YOUR_WX_APP_ID");
        // Needed for onEventMainThread to receive WxPayEvent; paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void widgetClick(View v) {
        // Only the back arrow and the confirm button act; any other id falls through with no
        // effect.
        switch (v.getId()) {
            case R.id.back_iv:
                finishDialog();
                break;
            case R.id.sure_btn://支付
                getSign();
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consum = false;
        // The back key shows the same give-up dialog as the back arrow instead of handing the key
        // to super; other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishDialog();
            consum = false;
        } else {
            consum = super.onKeyDown(keyCode, event);
        }
        return consum;
    }

    public void finishDialog() {//询问是否放弃支付并离开页面
        // The give-up button is wired to cancelBtn, which removes the order activities and
        // finishes. The continue button is wired to sureBtn, which does nothing, so the page stays
        // as it is.
        showNoticeDialog(R.string.give_up_str, 0, R.string.continue_pay_str, 0, "", 0,
                "\n真的要放弃支付吗?\n", R.color.color_333333, Gravity.CENTER, new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {
                        application.removeOrderActivity();
                        finish();
                    }

                    @Override
                    public void sureBtn() {

                    }
                });


    }

    //支付倒计时
    private CountDownTimer countDownTimer;
    /**
     * Two-digit minute and second strings, rebuilt on every tick.
     */
    private String strminute;
    private String strsecond;

    /**
     * Loads the pay deadline and order details and starts the countdown; a call made while an
     * earlier timer runs replaces that timer.
     */
    private void getRemainTime() {
        showLoading();
        Map<String, String> params = new HashMap<String, String>();
        params.put("custId", ContactUtils.USERKEY);
        params.put("orderId", mOrderId);

        // Posts custId and orderId to the gotoPay command; the showLoading above is balanced by
        // hideLoading in end().
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "apporder", "gotoPay", params, new OkHttpListener() {
            @Override
            public void start() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {

                RemainTimeResult remainTimeResult = JSON.parseObject(rv, RemainTimeResult.class);
                if ("0".equals(remainTimeResult.getResultcode())) {
                    // Cancelling the earlier timer stops two countdowns from writing into the same
                    // view.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }

                    if (remainTimeResult.getResult() != null
                            && !TextUtils.isEmpty(remainTimeResult.getResult().getRemainPayTime())) {
                        // The server sends seconds, turned here into milliseconds with a
                        // one-second tick, e.g. "90" gives 90000 ms; a value that is not an
                        // integer string makes Long.parseLong throw.
                        countDownTimer = new CountDownTimer(Long.parseLong(remainTimeResult.getResult().getRemainPayTime()) * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Example: 3725000 ms gives hour 1, minute (3725000-3600000)/60000
                                // = 2, second (125000-120000)/1000 = 5, shown as "1:02:05"; 90000
                                // ms gives 0, 1, 30, shown as "01:30".
                                long hour = millisUntilFinished / (60 * 60 * 1000);
                                long minute = (millisUntilFinished - hour * 60 * 60 * 1000) / (60 * 1000);
                                long second = (millisUntilFinished - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;

                                if (("" + minute).length() == 1) {
                                    strminute = "0" + minute;
                                }
                                if (("" + second).length() == 1) {
                                    strsecond = "0" + second;
                                }
                                // Pads to two digits: 5 becomes "05", while 12 stays "12".
                                strminute = ("" + minute).length() == 1 ? "0" + minute : "" + minute;
                                strsecond = ("" + second).length() == 1 ? "0" + second : "" + second;

                                lesstimeTv.setText(strminute + ":" + strsecond);
                                // The hour part is shown only when it is not zero.
                                if ("0".equals("" + hour)) {
                                    lesstimeTv.setText(strminute + ":" + strsecond);
                                } else {
                                    lesstimeTv.setText(hour + ":" + strminute + ":" + strsecond);
                                }

                            }

                            @Override
                            public void onFinish() {
                                // Reaching zero closes the page without asking, unlike the back
                                // paths.
                                finish();
                            }
                        };
                        countDownTimer.start();

                    }
                    // Price and product name are filled whenever result is non-null, even if the
                    // remaining time was missing and no timer started.
                    if (remainTimeResult.getResult() != null) {
                        RemainTimeResult.RemainTimeBean remainTimeBean = remainTimeResult.getResult();
                        orderPrice.setText(getString(R.string.rmb_str) + remainTimeBean.getTotalAmount());
                        // The button label carries the same amount as orderPrice.
                        sureBtn.setText("确认支付 " + getString(R.string.rmb_str) + remainTimeBean.getTotalAmount());

                        //商品信息
                        mealNameTv.setText(remainTimeBean.getShopName());
                    }

                } else {
                    // Any result code other than "0" only shows the server's description.
                    toast(remainTimeResult.getResultdesc());
                }
            }

            @Override
            public void fail(String resultCode, String resultDesc) {
                // On failure the page stays open, with no countdown and no order details.
                toast(resultDesc);
            }

            @Override
            public void connectFail(String msg) {
                toast(R.string.bad_network);
            }

            @Override
            public void end() {
                hideLoading();
            }
        });
    }

    private String payId;
    /**
     * Message codes for mHandler. SDK_PAY_FLAG carries the Alipay result map from the pay thread,
     * and GET_SIGN_FAIL hides loading and shows a network toast.
     */
    private static final int GET_SIGN_SUCCESS = 0;
    private static final int GET_SIGN_FAIL = 1;
    private static final int GET_REMAIN_TIME_SUCCESS = 3;
    private static final int GET_REMAIN_TIME_FAIL = 4;
    private static final int SDK_PAY_FLAG = 2;
    private static final int SUCCESS = 6;

    /**
     * Pay way "1" (Alipay) is the default, also when neither button is checked; "2" is used only
     * when the WeChat button is checked.
     */
    private void getSign() {
        showLoading();

        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", mOrderId);
        params.put("orderType", "8");
        String payWap = "1";
        if (alipayCb.isChecked()) {
            payWap = "1";
        } else if (weixinCb.isChecked()) {
            payWap = "2";
        }
        // No request follows in this branch, so no end() callback runs, and loading must be hidden
        // here.
        if (payWap.equals("2") && !Tools.isWeixinAvilible(this)) {
            toast("您未安装微信，请先安装！");
            hideLoading();
        } else {
            params.put("payWay", payWap);
            // Sends orderId, orderType "8" and the pay way to the prePay command.
            OkHttpUtils.getInstance().doPost("http://comm.example/universal_interface/cmd/", "pay", "prePay", params, new OkHttpListener() {
                @Override
                public void start() {

                }

                @Override
                public void logout() {

                }

                @Override
                public void success(String rv) {
                    SignResult signResult = JSON.parseObject(rv, SignResult.class);
                    if ("0".equals(signResult.getResultcode())) {
                        if (signResult.getResult() != null) {
                            SignResult.ResultBean signBean = signResult.getResult();
                            payId = signBean.getPayId();
                            // The radio buttons are read again here, so the selection at reply
                            // time picks the SDK, not the payWap that was sent.
                            if (alipayCb.isChecked()) {
                                final String sign = signBean.getSign();
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // payV2 blocks until the Alipay flow ends, so it runs on
                                        // its own thread, and true asks the SDK to show its
                                        // loading view. The result map is posted to mHandler as
                                        // SDK_PAY_FLAG.
                                        PayTask alipay = new PayTask(MemberPayAct.this);
                                        Map<String, String> result = alipay.payV2(sign, true);
                                        Message msg = mHandler.obtainMessage();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        msg.sendToTarget();
                                    }
                                };

                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else if (weixinCb.isChecked()) {
                                // Fields are copied from the prePay reply, and sendReq hands them
                                // to WeChat. The outcome comes back later as a WxPayEvent, not
                                // here.
                                PayReq req = new PayReq();
                                req.appId = "YOUR_WX_APP_ID";
                                req.partnerId = signBean.getPartnerId();
                                req.prepayId = signBean.getPrepayId();
                                req.nonceStr = signBean.getNonceStr();
                                req.timeStamp = signBean.getTimeStamp();
                                req.packageValue = signBean.getWxPackage();
                                req.sign = signBean.getSign();
                                req.extData = "app data"; // optional
                                msgApi.sendReq(req);
                            }

                        }
                    } else if ("1003".equals(signResult.getResultcode())) {
                        // For result code "1003", confirming the dialog finishes the page, and
                        // cancelling leaves it open.
                        showNoticeDialog("店铺已暂停接单", "商家已经暂停接单", new NoticeDialog.DialogBtnClickListener() {
                            @Override
                            public void cancelBtn() {

                            }

                            @Override
                            public void sureBtn() {
                                finish();
                            }

                        });
                    } else if ("0002".equals(signResult.getResultcode())) {
                        toast(signResult.getResultdesc());
                    } else if ("1012".equals(signResult.getResultcode())) {
                        // Result code "1012" gets the same choice: back finishes the page, cancel
                        // stays.
                        showNoticeDialog(R.string.cancel_str, R.color.color_34AEFF, R.string.back_str, R.color.color_34AEFF, "跑腿业务已暂停营业",
                                0, "目前已停止接单", R.color.color_333333, Gravity.CENTER, new NoticeDialog.DialogBtnClickListener() {
                                    @Override
                                    public void cancelBtn() {

                                    }

                                    @Override
                                    public void sureBtn() {
                                        finish();
                                    }
                                });
                    } else {
                        toast(signResult.getResultdesc());
                    }
                }

                @Override
                public void fail(String resultCode, String resultDesc) {
                    toast(resultDesc);
                }

                @Override
                public void connectFail(String msg) {
                    toast(R.string.bad_network);
                }

                @Override
                public void end() {
                    hideLoading();
                }
            });
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_SIGN_SUCCESS:
                    break;
                case GET_SIGN_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                case GET_REMAIN_TIME_SUCCESS:

                    break;
                case GET_REMAIN_TIME_FAIL:
                    break;
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the page closes, removeActivity is asked to drop
                        // MemberOpenAct, and WPaySuccessAct opens.
                        finish();
                        removeActivity(MemberOpenAct.class);
                        startActivity(WPaySuccessAct.class);
                    } else {
                        // Any status other than "9000" shows a failure dialog with a single
                        // confirm button and also a toast; the page stays open for another try.
                        showNoticeDialog(0, 0, R.string.sure_str, 0, "", 0, "\n支付失败!\n",
                                R.color.color_333333, Gravity.CENTER, new NoticeDialog.DialogBtnClickListener() {
                                    @Override
                                    public void cancelBtn() {
                                    }

                                    @Override
                                    public void sureBtn() {
                                    }
                                });
                        toast(R.string.pay_success_fail);
                    }
                    break;
                }
                case SUCCESS: {
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * 微信支付结果回调
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WxPayEvent event) {
        // ThreadMode.MAIN delivers this on the main thread, so it may touch the UI. Code 0
        // finishes and drops MemberOpenAct but opens no success page; -2 and -4 only toast, and
        // other codes are ignored.
        int code = event.getCode();
        switch (code) {
            case 0:
                toast( R.string.pay_success_str1);
                finish();
                removeActivity(MemberOpenAct.class);
                break;
            case -2://取消支付
                toast(R.string.pay_cancel);
                break;
            case -4://通用错误
                toast(R.string.pay_success_fail);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so that onTick no longer writes to the view and onFinish does not
        // call finish on a destroyed page.
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
