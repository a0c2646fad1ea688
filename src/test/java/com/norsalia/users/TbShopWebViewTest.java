/*
 * Robolectric tests that drive TbShopWebViewAct and the activities it starts, using the local
 * BackendServer from TestSupport. Each test opens a page through shop(), which starts the activity
 * and fires the WebViewClient's onPageFinished by hand. Clicks go through click(), which waits out
 * the fast-click window and drains the main looper first. Server replies are awaited with
 * TestSupport.waitFor. Every controller built by start() is kept in started so tearDown can close
 * it. ContactUtils.USERKEY is global static state, so setUp sets it and tearDown resets it.
 */
package com.norsalia.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import backend.BackendServer;

import com.norsalia.users.activitys.LoginByCodeAct;
import com.norsalia.users.activitys.ShareTbAct;
import com.norsalia.users.activitys.TaoBaoWebViewAct;
import com.norsalia.users.activitys.TbShopWebViewAct;
import com.norsalia.users.activitys.TbkAuthWebViewAct;
import com.norsalia.users.base.ContactUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TbShopWebViewTest {
    /**
     * The id query value here is the num_iid that later shows up in the coupon URL and in the
     * share extras.
     */
    private static final String ITEM = "https://item.taobao.example/item.htm?id=612345678901";
    private BackendServer server;
    /**
     * Filled only by start(); tearDown closes these controllers in the order they were added.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Each test gets a newly started server on a free port, and api.host points at it, so data
        // changed by one test does not leak into the next.
        server = TestSupport.backend();
        // A non-empty key lets commission searches go through; the first test swaps it out on
        // purpose.
        ContactUtils.USERKEY = "u1";
    }

    @After
    public void tearDown() {
        // Resetting the static key keeps later test classes from running as a signed-in user.
        ContactUtils.USERKEY = "";
        started.forEach(c -> c.pause().stop().destroy());// TbShopWebViewAct leaves EventBus on destroy
    }

    @Test // without a user key 搜券查佣金 asks for sign-in; with one it shows the commission and the buy bar
    public void commissionSearchNeedsAUserKey() throws Exception {
        // An item URL leaves the tip visible with its prompt before any search.
        TbShopWebViewAct act = shop(ITEM);
        assertEquals("点击底部按钮“搜券查佣金”", text(act, R.id.tip_tv));
        // Both the empty key and "0" are treated as signed out, and each must route to
        // LoginByCodeAct.
        for (String key : new String[]{"", "0"}) {
            ContactUtils.USERKEY = key;
            click(act, R.id.search_comm_ll);
            // getNextStartedActivity removes the intent it returns, so each loop pass checks only
            // the start caused by its own click.
            assertEquals(LoginByCodeAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        }
        ContactUtils.USERKEY = "u1";
        click(act, R.id.search_comm_ll);
        // The commission arrives asynchronously from the server, so the tip is polled until it
        // shows the amount returned for this item.
        TestSupport.waitFor(() -> text(act, R.id.tip_tv).equals("预估佣金：￥11.80"));
        // A successful search swaps the search bar for the buy bar.
        assertEquals(View.GONE, act.findViewById(R.id.search_comm_ll).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.buy_ll).getVisibility());
    }

    @Test // 403 "请先授权" → dialog → 去授权 → OAuth page → redirect with code → 授权成功 → buy and share work
    public void authorisationThenBuyAndShare() throws Exception {
        TbShopWebViewAct act = shop(ITEM);
        click(act, R.id.search_comm_ll);
        TestSupport.waitFor(() -> act.findViewById(R.id.buy_ll).isShown());
        click(act, R.id.buy_btn);
        // The authorisation dialog appears only after the server replies, so the test waits for it
        // to be showing, not merely created.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请完成淘宝授权", ((TextView) dialog.findViewById(R.id.dialog_title_tv)).getText().toString());
        dialog.findViewById(R.id.sure_tv).performClick();
        Intent auth = shadowOf(act).getNextStartedActivity();
        assertEquals(TbkAuthWebViewAct.class.getName(), auth.getComponent().getClassName());
        // The OAuth URL handed to the auth screen must carry the app's CLIENT_ID.
        assertTrue(auth.getStringExtra("url").contains("client_id=" + ContactUtils.CLIENT_ID));
        TbkAuthWebViewAct authAct = start(TbkAuthWebViewAct.class, auth);
        WebView web = authAct.findViewById(R.id.web_view);
        assertEquals(auth.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        // Simulates the OAuth redirect. A true result means the auth screen takes over the URL,
        // finishes itself and sends the code to the server.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.shop.example/?code=c0de&state=1212"));
        assertTrue(authAct.isFinishing());
        TestSupport.waitFor(() -> "授权成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server's threads change data, so it is read under the server's monitor, the same
        // lock the tests use when writing to it.
        synchronized (server) {
            assertTrue(server.data.getJSONObject("tbk").getJSONArray("codes").contains("c0de"));
        }
        // After authorisation the same buy button opens the coupon page, not the dialog.
        click(act, R.id.buy_btn);
        Intent buy = next(act);
        assertEquals(TaoBaoWebViewAct.class.getName(), buy.getComponent().getClassName());
        // The coupon URL is the server URL plus /tbk/coupon/ plus the num_iid, 612345678901 for
        // ITEM.
        assertEquals(server.url() + "/tbk/coupon/612345678901", buy.getStringExtra("url"));
        TaoBaoWebViewAct page = start(TaoBaoWebViewAct.class, buy);
        assertEquals("粉丝福利购", text(page, R.id.title_tv));
        assertEquals(buy.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        click(act, R.id.share_btn);
        Intent share = next(act);
        assertEquals(ShareTbAct.class.getName(), share.getComponent().getClassName());
        assertEquals("612345678901", share.getStringExtra("num_iid"));
        // The share text is the num_iid, a newline, then the same coupon URL the buy button
        // opened.
        assertEquals("612345678901\n" + buy.getStringExtra("url"), text(start(ShareTbAct.class, share), R.id.content_tv));
    }

    @Test // num_iid comes from `id`, else from `item_id`; other pages hide the tip and bars
    public void numIidFromIdOrItemId() throws Exception {
        // Two URL shapes: id in a detail path, and item_id placed after another parameter (spm).
        String[][] cases = {{"https://h5.m.taobao.example/awp/core/detail.htm?id=634567890123", "5.51"},
                {"https://detail.tmall.example/item.htm?spm=a1&item_id=623456789012", "19.35"}};
        for (String[] c : cases) {
            // Each case opens its own activity; all of them are tracked for teardown.
            TbShopWebViewAct act = shop(c[0]);
            click(act, R.id.search_comm_ll);
            TestSupport.waitFor(() -> text(act, R.id.tip_tv).equals("预估佣金：￥" + c[1]));
        }
        // A search URL has neither id nor item_id, so no tip or search bar is offered.
        TbShopWebViewAct other = shop("https://s.taobao.example/search?q=tee");
        assertEquals(View.GONE, other.findViewById(R.id.tip_tv).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.search_comm_ll).getVisibility());
    }

    private TbShopWebViewAct shop(String url) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TbShopWebViewAct.class)
                .putExtra("title", "淘宝").putExtra("url", url).putExtra("isShowClose", 1);
        TbShopWebViewAct act = start(TbShopWebViewAct.class, i);
        WebView web = act.findViewById(R.id.tencet_tbs_webview);
        // Robolectric's WebView loads nothing, so the page-finished callback is invoked by hand
        // with the URL the activity asked it to load. The activity's per-page setup then runs.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return act;
    }

    /**
     * Builds the activity and runs it to resumed, recording the controller so tearDown can close
     * it.
     */
    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        started.add(Robolectric.buildActivity(cls, intent).setup());
        // The controller just added is the last in the list; its activity is cast to the requested
        // type.
        return cls.cast(started.get(started.size() - 1).get());
    }

    static void click(Activity act, int id) throws InterruptedException {
        Thread.sleep(510);// Tools.fastClick lets one click through each 500 ms
        // Drains main-looper tasks queued during the sleep so the click lands on an up-to-date
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        act.findViewById(id).performClick();
    }

    static Intent next(Activity act) throws InterruptedException {
        Intent[] next = new Intent[1];
        // A one-slot array lets the lambda hand the found intent back, since a lambda cannot
        // assign a local variable. waitFor keeps polling until an activity start appears.
        TestSupport.waitFor(() -> (next[0] = shadowOf(act).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Reads the text of a TextView found by id on the activity.
     */
    static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }
}
