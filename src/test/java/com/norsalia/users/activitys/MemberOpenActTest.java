/*
 * Tests the membership screens MemberOpenAct and MemberPayAct against the backend. The static
 * helpers are also used by MemberPayActTest. start() records each controller in a static list;
 * destroy() closes the live ones, clears the list and resets USERKEY. open() returns only after
 * plan cards have been added to either container. texts() flattens visible text into one
 * "|"-joined string so whole card rows fit in one assertion.
 */
package com.norsalia.users.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import backend.BackendServer;

import com.norsalia.users.R;
import com.norsalia.users.TestSupport;
import com.norsalia.users.base.ContactUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MemberOpenActTest {
    /**
     * Static so other test classes can share start() and the cleanup in destroy().
     */
    static final List<ActivityController<?>> started = new ArrayList<>();

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // Setting the class name lets callers pass a bare new Intent() and still reach the
        // intended activity.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent.setClassName("com.norsalia.users", cls.getName()));
        started.add(c);
        return c.setup().get();
    }

    static MemberOpenAct open(String isMember) throws Exception {
        MemberOpenAct act = start(MemberOpenAct.class, new Intent().putExtra("name", "小明").putExtra("isMember", isMember));
        ViewGroup cards = act.findViewById(R.id.member_type_ll), cards1 = act.findViewById(R.id.member_type_ll1);
        // Non-members get cards in member_type_ll and members in member_type_ll1, so the count of
        // both is polled.
        TestSupport.waitFor(() -> cards.getChildCount() + cards1.getChildCount() > 0);
        return act;
    }

    /** Visible texts under v, joined by "|". */
    static String texts(View v) {
        // A hidden view adds nothing, and neither do its children.
        if (!v.isShown()) return "";
        String s = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = texts(((ViewGroup) v).getChildAt(i));
            // Blank parts are joined without a separator: "月卡", "", "¥" gives "月卡|¥", not "月卡||¥".
            s += s.isEmpty() || t.isEmpty() ? t : "|" + t;
        }
        return s;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks through TempActivity.onClick need half a second between them. */
    static void click(View v) throws InterruptedException {
        Thread.sleep(510);
        v.performClick();
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Gives "" when no dialog exists or the latest one was dismissed.
        return d != null && d.isShowing() ? texts(d.getWindow().getDecorView()) : "";
    }

    @After
    public void destroy() {
        // Skips activities that are already destroyed, so no controller is destroyed twice.
        for (ActivityController<?> c : started) if (!c.get().isDestroyed()) c.destroy();
        started.clear();
        ContactUtils.USERKEY = "";
    }

    // The whole flow: data file's plans, choose 季卡, open, MemberPayAct, Alipay answers unpaid.
    @Test
    public void openChosenPlanAndPayByAlipayEndsUnpaid() throws Exception {
        TestSupport.backend();
        ContactUtils.USERKEY = "u1";
        MemberOpenAct act = open("1");
        LinearLayout cards = act.findViewById(R.id.member_type_ll);
        // Three plans come from the server's data, in the order given.
        assertEquals("月卡|¥|15|季卡|¥|40|年卡|¥|148", texts(cards));
        // Before any choice, the button offers the first plan's price.
        assertEquals("¥15  立即开通", text(act, R.id.open_btn));
        assertEquals("开通后单月可获得4张外卖无门槛优惠券", text(act, R.id.count_tv));
        assertEquals(4, ((RecyclerView) act.findViewById(R.id.cash_recycleView)).getAdapter().getItemCount());
        // Picks the second card, 季卡, which should set the button to ¥40.
        cards.getChildAt(1).performClick();
        assertEquals("¥40  立即开通", text(act, R.id.open_btn));
        click(act.findViewById(R.id.open_btn));
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(act).getNextStartedActivity()) != null);
        Bundle b = next[0].getExtras();
        assertEquals(MemberPayAct.class.getName(), next[0].getComponent().getClassName());
        // The chosen 季卡 gives monthLength 3 and totalAmount 40; the order id comes from the
        // server.
        assertEquals("3|40|M1001", b.getString("monthLength") + "|" + b.getString("totalAmount") + "|" + b.getString("orderId"));
        assertTrue(b.getString("orderCode").startsWith("SM"));

        MemberPayAct pay = start(MemberPayAct.class, next[0]);
        TestSupport.waitFor(() -> text(pay, R.id.lesstime_tv).length() > 0);
        // A freshly started countdown reads 15:00 or 14:xx. The message argument prints the actual
        // text when the match fails.
        assertTrue(text(pay, R.id.lesstime_tv), text(pay, R.id.lesstime_tv).matches("1[45]:\\d\\d"));
        assertEquals("¥40", text(pay, R.id.order_price));
        assertEquals("超级会员3个月", text(pay, R.id.meal_name_tv));
        click(pay.findViewById(R.id.sure_btn));
        TestSupport.waitFor(() -> dialogText().contains("支付失败!"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    // A single "m:p" pair with a month count that has no card name.
    @Test
    public void singlePairWithUnnamedMonthCount() throws Exception {
        BackendServer server = TestSupport.backend();
        synchronized (server) {
            // "months:price" with one pair; 5 has no plan name, so the card reads "5个月卡".
            server.data.getJSONObject("memberConfig").put("monthAmount", "5:60");
        }
        MemberOpenAct act = open("0");
        assertEquals("5个月卡|¥|60", texts(act.findViewById(R.id.member_type_ll)));
        assertEquals("¥60  立即开通", text(act, R.id.open_btn));
    }

    // Members (per the server, for the signed-in user) see their end date, 立即续费 and their coupons' statuses;
    // 去使用 opens the takeaway home.
    @Test
    public void memberRenewsAndSeesCouponStatuses() throws Exception {
        TestSupport.backend();
        ContactUtils.USERKEY = "u2";
        MemberOpenAct act = open("0");
        // The end date comes from the server's record for u2.
        assertEquals("会员将于2026-09-30日到期", text(act, R.id.is_member_tv));
        assertEquals("月卡|¥|15|季卡|¥|40|年卡|¥|148", texts(act.findViewById(R.id.member_type_ll1)));
        assertEquals("¥15  立即续费", text(act, R.id.open_btn));
        RecyclerView coupons = act.findViewById(R.id.cash_recycleView1);
        TestSupport.waitFor(() -> coupons.getChildCount() == 4);
        // Four coupons, each as amount then status; only the first can be used.
        assertEquals("5|去使用|5|被锁定|5|已使用|5|已使用", texts(coupons));
        coupons.getChildAt(1).performClick();
        // Tapping the locked coupon starts nothing.
        assertEquals(null, shadowOf(act).getNextStartedActivity());
        coupons.getChildAt(0).performClick();
        assertEquals(WaimaiMainTabAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }
}
