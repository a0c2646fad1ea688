/*
 * Tests the clipboard check that the home screen WaimaiMainTabAct runs when it resumes. Copied
 * text pops up a TaobaoLinkSearchDialog and is saved as search_value, and the search button then
 * leads either to goods detail or to keyword search, depending on what the backend knows. Each
 * case puts text on the clipboard, builds the activity and idles the main looper past the delay
 * before looking for the dialog. setUp clears ContactUtils.isStartCompleted so no check runs
 * before the home screen has started.
 */
package com.norsalia.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static com.norsalia.users.TbShopWebViewTest.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import backend.BackendServer;

import com.norsalia.users.activitys.HomeSearchAct1;
import com.norsalia.users.activitys.TbGoodsDetailAct;
import com.norsalia.users.activitys.WaimaiMainTabAct;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.db.SPreUtils;
import com.norsalia.users.ui.TaobaoLinkSearchDialog;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ClipboardPopupTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.backend();
        // The flag is static and survives from one test to the next, so it is reset here. The
        // skips case depends on it starting false.
        ContactUtils.isStartCompleted = false;
    }

    @Test // a copied share code pops up; 搜索 opens the goods detail of its item
    public void shareCodeOpensGoodsDetail() throws Exception {
        // The share code inside the surrounding text resolves to item 612345678901. The assertions
        // check the num_iid extra and also the content the detail screen shows for that extra.
        Intent next = search("【淘宝】Ab3dEf7GhJ2 夏季纯棉短袖T恤");
        assertEquals(TbGoodsDetailAct.class.getName(), next.getComponent().getClassName());
        assertEquals("612345678901", next.getStringExtra("num_iid"));
        assertEquals("612345678901", text(Robolectric.buildActivity(TbGoodsDetailAct.class, next).setup().get(), R.id.content_tv));
    }

    @Test // a link to an item the server doesn't know opens the search with the text as keywords, type 6
    public void unknownItemLinkOpensSearch() throws Exception {
        String link = "https://item.taobao.example/item.htm?id=699999999999";
        Intent next = search(link);
        assertEquals(HomeSearchAct1.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getStringExtra("keywords"));
        assertEquals(6, next.getIntExtra("type", 0));
        assertEquals(link, text(Robolectric.buildActivity(HomeSearchAct1.class, next).setup().get(), R.id.content_tv));
    }

    @Test // no check before the home started, for 7 non-Chinese characters, or for the saved search_value
    public void skips() throws Exception {
        synchronized (server) {
            // Adds a share code to the first item's data. The lock on server is there because the
            // backend reads the same data while it answers requests.
            server.data.getJSONObject("tbk").getJSONArray("items").getJSONObject(0).getJSONArray("shareCodes").add("Qw3Er5");
        }
        // Eleven characters with no Chinese one.
        clip("Lw5nB8cX1Zq");
        // Building a non-home activity first leaves the start flag false, so no check happens. The
        // loading dialog would be the visible sign of a request, hence the null assertion.
        Robolectric.buildActivity(TbGoodsDetailAct.class).setup();
        settle();
        assertNull(ShadowDialog.getLatestDialog());// not started: no request (it would show the loading dialog)
        // The saved search_value equals the clipboard text, so the freshly started home screen
        // shows nothing.
        SPreUtils.setParam(RuntimeEnvironment.getApplication(), "search_value", "Lw5nB8cX1Zq");
        ActivityController<WaimaiMainTabAct> home = Robolectric.buildActivity(WaimaiMainTabAct.class).setup();
        settle();
        assertNull(ShadowDialog.getLatestDialog());
        // Seven characters without a Chinese one are skipped. Pausing and resuming the same
        // controller runs the check again without building a new activity.
        clip("Qw3Er5T");
        home.pause().resume();
        settle();
        assertNull(ShadowDialog.getLatestDialog());
        clip("Qw3Er5淘");// 7 characters with a Chinese one are checked
        home.pause().resume();
        popup();
    }

    /**
     * Returns the intent started by the search button, after asserting that the dialog shows the
     * copied text and that search_value holds the same text.
     */
    private Intent search(String text) throws Exception {
        clip(text);
        Activity home = Robolectric.buildActivity(WaimaiMainTabAct.class).setup().get();
        settle();
        Dialog dialog = popup();
        assertEquals(text, ((TextView) dialog.findViewById(R.id.search_value_tv)).getText().toString());
        assertEquals(text, SPreUtils.getParam(home, "search_value", ""));
        dialog.findViewById(R.id.search_btn).performClick();
        return TbShopWebViewTest.next(home);
    }

    /**
     * Settles the looper, then polls until the latest dialog is a TaobaoLinkSearchDialog that is
     * showing, which ignores other dialogs such as the loading one.
     */
    private static Dialog popup() throws InterruptedException {
        settle();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TaobaoLinkSearchDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void settle() {
        // 600 ms covers the 500 ms delay with 100 ms to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));// onResume checks after 500 ms
    }

    private static void clip(String text) {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", text));
    }
}
