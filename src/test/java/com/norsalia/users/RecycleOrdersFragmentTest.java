/*
 * Drives RecycleOrdersFragment under Robolectric against the local backend from
 * TestSupport.backend(), whose recycleOrders array is the data the list pages through. Each test
 * hosts the fragment in WaimaiMainTabAct with host(status), then waits with awaitRows or row
 * before reading views, because replies arrive on other threads and rows exist only after layout.
 * Reads and edits of server.data hold the server object's lock. A test that points the api.host
 * property elsewhere sets it back to server.url() before it talks to the backend again.
 */
package com.norsalia.users;

import static com.norsalia.users.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.users.activitys.DoorRecycleMainAct;
import com.norsalia.users.activitys.RecycleOrderDetailAct;
import com.norsalia.users.activitys.WaimaiMainTabAct;
import com.norsalia.users.fragments.RecycleOrdersFragment;
import com.norsalia.users.ui.CenterAlignImageSpan;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecycleOrdersFragmentTest {
    /**
     * A fresh backend from setUp for each test; its data is edited directly to set up orders and
     * read back to check them.
     */
    private BackendServer server;
    /**
     * Stays null until host runs, so tearDown winds down only an activity that was built.
     */
    private ActivityController<WaimaiMainTabAct> controller;
    private RecycleOrdersFragment fragment;
    private RecyclerView rv;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.backend();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * Builds the main tab activity through resume, then puts the fragment for this status into the
     * content root with commitNow, so its view and rv exist as soon as this returns. In the tests
     * below, status 0 lists every order and status 1 lists five.
     */
    private void host(int status) {
        controller = Robolectric.buildActivity(WaimaiMainTabAct.class).setup();
        fragment = RecycleOrdersFragment.instance(status);
        controller.get().getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        rv = fragment.getView().findViewById(R.id.rv);
    }

    private int rows() {
        return rv.getAdapter().getItemCount();
    }

    /**
     * Needs the exact item count and also a finished layout with at least one child, so assertions
     * never read rows that are not yet bound.
     */
    private void awaitRows(int n) throws InterruptedException {
        waitFor(() -> rows() == n && rv.getChildCount() > 0 && !rv.isLayoutRequested());
    }

    /**
     * RecyclerView binds holders only for laid-out positions, so the position is scrolled into
     * view and the wait lasts until its holder exists. For example, row(11) scrolls past the first
     * screen after page 2 has loaded.
     */
    private View row(int pos) throws InterruptedException {
        rv.scrollToPosition(pos);
        waitFor(() -> !rv.isLayoutRequested() && rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Returns "<gone>" for any view that is not VISIBLE, so an empty text ("") can be told apart
     * from a hidden one.
     */
    private static String text(View row, int id) {
        TextView tv = row.findViewById(id);
        return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : "<gone>";
    }

    /**
     * Robolectric still returns a dismissed dialog as the latest one, so a dialog that is not
     * showing counts as none.
     */
    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /**
     * Each call consumes the next recorded start, so intents are checked in the order they were
     * launched.
     */
    private Intent started() {
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    /**
     * Sends one drag to the fragment's root view: DOWN at y 100, MOVEs at 140, 300 and 500, then
     * UP at 500, each 10 ms apart. That is a 400 px pull downward, which the tests use to make the
     * list reload.
     */
    private void pullDown() {
        long t = SystemClock.uptimeMillis();
        float[] ys = {100, 140, 300, 500, 500};
        for (int k = 0; k < ys.length; k++) {
            // Index 0 is DOWN, the last index is UP, and every step in between is MOVE.
            int action = k == 0 ? MotionEvent.ACTION_DOWN : k == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + 10 * k, action, 50, ys[k], 0);
            fragment.getView().dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /**
     * Returns the live array in the backend's data, not a copy, so callers hold the server lock
     * while they use it.
     */
    private JSONArray orders() {
        return server.data.getJSONArray("recycleOrders");
    }

    // status 0: the list's end loads page 2, then no more; rows show status, label, icon, button and open their screens; pull down restarts
    @Test
    public void allOrdersPageByPageThenNoMore() throws Exception {
        host(0);
        // The first page holds 10 rows. Scrolling far past the end loads page 2, which brings the
        // total to 15 orders.
        awaitRows(10);
        rv.scrollBy(0, 100000);
        awaitRows(15);
        // Adds copies of the first ten orders with new ids X0 to X9, which gives the server 25
        // orders.
        synchronized (server) {
            for (int i = 0; i < 10; i++) orders().add(new JSONObject(orders().getJSONObject(i)).fluentPut("orderId", "X" + i));
        }
        // Page 2 was short, so scrolling to the end again asks for nothing, and the count stays at
        // 15 through the half-second wait.
        rv.scrollBy(0, 100000);
        long until = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(15, rows());

        View r = row(0);
        assertEquals("待上门", text(r, R.id.tv_state));
        assertEquals("取消预约", text(r, R.id.btn_tv));
        assertEquals("免费赠送", text(r, R.id.free_tv));
        CharSequence name = ((TextView) r.findViewById(R.id.good_name_tv)).getText();
        assertTrue(name.toString().endsWith("旧衣服  5-10公斤"));
        // The order-type icon is a CenterAlignImageSpan on the first character of the name.
        assertEquals(1, ((Spanned) name).getSpans(0, 1, CenterAlignImageSpan.class).length);
        r.performClick();
        Intent i = started();
        assertEquals(RecycleOrderDetailAct.class.getName(), i.getComponent().getClassName());
        assertEquals("R001", i.getStringExtra("orderId"));
        // Tapping the recycle type opens the booking screen for the same order, not the detail
        // screen.
        r.findViewById(R.id.recycle_type).performClick();
        i = started();
        assertEquals(DoorRecycleMainAct.class.getName(), i.getComponent().getClassName());
        assertEquals("R001", i.getStringExtra("orderId"));

        // Row 1's free label is visible but empty, unlike a hidden view.
        assertEquals("", text(row(1), R.id.free_tv));
        assertEquals("上门中", text(row(3), R.id.tv_state));
        assertEquals("<gone>", text(row(3), R.id.btn_tv));
        assertEquals("已完成", text(row(4), R.id.tv_state));
        assertEquals("<gone>", text(row(4), R.id.btn_tv));
        r = row(8);
        assertEquals("已取消", text(r, R.id.tv_state));
        assertEquals("重新预约", text(r, R.id.btn_tv));
        r.findViewById(R.id.btn_tv).performClick();
        i = started();
        assertEquals(DoorRecycleMainAct.class.getName(), i.getComponent().getClassName());
        assertEquals("R009", i.getStringExtra("orderId"));
        assertEquals("已取消", text(row(11), R.id.tv_state));
        // The list is scrolled back to the top before the pull. After the reload, paging now
        // reaches 10 + 10 = 20 rows, because the server holds 25 orders.
        row(0);
        pullDown();
        awaitRows(10);
        rv.scrollBy(0, 100000);
        awaitRows(20);
    }

    // status 1: 取消预约 asks, cancels (type 1) and reloads, so the order leaves the list
    @Test
    public void cancelAWaitingOrder() throws Exception {
        host(1);
        awaitRows(5);
        // Row 0 is a waiting order, and its button asks before it cancels.
        row(0).findViewById(R.id.btn_tv).performClick();
        assertEquals("取消后预约上门将失效，是否确定？", ((TextView) dialog().findViewById(R.id.dialog_content_tv)).getText().toString());
        dialog().findViewById(R.id.sure_tv).performClick();
        // The list reloads after the cancel, so 5 rows become 4 and the next order moves up to row
        // 0.
        awaitRows(4);
        assertEquals("废纸箱  10-20公斤", ((TextView) row(0).findViewById(R.id.good_name_tv)).getText().toString().trim());
        synchronized (server) {
            // The backend's first order is now cancelled (status "4") and carries cancleOperator
            // "1".
            JSONObject o = orders().getJSONObject(0);
            assertEquals("4", o.getString("status"));
            assertEquals("1", o.getString("cancleOperator"));
        }
    }

    // a long press offers 删除订单 only on finished (3) and cancelled (4) rows; confirming deletes (type 2) and drops the row
    @Test
    public void longPressDeletesOnlyFinishedOrCancelled() throws Exception {
        host(0);
        awaitRows(10);
        for (int pos : new int[] {0, 3}) {
            // The long press is consumed on waiting and in-progress rows, yet no dialog opens.
            assertTrue(row(pos).performLongClick());
            assertNull("no delete for row " + pos, dialog());
        }
        row(8).performLongClick();
        assertEquals("删除订单", ((TextView) dialog().findViewById(R.id.dialog_title_tv)).getText().toString());
        // Cancelling the delete question only closes it.
        dialog().findViewById(R.id.cancel_tv).performClick();
        assertNull(dialog());
        // Row 4 is finished, so it offers the delete question.
        row(4).performLongClick();
        assertEquals("确定删除该订单吗？", ((TextView) dialog().findViewById(R.id.dialog_content_tv)).getText().toString());
        dialog().findViewById(R.id.sure_tv).performClick();
        awaitRows(9);
        // The rows after the deleted one shift up by one, so the old row 5 is now at position 4.
        assertEquals("上门中", text(row(3), R.id.tv_state));
        assertEquals("待上门", text(row(4), R.id.tv_state));
        synchronized (server) {
            // 15 orders minus the deleted R005 leaves 14, and the cancelled R009 is kept.
            assertEquals(14, orders().size());
            assertFalse(orders().toJSONString().contains("R005"));
            assertTrue(orders().toJSONString().contains("R009"));
        }
        row(0).findViewById(R.id.btn_tv).performClick(); // the cancel question after it keeps no 删除订单 title
        assertFalse(dialog().findViewById(R.id.dialog_title_tv).isShown());
    }

    // a refresh drops the shown rows at once, so a failed one leaves none; a reply after the list's view is gone changes nothing
    @Test
    public void refreshFailsOrEndsAfterTheView() throws Exception {
        host(0);
        awaitRows(10);
        int closed;
        // A port is bound and released at once, so connecting to it is refused quickly and the
        // refresh fails.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        System.setProperty("api.host", "http://127.0.0.1:" + closed);
        fragment.refresh();
        // The rows are gone together with the failure toast, because a refresh clears them before
        // any reply arrives.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && rv.getChildCount() == 0);
        System.setProperty("api.host", server.url());
        // The second refresh goes out and the fragment is removed right away, so its reply lands
        // after the view is destroyed.
        fragment.refresh();
        controller.get().getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        long until = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > until);
        assertNull(fragment.getView());
    }

    // no orders: the empty text instead of the list; a pull down then finds the orders
    @Test
    public void emptyStateThenPullDownLoads() throws Exception {
        JSONArray all;
        synchronized (server) {
            // Keeps a copy of the orders so they can be put back after the empty case.
            all = new JSONArray(orders());
            server.data.put("recycleOrders", new JSONArray());
        }
        host(0);
        waitFor(() -> rv.getVisibility() == View.GONE);
        // The first child of error_layout is the hint text shown in place of the list.
        View hint = ((android.view.ViewGroup) fragment.getView().findViewById(R.id.error_layout)).getChildAt(0);
        assertTrue(hint.isShown());
        assertEquals("还没有订单呢，赶紧去逛吧~", ((TextView) hint).getText().toString());
        synchronized (server) {
            server.data.put("recycleOrders", all);
        }
        pullDown();
        awaitRows(10);
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertFalse(hint.isShown());
    }
}
