/*
 * Tests coupon widgets inside a WaimaiMainTabAct host, with no server. The widgets are
 * UseCouponAdapter1 in a RecyclerView, CouponDialog and CustomNoticeDialog. coupon() builds the
 * beans the adapter shows. checked() tells whether a row's check icon is the checked drawable.
 * Each test drains the main looper after changing data or clicking, so views and dialogs are up to
 * date before the assertions.
 */
package com.norsalia.users.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsalia.users.R;
import com.norsalia.users.activitys.WaimaiMainTabAct;
import com.norsalia.users.adapters.UseCouponAdapter1;
import com.norsalia.users.beans.UserCouponBo;
import com.norsalia.users.ui.CouponDialog;
import com.norsalia.users.ui.CustomNoticeDialog;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A 1000dp-tall screen lays out all four rows at once, so getChildAt(i) matches adapter position
 * i.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CouponPartsTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own resumed host activity.
     */
    private final WaimaiMainTabAct act = Robolectric.buildActivity(WaimaiMainTabAct.class).setup().get();

    private static UserCouponBo coupon(String id, String type, String amount, String threshold, String available, String... reasons) {
        UserCouponBo c = new UserCouponBo();
        c.setUserGetId(id);
        c.setCouponType(type);
        c.setAmount(amount);
        c.setThresholdAmount(threshold);
        c.setAvailable(available);
        // With no reasons given, the varargs make an empty list.
        c.setUnavailableReasons(Arrays.asList(reasons));
        c.setShopName("小店");
        return c;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private boolean checked(View row) {
        // Drawable instances differ even when loaded from the same resource, so their shared
        // ConstantState is compared instead.
        return ((ImageView) row.findViewById(R.id.check_iv)).getDrawable().getConstantState()
                == ContextCompat.getDrawable(act, R.drawable.ic_use_coupon_check).getConstantState();
    }

    // Amount with ¥, threshold wording, reasons; the check moves to the tapped available coupon; 兑换 calls the to-use listener;
    // new data gives a recycled row the new coupon's look.
    @Test
    public void couponListSelectsAndExchanges() {
        // a: "5.00" must show as ¥5 and threshold "0.00" as 无使用门槛; b: threshold 20 shows 满20元使用.
        UserCouponBo a = coupon("a", "1", "5.00", "0.00", "1"), b = coupon("b", "1", "3", "20", "1");
        // c is unavailable with one reason; d has coupon type 5, which gets the shop-only line and
        // a 兑换 button.
        UserCouponBo c = coupon("c", "1", "8", "10", "0", "未满10元"), d = coupon("d", "5", "6", "0", "1");
        UseCouponAdapter1 adapter = new UseCouponAdapter1(act, Arrays.asList(a, b, c, d), 0);
        StringBuilder log = new StringBuilder();
        adapter.setListener(bo -> log.append("select ").append(bo.getUserGetId()).append(';'));
        adapter.setToUseCouponListener(bo -> log.append("use ").append(bo.getUserGetId()).append(';'));
        // a starts as the checked coupon.
        adapter.setCheckId("a");
        RecyclerView rv = new RecyclerView(act);
        rv.setLayoutManager(new LinearLayoutManager(act));
        rv.setAdapter(adapter);
        act.setContentView(rv);
        shadowOf(Looper.getMainLooper()).idle();
        View ra = rv.getChildAt(0), rb = rv.getChildAt(1), rc = rv.getChildAt(2), rd = rv.getChildAt(3);
        assertEquals("¥5", text(ra, R.id.money_tv));
        assertEquals("无使用门槛", text(ra, R.id.up_use_tv));
        assertEquals("满20元使用", text(rb, R.id.up_use_tv));
        assertEquals("不可使用原因：\n未满10元", text(rc, R.id.reason_tv));
        assertEquals("仅限在【小店】使用", text(rd, R.id.reason_tv));
        assertTrue(checked(ra) && !checked(rb));
        // Tapping unavailable c must not select it: the log later holds no "select c". Tapping b
        // moves the check to b.
        rc.findViewById(R.id.check_iv).performClick();
        rb.findViewById(R.id.check_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("b", adapter.getCheckId());
        assertTrue(checked(rv.getChildAt(1)) && !checked(rv.getChildAt(0)));
        assertEquals("兑换", text(rd, R.id.touse_tv));
        rd.findViewById(R.id.touse_tv).performClick();
        // Only b's selection and d's exchange reached the listeners, in that order.
        assertEquals("select b;use d;", log.toString());

        // Row 3 is rebound from d to a plain coupon, so it must lose d's look.
        adapter.setData(Arrays.asList(a, b, c, coupon("e", "1", "2", "0", "1"))); // d's row now shows a plain coupon
        shadowOf(Looper.getMainLooper()).idle();
        View re = rv.getChildAt(3);
        // A plain coupon shows the check icon, not the exchange button.
        assertTrue(re.findViewById(R.id.check_iv).isShown() && !re.findViewById(R.id.touse_tv).isShown());
        assertEquals(ContextCompat.getColor(act, R.color.color_999999), ((TextView) re.findViewById(R.id.coupon_date_tv)).getCurrentTextColor());
    }

    // CouponDialog shows both prices and the description; close and 立即兑换 reach cancel and sure.
    @Test
    public void couponDialogCallsBack() {
        StringBuilder log = new StringBuilder();
        // A new dialog per button, so each button's callback and the dismissal it causes are
        // checked on their own.
        for (int id : new int[]{R.id.close_iv, R.id.sure_tv}) {
            // "8" is the price after the exchange and "10" the price before, as the assertions
            // below read.
            CouponDialog dialog = new CouponDialog(act, "8", "10", R.style.CommonDialogStyle);
            dialog.setDialogBtnClick(new CouponDialog.DialogBtnClickListener() {
                public void cancelBtn() { log.append("cancel;"); }
                public void sureBtn() { log.append("sure;"); }
            });
            dialog.show();
            shadowOf(Looper.getMainLooper()).idle();
            View v = dialog.getWindow().getDecorView();
            assertEquals("10元", text(v, R.id.before_price));
            assertEquals("8元", text(v, R.id.after_price));
            assertEquals("将一张10元会员红包券兑换为8元店铺红包券", text(v, R.id.tv_desc));
            v.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
        assertEquals("cancel;sure;", log.toString());
    }

    // CustomNoticeDialog hides an empty title or button and hands both buttons to the NoticeDialog listener.
    @Test
    public void customNoticeDialogCallsBack() {
        StringBuilder log = new StringBuilder();
        CustomNoticeDialog dialog = new CustomNoticeDialog(act, R.style.CommonDialogStyle);
        dialog.setTitle("");
        dialog.setContent("内容");
        dialog.setBtnText("", "知道了");
        // The recorder appends each button's callback to log, giving the "sure;" and "cancel;"
        // entries checked at the end.
        dialog.setDialogBtnClick(ScreenServicesTest.recorder(log));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        View v = dialog.getWindow().getDecorView();
        // An empty title hides the title view, and an empty cancel text hides the cancel button.
        assertFalse(v.findViewById(R.id.dialog_title_tv).isShown() || v.findViewById(R.id.cancel_tv).isShown());
        assertEquals("知道了", text(v, R.id.sure_tv));
        v.findViewById(R.id.sure_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The same dialog is reused, so v still points at its decor view after it is shown again.
        dialog.setTitle("标题");
        dialog.setBtnText("取消", "确定");
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("标题", text(v, R.id.dialog_title_tv));
        v.findViewById(R.id.cancel_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The first show only offered 知道了, so sure came first; the second show's cancel followed.
        assertEquals("sure;cancel;", log.toString());
    }
}
