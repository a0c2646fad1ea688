package com.norsalia.users.activitys;

import static com.norsalia.users.activitys.MemberOpenActTest.click;
import static com.norsalia.users.activitys.MemberOpenActTest.dialogText;
import static com.norsalia.users.activitys.MemberOpenActTest.start;
import static com.norsalia.users.activitys.MemberOpenActTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import backend.BackendServer;

import com.alibaba.fastjson.JSONObject;
import com.norsalia.users.R;
import com.norsalia.users.TestSupport;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MemberPayActTest {

    /** A pay screen, signed in as u1, for u1's order M1001 (1 month, ¥15) put into the backend's state. */
    static BackendServer server;

    static MemberPayAct pay() throws Exception {
        server = TestSupport.backend();
        synchronized (server) {
            server.data.getJSONArray("memberOrders").add(new JSONObject().fluentPut("orderId", "M1001").fluentPut("orderCode", "SM1")
                    .fluentPut("totalAmount", "15").fluentPut("shopName", "超级会员1个月").fluentPut("createTime", System.currentTimeMillis())
                    .fluentPut("userKey", "u1"));
        }
        ContactUtils.USERKEY = "u1"; // the order is only found for its own user
        MemberPayAct act = start(MemberPayAct.class, new Intent().putExtra("orderId", "M1001").putExtra("orderCode", "SM1")
                .putExtra("monthLength", "1").putExtra("totalAmount", "15"));
        TestSupport.waitFor(() -> text(act, R.id.meal_name_tv).length() > 0);
        return act;
    }

    @After
    public void destroy() {
        new MemberOpenActTest().destroy();
    }

    // WeChat chosen while the WeChat app is absent: a toast, no request, no loading left on screen.
    @Test
    public void weChatAbsentToast() throws Exception {
        MemberPayAct act = pay();
        act.findViewById(R.id.weixin_cb).performClick();
        click(act.findViewById(R.id.sure_btn));
        assertEquals("您未安装微信，请先安装！", ShadowToast.getTextOfLatestToast());
        Dialog latest = ShadowDialog.getLatestDialog();
        assertFalse(latest.isShowing());
        synchronized (server) {
            assertFalse(server.data.getJSONArray("memberOrders").getJSONObject(0).containsKey("payId"));
        }
    }

    // Back key asks; 继续支付 stays, 放弃 finishes every live pay screen of the order.
    @Test
    public void giveUpDialog() throws Exception {
        MemberPayAct other = pay();
        MemberPayAct act = start(MemberPayAct.class, other.getIntent());
        act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("\n真的要放弃支付吗?\n|放弃|继续支付", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv).performClick();
        assertFalse(act.isFinishing());
        click(act.findViewById(R.id.back_iv));
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_tv).performClick();
        assertTrue(act.isFinishing());
        assertTrue(other.isFinishing());
    }

    // WeChat's answer reaches the pay screen through WXPayEntryActivity as a WxPayEvent; a start claiming
    // success is answered unpaid (WeChat is absent), so only a real paid answer closes the screen.
    @Test
    public void wxPayEventCodes() throws Exception {
        MemberPayAct act = pay();
        WXPayEntryActivity entry = start(WXPayEntryActivity.class, new Intent().putExtra("_wxapi_baseresp_errcode", 0));
        assertTrue(entry.isFinishing());
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
        String[] toasts = {"支付失败", "支付成功"};
        int[] codes = {-4, 0};
        for (int i = 0; i < codes.length; i++) {
            BaseResp paid = new BaseResp();
            paid.errCode = codes[i];
            entry.onResp(paid);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertEquals(codes[i] == 0, act.isFinishing());
        }
    }
}
