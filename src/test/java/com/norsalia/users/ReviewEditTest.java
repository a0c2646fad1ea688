/*
 * Checks the three review-editing screens, for takeaway, group-buy and tuangou, against the local
 * backend from TestSupport.backend(), whose comments array holds the stored reviews. Each screen
 * loads a review by evaluateId, lets the user change it, and sends it back. The tests then read
 * the backend copy through comment and pictures to see what was stored. start returns only once
 * the screen's text box has been filled. sendAndClose and refused tap send through click, which
 * sleeps before each tap, and then check the toast and whether the screen is finishing. Helpers
 * that touch server.data hold the server lock.
 */
package com.norsalia.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import backend.BackendServer;

import com.alibaba.fastjson.JSONObject;
import com.norsalia.users.activitys.PinTuanUpdateAppriseAct;
import com.norsalia.users.activitys.UpdateWAppriseAct;
import com.norsalia.users.activitys.tuangou.TUpdateAppriseAct;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class ReviewEditTest {
    /**
     * A fresh backend for each test; reviews are looked up in its comments array by evaluateId.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.backend();
    }

    /**
     * kv holds key and value pairs in turn, such as "orderId", "W001", so it must have an even
     * length. The group-buy screen keeps its text in et_count and the others in
     * apprise_content_et. Waiting for that box to be non-empty means callers see the stored review
     * already loaded.
     */
    private <T extends Activity> T start(Class<T> c, String... kv) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        for (int k = 0; k < kv.length; k += 2) i.putExtra(kv[k], kv[k + 1]);
        T act = Robolectric.buildActivity(c, i).setup().get();
        EditText text = act.findViewById(c == PinTuanUpdateAppriseAct.class ? R.id.et_count : R.id.apprise_content_et);
        TestSupport.waitFor(() -> text.length() > 0);
        return act;
    }

    /**
     * Returns a clone of the first stored review with this id, or null if none matches, so the
     * caller can read it without holding the lock.
     */
    private JSONObject comment(String id) {
        synchronized (server) {
            for (Object o : server.data.getJSONArray("comments")) {
                JSONObject c = (JSONObject) o;
                if (id.equals(c.getString("evaluateId"))) return (JSONObject) c.clone();
            }
        }
        return null;
    }

    /**
     * Sets the key on every stored review with this id; tests use it before start so the screen
     * loads the changed review.
     */
    private void edit(String id, String key, String value) {
        synchronized (server) {
            for (Object o : server.data.getJSONArray("comments")) {
                if (id.equals(((JSONObject) o).getString("evaluateId"))) ((JSONObject) o).put(key, value);
            }
        }
    }

    /**
     * The 510 ms sleep spaces taps in a row more than half a second apart.
     */
    private static void click(Activity a, int id) throws Exception {
        Thread.sleep(510);
        a.findViewById(id).performClick();
        TestSupport.waitFor(() -> true);
    }

    /**
     * Sends the review and waits until the screen starts finishing, which is taken as the sign
     * that the reply was handled, then checks the success toast.
     */
    private static void sendAndClose(Activity a, String toast) throws Exception {
        click(a, R.id.right_tv);
        TestSupport.waitFor(a::isFinishing);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Uses the same text box choice as start. After the tap, a refused send must show the toast
     * and leave the screen open.
     */
    private static void refused(Activity a, String text, String toast) throws Exception {
        ((EditText) a.findViewById(a instanceof PinTuanUpdateAppriseAct ? R.id.et_count : R.id.apprise_content_et)).setText(text);
        click(a, R.id.right_tv);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    /**
     * Lists stored picture URLs in order. A stored path that starts with "/" gets the backend URL
     * prepended, so "/files/a.png" becomes server.url() + "/files/a.png" and compares against full
     * URLs.
     */
    private String[] pictures(String id) {
        return comment(id).getJSONArray("pictureList").stream().map(o -> ((JSONObject) o).getString("picture"))
                .map(p -> p.startsWith("/") ? server.url() + p : p).toArray(String[]::new);
    }

    private static RecyclerView grid(Activity a) {
        return a.findViewById(R.id.apprise_img_rv);
    }

    // Takeaway: the stored review shows; a changed text and shop score are stored, the picture kept by its URL.
    @Test
    public void takeawayReviewIsLoadedChangedAndSent() throws Exception {
        UpdateWAppriseAct a = start(UpdateWAppriseAct.class, "orderId", "W001", "shopName", "鲜果", "evaluateId", "EW001");
        EditText text = a.findViewById(R.id.apprise_content_et);
        // The counter shows 17, the character count of the loaded text: 5 + 1 + 1 + 5 + 1 + 4.
        assertEquals("水果很新鲜，#红富士苹果#又脆又甜", text.getText().toString());
        assertEquals("17", ((TextView) a.findViewById(R.id.current_length_tv)).getText().toString());
        assertEquals("骑手送得很准时", ((TextView) a.findViewById(R.id.dispatch_content_et)).getText().toString());
        ViewGroup shop = a.findViewById(R.id.shop_pf_rb1);
        // The stored shop score shows as the fourth star selected and the fifth not.
        assertTrue(shop.getChildAt(3).isSelected() && !shop.getChildAt(4).isSelected());
        // The grid holds the one stored picture plus the add cell, 1 + 1 = 2 items.
        assertEquals(2, grid(a).getAdapter().getItemCount());
        String stored = pictures("EW001")[0];
        text.setText("苹果一般，香蕉不错");
        // Tapping star index 1 stores shopScore "2", while the dispatch score stays at the loaded
        // "5".
        shop.getChildAt(1).performClick();
        sendAndClose(a, "修改评价成功！");
        JSONObject c = comment("EW001");
        assertEquals("苹果一般，香蕉不错", c.getString("content"));
        assertEquals("2", c.getString("shopScore"));
        assertEquals("5", c.getString("dispatchScore"));
        assertEquals(stored, pictures("EW001")[0]);
    }

    // Takeaway: one row per delivery type, with its wording.
    @Test
    public void takeawayShowsTheDeliveryTypeRows() throws Exception {
        String[] names = {"圣骑快送", "商家配送", "到店自取", "到店消费"};
        for (int t = 1; t <= 4; t++) {
            // Points EW002 at order W00t, so each pass loads one delivery type, with t running
            // from 1 to 4.
            edit("EW002", "orderId", "W00" + t);
            UpdateWAppriseAct a = start(UpdateWAppriseAct.class, "orderId", "W00" + t, "evaluateId", "EW002");
            // The dispatch and shop rows differ in visibility only once the order details have
            // been applied.
            TestSupport.waitFor(() -> a.findViewById(R.id.rl_dispatch).getVisibility() != a.findViewById(R.id.ll_shop).getVisibility());
            // Only type 1 has a rider; the other types show the shop row with their own wording.
            boolean rider = t == 1;
            assertEquals(rider, a.findViewById(R.id.rl_dispatch).isShown());
            assertEquals(rider, a.findViewById(R.id.ll_dispatch_content).isShown());
            assertEquals(!rider, a.findViewById(R.id.ll_shop).isShown());
            TextView name = a.findViewById(rider ? R.id.dispatchname_tv : R.id.shopbname_tv);
            assertEquals(names[t - 1], name.getText().toString());
        }
    }

    // Takeaway: empty and short text and a missing shop score are refused.
    @Test
    public void takeawayRefusesShortTextAndMissingScore() throws Exception {
        // Clearing the stored shop score lets the third check fire.
        edit("EW001", "shopScore", "");
        UpdateWAppriseAct a = start(UpdateWAppriseAct.class, "orderId", "W001", "evaluateId", "EW001");
        // The checks come in order: empty text, fewer than 3 characters ("好的" has 2), then a
        // missing score.
        refused(a, "", "请输入评价内容");
        refused(a, "好的", "评价内容不少于3个字");
        refused(a, "水果不错", "请给商家评分");
        // Nothing was sent, so the stored text is unchanged.
        assertEquals("水果很新鲜，#红富士苹果#又脆又甜", comment("EW001").getString("content"));
    }

    // Takeaway: the review is sent even when its order's delivery details could not be loaded.
    @Test
    public void takeawayIsSentWithoutOrderDetails() throws Exception {
        // No W009 order exists on the backend, so loading the details fails with 订单不存在, yet the
        // review still goes out.
        edit("EW002", "orderId", "W009");
        UpdateWAppriseAct a = start(UpdateWAppriseAct.class, "orderId", "W009", "evaluateId", "EW002");
        TestSupport.waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        sendAndClose(a, "修改评价成功！");
    }

    // Group-buy: labels, counter, changed text and score stored; dispatchScore only with dispatchMode "1".
    @Test
    public void groupBuyReviewIsSentWithDispatchScoreOnlyForMode1() throws Exception {
        PinTuanUpdateAppriseAct a = start(PinTuanUpdateAppriseAct.class, "orderId", "P001", "dispatchMode", "1", "evaluateId", "EP001");
        // 12 characters of the loaded text, out of a limit of 140.
        assertEquals("12/140", ((TextView) a.findViewById(R.id.tv_number)).getText().toString());
        assertEquals("好评", ((TextView) a.findViewById(R.id.tv_evaluate1)).getText().toString());
        // "还行" has 2 characters and is refused with the group-buy screen's own wording.
        refused(a, "还行", "输入文字不少于3个字");
        ((EditText) a.findViewById(R.id.et_count)).setText("拼团一般般");
        ((RatingBar) a.findViewById(R.id.pf_rb)).setRating(2);
        ((RatingBar) a.findViewById(R.id.pf_rb1)).setRating(3);
        assertEquals("中评", ((TextView) a.findViewById(R.id.tv_evaluate)).getText().toString());
        String stored = pictures("EP001")[0];
        sendAndClose(a, "修改评价成功！");
        JSONObject c = comment("EP001");
        assertEquals("拼团一般般", c.getString("content"));
        assertEquals("2", c.getString("shopScore"));
        assertEquals("3", c.getString("dispatchScore"));
        assertEquals(stored, pictures("EP001")[0]);

        // With dispatchMode "2" the dispatch row is hidden. Changing pf_rb1 then sends no dispatch
        // score, so the stored "3" stays.
        PinTuanUpdateAppriseAct b = start(PinTuanUpdateAppriseAct.class, "orderId", "P001", "dispatchMode", "2", "evaluateId", "EP001");
        assertFalse(b.findViewById(R.id.lin_dispatch).isShown());
        ((RatingBar) b.findViewById(R.id.pf_rb1)).setRating(1);
        sendAndClose(b, "修改评价成功！");
        assertEquals("3", comment("EP001").getString("dispatchScore"));
    }

    // Group-buy: picked pictures are uploaded and shown, no more than asked for (3 in all), and sent as their cloud URLs.
    @Test
    public void groupBuyPicturesAreUploadedShownAndLimitedTo3() throws Exception {
        // A real 4×4 PNG file, so the screen can decode and show it.
        File img = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(img)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PinTuanUpdateAppriseAct a = start(PinTuanUpdateAppriseAct.class, "orderId", "P001", "evaluateId", "EP001");
        RecyclerView grid = grid(a);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Child 1 is the add cell that comes after the one stored picture.
        grid.getChildAt(1).findViewById(R.id.fiv).performClick();
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(188, pick.requestCode);
        // Room is left for 3 − 1 = 2 more pictures, and the picker is asked for exactly that many.
        assertEquals(2, pick.intent.getIntExtra("maxNum", 0));
        // The clip data carries the same file three times, one more than was asked for.
        Intent result = new Intent().setData(Uri.fromFile(img));
        result.setClipData(android.content.ClipData.newRawUri("", Uri.fromFile(img)));
        result.getClipData().addItem(new android.content.ClipData.Item(Uri.fromFile(img)));
        result.getClipData().addItem(new android.content.ClipData.Item(Uri.fromFile(img)));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, result);
        // Four children means the stored picture, two new pictures and the add cell, so the third
        // pick was dropped.
        TestSupport.waitFor(() -> grid.getChildCount() == 4);
        TestSupport.waitFor(() -> ((ImageView) grid.getChildAt(2).findViewById(R.id.fiv)).getDrawable() != null);

        // With 3 pictures the limit is reached, so the add cell only shows the toast and opens no
        // picker.
        grid.getChildAt(3).findViewById(R.id.fiv).performClick();
        assertEquals("最多上传3张图片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        String stored = pictures("EP001")[0];
        sendAndClose(a, "修改评价成功！");
        String[] sent = pictures("EP001");
        assertEquals(3, sent.length);
        assertEquals(stored, sent[0]);
        // Uploaded pictures are stored under the backend's /files/u path, and each upload gets its
        // own URL.
        assertTrue(sent[1].startsWith(server.url() + "/files/u") && !sent[1].equals(sent[2]));
    }

    // Tuangou: the stored review shows with its status image; changed text, score and price are stored.
    @Test
    public void tuangouReviewIsLoadedChangedAndSent() throws Exception {
        TUpdateAppriseAct a = start(TUpdateAppriseAct.class, "orderId", "T001", "shopName", "川菜馆", "evaluateId", "ET001");
        // The stored average price is 68 and the stored score is 4 stars.
        assertEquals("68", ((TextView) a.findViewById(R.id.rj_et)).getText().toString());
        assertEquals(4f, ((RatingBar) a.findViewById(R.id.pf_rb)).getRating(), 0);
        assertTrue(a.findViewById(R.id.status_img).isShown());
        // Two stored pictures plus the add cell make 3 items.
        assertEquals(3, grid(a).getAdapter().getItemCount());
        String[] stored = pictures("ET001");
        ((EditText) a.findViewById(R.id.apprise_content_et)).setText("菜品一般，服务很好");
        ((RatingBar) a.findViewById(R.id.pf_rb)).setRating(5);
        ((EditText) a.findViewById(R.id.rj_et)).setText("80");
        // The tuangou success toast has no "！", unlike the other two screens.
        sendAndClose(a, "修改评价成功");
        JSONObject c = comment("ET001");
        assertEquals("菜品一般，服务很好", c.getString("content"));
        assertEquals("5", c.getString("shopScore"));
        assertEquals("80", c.getString("avgPrice"));
        // The stored pictures are sent back unchanged and in the same order.
        assertEquals(String.join(",", stored), String.join(",", pictures("ET001")));
    }

    // Tuangou: empty and short text and no score are refused; back with edits asks first.
    @Test
    public void tuangouRefusesAndAsksBeforeLeaving() throws Exception {
        edit("ET002", "shopScore", "");
        TUpdateAppriseAct a = start(TUpdateAppriseAct.class, "orderId", "T002", "evaluateId", "ET002");
        refused(a, "", "请输入评价内容");
        refused(a, "太慢", "评价内容不少于3个字");
        // Tuangou words its missing-score message differently from takeaway.
        refused(a, "等位太久", "请选择评分");
        // Going back with edits asks first, and the screen stays open until that question is
        // answered.
        click(a, R.id.back_iv);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("您有正在编辑的评论，返回后编辑的\n内容将清空",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_tv)).getText().toString());
        assertFalse(a.isFinishing());
    }

    // Each screen, handed two content:// images as Android's picker gives them, uploads both, shows both and sends both.
    @Test
    public void contentPicturesAreUploadedOnEachScreen() throws Exception {
        Uri[] uris = {Uri.parse("content://com.android.providers.media.documents/document/image%3A71"),
                Uri.parse("content://com.android.providers.media.documents/document/image%3A72")};
        byte[][] bytes = new byte[2][];
        for (int k = 0; k < 2; k++) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The two PNGs differ in width (4 and 5), so their bytes tell the two uploads apart.
            Bitmap.createBitmap(4 + k, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            bytes[k] = out.toByteArray();
            // The lambda needs an effectively final reference to this pass's bytes.
            byte[] b = bytes[k];
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uris[k], () -> new ByteArrayInputStream(b));
        }
        Object[][] screens = {{UpdateWAppriseAct.class, "W001", "EW001", "修改评价成功！"},
                {PinTuanUpdateAppriseAct.class, "P001", "EP001", "修改评价成功！"}, {TUpdateAppriseAct.class, "T001", "ET001", "修改评价成功"}};
        for (Object[] sc : screens) {
            @SuppressWarnings("unchecked") Activity a = start((Class<Activity>) sc[0], "orderId", (String) sc[1], "evaluateId", (String) sc[2]);
            int had = pictures((String) sc[2]).length;
            RecyclerView grid = grid(a);
            // Position had is the add cell, right after the stored pictures.
            grid.getChildAt(had).findViewById(R.id.fiv).performClick();
            IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
            Intent result = new Intent();
            // The result carries both URIs in clip data only, with no setData.
            result.setClipData(android.content.ClipData.newRawUri("", uris[0]));
            result.getClipData().addItem(new android.content.ClipData.Item(uris[1]));
            shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, result);
            TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == had + 3); // and the add cell
            // Waits until the first new picture has been decoded and shown.
            TestSupport.waitFor(() -> ((ImageView) grid.getChildAt(had + 1).findViewById(R.id.fiv)).getDrawable() != null);
            sendAndClose(a, (String) sc[3]);
            String[] sent = pictures((String) sc[2]);
            assertEquals(had + 2, sent.length);
            Set<String> stored = new HashSet<>(); // uploads finish in either order
            // Looks up each sent file by the name after its last '/' and compares its contents
            // with the two PNGs.
            for (int k = had; k < had + 2; k++) stored.add(Arrays.toString(server.file(sent[k].substring(sent[k].lastIndexOf('/') + 1))));
            assertEquals(new HashSet<>(List.of(Arrays.toString(bytes[0]), Arrays.toString(bytes[1]))), stored);
        }
    }

    // A picture whose file is gone fails at once with the screen's message, sending nothing; the next request gets its own reply.
    @Test
    public void missingPictureFileFailsAlone() throws Exception {
        UpdateWAppriseAct a = start(UpdateWAppriseAct.class, "orderId", "W001", "evaluateId", "EW001");
        grid(a).getChildAt(1).findViewById(R.id.fiv).performClick();
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // api.host points at a listening socket on which no connection is ever accepted, so any
        // upload attempt would reach it.
        try (ServerSocket upload = new ServerSocket(0)) {
            System.setProperty("api.host", "http://127.0.0.1:" + upload.getLocalPort());
            shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///no/such/pick.png")));
            TestSupport.waitFor(() -> a.getString(R.string.upload_img_fail_str).equals(ShadowToast.getTextOfLatestToast()));
            // No connection arrives within 300 ms, so the missing file was refused before any
            // upload started.
            upload.setSoTimeout(300);
            assertThrows(SocketTimeoutException.class, upload::accept);
        }
        System.setProperty("api.host", server.url());
        // The failed pick adds nothing, so the grid stays at one picture plus the add cell.
        assertEquals(2, grid(a).getAdapter().getItemCount());
        // A new screen loads the review normally once api.host is restored.
        EditText text = start(UpdateWAppriseAct.class, "orderId", "W001", "evaluateId", "EW001").findViewById(R.id.apprise_content_et);
        assertEquals("水果很新鲜，#红富士苹果#又脆又甜", text.getText().toString());
    }
}
