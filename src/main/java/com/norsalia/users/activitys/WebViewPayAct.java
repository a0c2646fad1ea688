package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.ui.X5WebView;

import java.util.HashMap;
import java.util.Map;

public class WebViewPayAct extends BaseActivity {
    /**
     * Bundle key for the content id read in initParms.
     */
    public static final String KEY_CONTENT_ID = "contentId";
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_ll)
    LinearLayout title_ll;
    @BindView(R.id.tencet_tbs_webview)
    X5WebView tencetTbsWebview;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    private String mTitle, mUrl, id, shareLogo, mSharePicture, mShareDesc, contentId;

    private boolean isShowShare = true;
    private boolean isTitle = true;
    /**
     * Nonzero makes the back icon walk WebView history before closing; zero closes at once.
     */
    private int isShowClose = 0;
    private int isShowBbs = 0;
    private int flag = 0;
    /**
     * Defaults to "" when the Bundle has no referer, which doBusiness treats as no header.
     */
    private String referer;

    @Override
    public void initParms(Bundle parms) {
        isShowShare = parms.getBoolean("isShowShare", true);
        isTitle = parms.getBoolean("isTitle", true);
        isShowClose = parms.getInt("isShowClose", 0);
        mTitle = parms.getString("title");
        mUrl = parms.getString("url");
        mSharePicture = parms.getString("sharePic");
        referer = parms.getString("referer", "");
        contentId = parms.getString(KEY_CONTENT_ID);
        isShowBbs = parms.getInt("isShowBbs", 0);
    }

    @Override
    public int getLayout() {
        return R.layout.act_webview;
    }

    int state = 0;

    @Override
    public void initView(View view) {
        setWhiteBar();
        backIv.setOnClickListener(this);
        titleTv.setText(mTitle);
        if (isShowShare) {
            rightIv.setVisibility(View.VISIBLE);
            rightIv.setImageResource(R.drawable.ic_share_black);
            rightIv.setOnClickListener(this);
        }

        // isTitle false hides the whole title bar.
        if (isTitle) {
            title_ll.setVisibility(View.VISIBLE);
        } else {
            title_ll.setVisibility(View.GONE);
        }

    }

    @Override
    public void doBusiness(Context mContext) {
        tencetTbsWebview.clearCache(true);
        // An empty referer loads the URL plainly; otherwise the header map carries it as
        // "Referer".
        if (TextUtils.isEmpty(referer)) {
            tencetTbsWebview.loadUrl(mUrl);
        } else {
            Map<String, String> webviewHead = new HashMap<>();
            webviewHead.put("Referer", referer);
            tencetTbsWebview.loadUrl(mUrl, webviewHead);
        }
        tencetTbsWebview.setWebViewClient(client);

    }

    /**
     * Created with the activity, so it already exists when doBusiness installs it.
     */
    private WebViewClient client = new WebViewClient() {
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            try {
                // Payment app schemes go to an ACTION_VIEW intent and return true, so the WebView
                // does not try to load a scheme it cannot render.
                if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                return false;
            }
            // A wx.tenpay.com link is loaded again with the Referer header. When referer is empty
            // the header is sent with an empty value. All other links load plainly, and returning
            // true means the client has handled the navigation.
            if (url.contains("https://wx.tenpay.com")) {
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", referer);
                webView.loadUrl(url, extraHeaders);
            } else {
                webView.loadUrl(url);
            }
            return true;
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
            return super.shouldOverrideKeyEvent(webView, keyEvent);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            return super.shouldInterceptRequest(webView, url);
        }
    };


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                // Same back rule as the flag: step back through history first when isShowClose is
                // nonzero.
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
        }
    }

}
