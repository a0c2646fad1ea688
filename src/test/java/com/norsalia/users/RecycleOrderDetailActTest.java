/*
 * Tests RecycleOrderDetailAct for order ids in the backend data. Each open destroys the previous
 * activity, starts a new one with the orderId extra and waits until the status text is filled in.
 * text reports a hidden view as "<visibility>", so one string comparison checks both content and
 * visibility. click sleeps past the 500 ms throttle before clicking.
 */
package com.norsalia.users;

import static com.norsalia.users.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norsalia.users.activitys.DoorRecycleMainAct;
import com.norsalia.users.activitys.RecycleOrderDetailAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RecycleOrderDetailActTest {
    private ActivityController<RecycleOrderDetailAct> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
    }

    @After
    public void tearDown() {
        // The activity is taken down through pause, stop and destroy so none is left running into
        // the next test.
        if (controller != null) controller.pause().stop().destroy();
    }

    private RecycleOrderDetailAct open(String orderId) throws InterruptedException {
        if (controller != null) controller.pause().stop().destroy();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), RecycleOrderDetailAct.class).putExtra("orderId", orderId);
        controller = Robolectric.buildActivity(RecycleOrderDetailAct.class, in).setup();
        // A non-empty status means the order detail reply has been applied to the screen.
        waitFor(() -> text(R.id.order_status_tv).length() > 0);
        return controller.get();
    }

    private String text(int id) {
        TextView tv = controller.get().findViewById(id);
        // The visibility is printed as its constant: View.GONE prints as "<8>" and View.INVISIBLE
        // as "<4>".
        return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : "<" + tv.getVisibility() + ">";
    }

    private void click(int id) throws InterruptedException {
        Thread.sleep(510);
        controller.get().findViewById(id).performClick();
    }

    // a waiting order is shown, cancelled after confirming, then offers rebooking
    @Test
    public void cancelThenRebook() throws Exception {
        RecycleOrderDetailAct act = open("R001");
        assertEquals("待上门", text(R.id.order_status_tv));
        assertEquals("旧衣服  5-10公斤", text(R.id.good_name_tv));
        assertEquals("06-16 09:00-11:00", text(R.id.door_time_tv));
        assertEquals("幸福小区3栋201", text(R.id.door_address_tv));
        assertEquals("HS202406150001", text(R.id.order_code_tv));
        assertEquals("2024-06-15 20:11", text(R.id.commit_time_tv));
        assertEquals("免费赠送", text(R.id.free_tv));
        assertEquals("李女士   13800001111", text(R.id.send_tv));
        assertEquals("取消预约", text(R.id.btn));
        click(R.id.btn);
        // The cancel button opens a confirmation dialog, and only sure_tv goes on to cancel the
        // order.
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("取消后预约上门将失效，是否确定？", ((TextView) d.findViewById(R.id.dialog_content_tv)).getText().toString());
        d.findViewById(R.id.sure_tv).performClick();
        waitFor(() -> text(R.id.order_status_tv).equals("已取消"));
        assertEquals("重新预约", text(R.id.btn));
        // Cancelling starts no activity, so the next started activity can only come from the
        // rebook click.
        assertNull(shadowOf(act).getNextStartedActivity());
        click(R.id.btn);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(DoorRecycleMainAct.class.getName(), next.getComponent().getClassName());
        assertEquals("R001", next.getStringExtra("orderId"));
    }

    // status texts and buttons of the other statuses, the platform cancel and the hidden free badge
    @Test
    public void statusTextsAndButtons() throws Exception {
        // Each row holds the order id, then the expected status text, button and free badge. For
        // R005 the button is gone and the badge is invisible.
        String[][] cases = {
                {"R004", "上门中", "<8>", "免费赠送"},
                {"R005", "已完成", "<8>", "<4>"},
                {"R009", "已取消", "重新预约", "免费赠送"},
                {"R012", "已取消 (平台取消)", "重新预约", "免费赠送"},
        };
        for (String[] c : cases) {
            open(c[0]);
            // The order id is the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], text(R.id.order_status_tv));
            assertEquals(c[0], c[2], text(R.id.btn));
            assertEquals(c[0], c[3], text(R.id.free_tv));
        }
        // After the loop the controller holds R012, whose 重新预约 button starts the next activity
        // with that order id.
        click(R.id.btn);
        assertEquals("R012", shadowOf(controller.get()).getNextStartedActivity().getStringExtra("orderId"));
    }
}
