/*
 * Tests WebViewPayAct without a backend. They check the Referer header on the first load, how its
 * WebViewClient treats app schemes and tenpay links, and how the back button walks page history
 * before finishing. pay() builds the intent with the fixed PAY URL, the given referer and
 * isShowClose=1, then runs the activity to resumed.
 */
package com.norsalia.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norsalia.users.activitys.WebViewPayAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewPayTest {
    private static final String PAY = "https://pay.shop.example/h5pay?order=88";
    private static final String REFERER = "https://m.shop.example";

    @Test // Referer on the page and tenpay links (none when not given); weixin:// and alipays:// go to the system
    public void refererAndSchemeHandOff() throws Exception {
        // With an empty referer the page is loaded with no extra header map at all (null, not an
        // empty map).
        assertNull(shadowOf((WebView) pay("").findViewById(R.id.tencet_tbs_webview)).getLastAdditionalHttpHeaders());
        WebViewPayAct act = pay(REFERER);
        WebView web = act.findViewById(R.id.tencet_tbs_webview);
        assertEquals(PAY, shadowOf(web).getLastLoadedUrl());
        assertEquals(REFERER, shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Both scheme URLs are claimed by the client and handed off as ACTION_VIEW intents
        // carrying the URL unchanged.
        for (String app : new String[]{"weixin://wap/pay?prepayid=wx1", "alipays://platformapi/startapp?appId=1"}) {
            assertTrue(client.shouldOverrideUrlLoading(web, app));
            Intent view = shadowOf(act).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(app, view.getDataString());
        }
        String tenpay = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=wx1";
        // A tenpay link is also claimed, but it is loaded again in the same WebView with the
        // Referer repeated.
        assertTrue(client.shouldOverrideUrlLoading(web, tenpay));
        assertEquals(tenpay, shadowOf(web).getLastLoadedUrl());
        assertEquals(REFERER, shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
        // The shadow WebView keeps no history of its own, so two entries are pushed to give the
        // page somewhere to go back to.
        shadowOf(web).pushEntryToHistory(PAY);
        shadowOf(web).pushEntryToHistory(tenpay);
        TbShopWebViewTest.click(act, R.id.back_iv);// isShowClose: back goes back in the page first
        assertFalse(act.isFinishing());
        TbShopWebViewTest.click(act, R.id.back_iv);
        assertTrue(act.isFinishing());
    }

    /**
     * Builds the pay activity for the given referer; the title and URL are always the same.
     */
    private WebViewPayAct pay(String referer) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebViewPayAct.class)
                .putExtra("title", "支付").putExtra("url", PAY).putExtra("referer", referer).putExtra("isShowClose", 1);
        return Robolectric.buildActivity(WebViewPayAct.class, i).setup().get();
    }
}
