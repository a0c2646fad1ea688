/*
 * Shows a Taobao mobile page in a WebView and, when the page is a product detail page, lets the
 * user look up the estimated commission, then buy or share through a link fetched from the
 * backend. onPageFinished pulls the product id from the page URL into num_iid, which the
 * commission and link queries then send. When the link query reports missing authorization, a
 * dialog runs the Alibc login and opens an authorization page tagged with this activity's name.
 * The resulting GetTbkCodeEvent comes back over EventBus, which is registered in initView and
 * unregistered in onDestroy, and its code is posted to the backend.
 */
package com.norsalia.users.activitys;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.fastjson.JSON;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.beans.TbkCommBean;
import com.norsalia.users.beans.TbkUrlResultBean;
import com.norsalia.users.event.GetTbkCodeEvent;
import com.norsalia.users.interfaces.OkHttpListener;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.ui.NoticeDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功    能: 淘宝h5页面 优惠券页展示页面
 */
public class TbShopWebViewAct extends BaseActivity {


    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.tencet_tbs_webview)
    WebView tencetTbsWebview;
    @BindView(R.id.tip_tv)
    TextView tipTv;
    @BindView(R.id.search_comm_ll)
    LinearLayout searchCommLl;
    @BindView(R.id.buy_btn)
    LinearLayout buyBtn;
    @BindView(R.id.share_btn)
    LinearLayout shareBtn;
    @BindView(R.id.buy_ll)
    LinearLayout buyLl;
    /**
     * When true, initView shows the share icon in the title bar and wires it to this activity's
     * click handler.
     */
    private boolean isShowShare = true;
    private String mTitle;
    private String mUrl;
    /**
     * Nonzero makes the back icon step back through the WebView history before closing; zero
     * closes at once.
     */
    private int isShowClose = 0;// 是否展示关闭按钮
    /**
     * Set only in onPageFinished, so it stays null until a finished page URL contains "id".
     */
    private String num_iid;//商品id
    int state = 0;
    /**
     * OAuth authorize URL that asks for a code response, using ContactUtils.CLIENT_ID and a fixed
     * redirect and state; permitDialog opens it in TbkAuthWebViewAct.
     */
    private String permitUrl = "https://oauth.taobao.com/authorize?response_type=code&client_id="
            + ContactUtils.CLIENT_ID + "&redirect_uri=https://m.shop.example&state=1212&view=wap";


    @Override
    public void initParms(Bundle parms) {
        // Reads the page setup from the given Bundle; doBusiness loads mUrl, so this must run
        // before it.
        isShowShare = parms.getBoolean("isShowShare", true);
        isShowClose = parms.getInt("isShowClose", 0);
        mTitle = parms.getString("title");
        mUrl = parms.getString("url");
    }

    @Override
    public int getLayout() {
        return R.layout.act_tbshop_webview;
    }


    @Override
    public void initView(View view) {
        // Registration is paired with unregister in onDestroy, so the authorization code event
        // only reaches a live instance.
        EventBus.getDefault().register(this);
        titleTv.setText(mTitle);
        if (isShowShare) {
            rightIv.setVisibility(View.VISIBLE);
            rightIv.setImageResource(R.drawable.ic_share_black);
            rightIv.setOnClickListener(this);
        }

        // JavaScript and DOM storage are turned on because the loaded mobile pages need them to
        // render.
        tencetTbsWebview.getSettings().setJavaScriptEnabled(true);
        tencetTbsWebview.getSettings().setDomStorageEnabled(true);
        backIv.setOnClickListener(this);
        searchCommLl.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        buyBtn.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Passing true also clears disk-cached files, so every open fetches the page fresh.
        tencetTbsWebview.clearCache(true);
        tencetTbsWebview.loadUrl(mUrl);
        tencetTbsWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("链接", url);
                // Returning false lets the WebView load the link itself; the override only logs
                // it.
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the WebView refuse any page whose certificate fails validation,
                // so it shows nothing instead.
                handler.cancel();
            }

            @Override
            @TargetApi(21)
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A product detail URL shows the tip and the commission-search bar; any other page
                // hides the tip, the search bar and the buy bar, so a buy bar from an earlier
                // product does not stay visible.
                if (url.contains("detail.") || url.contains("item.taobao") || url.contains("detailwap")) {
                    tipTv.setVisibility(View.VISIBLE);
                    searchCommLl.setVisibility(View.VISIBLE);
                    tipTv.setText("点击底部按钮“搜券查佣金”");


                } else {
                    tipTv.setVisibility(View.GONE);
                    buyLl.setVisibility(View.GONE);
                    searchCommLl.setVisibility(View.GONE);
                }

                // Example: a URL with "?id=123" sets num_iid to "123"; one with only "item_id=456"
                // finds no "id" parameter, so the fallback gives "456". If neither is present,
                // num_iid becomes null.
                if (url.contains("id")) {
                    num_iid = Uri.parse(url).getQueryParameter("id");
                    if (TextUtils.isEmpty(num_iid)) {
                        num_iid = Uri.parse(url).getQueryParameter("item_id");
                    }
                }

            }


        });

    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                // With isShowClose nonzero, back first walks WebView history, for example from a
                // detail page back to the list page, and finishes only when there is no history
                // left.
                if (isShowClose != 0) {
                    if (tencetTbsWebview.canGoBack()) {
                        tencetTbsWebview.goBack();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            case R.id.buy_btn:
                // Flag 1 tells queryHighUrl to open the fetched link for buying; flag 2
                // (share_btn) opens the share screen.
                queryHighUrl(1);
                break;
            case R.id.search_comm_ll:
                // An empty user key or "0" counts as logged out, so the user is sent to login and
                // no query is made.
                if (TextUtils.isEmpty(ContactUtils.USERKEY) || TextUtils.equals("0", ContactUtils.USERKEY)) {
                    startActivity(LoginByCodeAct.class);
                    return;
                }
                queryTbkReturnPrice();
                break;
            case R.id.share_btn:
                queryHighUrl(2);

                break;

        }
    }

    /**
     * Posts num_iid to the backend to get a link for the product, then uses flag to choose the
     * next screen. A failure whose description contains the authorization prompt opens
     * permitDialog, and any other failure is shown as a toast.
     */
    private void queryHighUrl(final int flag) {
        HashMap<String, String> params = new HashMap<>();
        params.put("num_iid", num_iid);
        OkHttpUtils.getInstance().doPost("http://read.backend.example/xtwl_read_interface/cmd/", "readTbk", "queryHighCommissionChain", params, new OkHttpListener() {
            @Override
            public void start() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                TbkUrlResultBean tbkUrlResultBean = JSON.parseObject(rv, TbkUrlResultBean.class);
                // With a null result nothing happens, so no screen opens.
                if (tbkUrlResultBean.getResult() != null) {
                    if (flag == 1) {
                        Bundle wapBundle = new Bundle();
                        wapBundle.putString("title", "粉丝福利购");
                        wapBundle.putString("sharePic", "");
                        wapBundle.putBoolean("isShowShare", false);
                        // The fetched URL passes through ContactUtils.getWebViewWapUrl before
                        // TaoBaoWebViewAct opens it; an empty URL is sent as "".
                        wapBundle.putString("url", !TextUtils.isEmpty(tbkUrlResultBean.getResult().getUrl()) ? ContactUtils.getWebViewWapUrl(tbkUrlResultBean.getResult().getUrl()) : "");
                        Intent clickIntent = new Intent(mContext, TaoBaoWebViewAct.class);
                        clickIntent.putExtras(wapBundle);
                        mContext.startActivity(clickIntent);
                    } else {
                        // Sharing needs a logged-in user, checked here after the query, with the
                        // same empty-or-"0" rule as the search bar.
                        if (TextUtils.isEmpty(ContactUtils.USERKEY) || "0".equals(ContactUtils.USERKEY)) {
                            startActivity(LoginByCodeAct.class);
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("num_iid", num_iid);
                        // Unlike the buy path, the share screen gets the raw URL without wrapping,
                        // along with the product id.
                        bundle.putString("url", tbkUrlResultBean.getResult().getUrl());
                        startActivity(ShareTbAct.class, bundle);
                    }


                }
            }

            @Override
            public void fail(String resultCode, String resultDesc) {
                if (resultDesc.contains("请先授权")) {
                    permitDialog();
                } else {
                    toast(resultDesc);
                }
            }

            @Override
            public void connectFail(String msg) {
                toast(msg);
            }

            @Override
            public void end() {

            }
        });
    }

    /**
     * Asks the user to authorize. Confirming runs the Alibc login, and on success opens permitUrl
     * in TbkAuthWebViewAct. The "act" extra set to this class's name is what onEventMainThread
     * later matches to know the returned code is meant for this screen.
     */
    private void permitDialog() {
        NoticeDialog noticeDialog = new NoticeDialog(this, R.style.MyDialogStyle);
        noticeDialog.setTitleContent("请完成淘宝授权", 0, "淘宝授权后才可获得收益哦", 0);
        noticeDialog.setBtnTv(R.string.cancel_str, 0, R.string.go_permit, 0);
        noticeDialog.setDialogBtnClick(new NoticeDialog.DialogBtnClickListener() {
            @Override
            public void cancelBtn() {

            }

            @Override
            public void sureBtn() {
                AlibcLogin alibcLogin = AlibcLogin.getInstance();
                alibcLogin.showLogin(new AlibcLoginCallback() {

                    @Override
                    public void onSuccess(int result, String userId, String nick) {
                        String topAccessToken = AlibcLogin.getInstance().getSession().topAccessToken;
                        Bundle wapBundle = new Bundle();
                        wapBundle.putString("title", "淘宝授权");
                        wapBundle.putString("sharePic", "");
                        wapBundle.putBoolean("isShowShare", false);
                        wapBundle.putString("url", permitUrl);
                        wapBundle.putString("act", "TbShopWebViewAct");
                        Intent clickIntent = new Intent(mContext, TbkAuthWebViewAct.class);
                        clickIntent.putExtras(wapBundle);
                        mContext.startActivity(clickIntent);

                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // The login failure message from Alibc is shown as it is.
                        Toast.makeText(TbShopWebViewAct.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        noticeDialog.show();
    }


    /**
     * Fetches the estimated commission for num_iid. A result with a non-empty return price puts
     * the amount into the tip text and swaps the search bar for the buy and share bar; an empty
     * price leaves the screen unchanged.
     */
    private void queryTbkReturnPrice() {
        HashMap<String, String> params = new HashMap<>();
        params.put("num_iid", num_iid);
        OkHttpUtils.getInstance().doPost("http://read.backend.example/xtwl_read_interface/cmd/", "readTbk", "queryTbkReturnPrice", params, new OkHttpListener() {
            @Override
            public void start() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                TbkCommBean tbkCommBean = JSON.parseObject(rv, TbkCommBean.class);
                if (tbkCommBean.getResult() != null && !TextUtils.isEmpty(tbkCommBean.getResult().getReturnPrice())) {
                    tipTv.setText("预估佣金：￥" + tbkCommBean.getResult().getReturnPrice());
                    searchCommLl.setVisibility(View.GONE);
                    buyLl.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void fail(String resultCode, String resultDesc) {
                toast(resultDesc);
            }

            @Override
            public void connectFail(String msg) {
                toast(msg);
            }

            @Override
            public void end() {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views; the later view setup reads those
        // fields.
        ButterKnife.bind(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        state = 0;
        Log.i("test2", "state=" + state);
    }

    /**
     * Logs out of the Alibc session; only failure is reported, with a toast.
     */
    private void alibcLogout() {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.logout(new AlibcLoginCallback() {

            @Override
            public void onSuccess(int result, String userId, String nick) {
            }

            @Override
            public void onFailure(int code, String message) {
                Toast.makeText(TbShopWebViewAct.this, "登出失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Subscribe
    public void onEventMainThread(Object event) {
        Log.e("授权", "onEventMainThread userinfoact");
        if (event instanceof GetTbkCodeEvent) {
            GetTbkCodeEvent getTbkCodeEvent = (GetTbkCodeEvent) event;
            if (getTbkCodeEvent.getAct().equals("TbShopWebViewAct")) {
                addPermit(getTbkCodeEvent.getWords());
            }

        }
    }

    /**
     * Posts the authorization code to the backend. showLoading here is matched by hideLoading in
     * end, and a result code of "0" is reported as success.
     */
    private void addPermit(String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        showLoading();
        OkHttpUtils.getInstance().doPost("https://write.backend.example/xtwl_write_interface/cmd/", "writeTbk", "keepOnRecord", params, new OkHttpListener() {
            @Override
            public void start() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                ResultBean resultBean = JSON.parseObject(rv, ResultBean.class);
                if ("0".equals(resultBean.getResultcode())) {
                    toast("授权成功");
                }
            }

            @Override
            public void fail(String resultCode, String resultDesc) {
                toast(resultDesc);

            }

            @Override
            public void connectFail(String msg) {

            }

            @Override
            public void end() {
                hideLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus stops delivering events to this
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
