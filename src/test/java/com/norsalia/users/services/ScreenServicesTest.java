/*
 * Robolectric tests that build the app's real activities on the JVM, act on them, and then check
 * what Robolectric's shadows recorded: dialogs, toasts, started intents, registered receivers and
 * log lines. Most tests start from main(), a WaimaiMainTabAct taken through its full lifecycle.
 * ContactUtils.USERKEY is static state shared by every test, so loginGate empties it again before
 * it returns. Tools.fastClick answers according to the time of the previous call, which is why
 * some tests sleep 510 ms first.
 */
package com.norsalia.users.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norsalia.users.R;
import com.norsalia.users.TestSupport;
import com.norsalia.users.activitys.HomeSearchAct1;
import com.norsalia.users.activitys.LoginByCodeAct;
import com.norsalia.users.activitys.MemberOpenAct;
import com.norsalia.users.activitys.WaimaiMainTabAct;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.receivers.MyReceiver;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.NoticeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class ScreenServicesTest {

    private static WaimaiMainTabAct main() {
        // setup() runs create, start, postCreate, resume and visible, so the returned activity is
        // fully shown before a test touches it.
        return Robolectric.buildActivity(WaimaiMainTabAct.class).setup().get();
    }

    /**
     * Each callback appends its own marker, so the log shows both which buttons fired and in what
     * order.
     */
    static NoticeDialog.DialogBtnClickListener recorder(StringBuilder log) {
        return new NoticeDialog.DialogBtnClickListener() {
            public void cancelBtn() { log.append("cancel;"); }
            public void sureBtn() { log.append("sure;"); }
        };
    }

    // A notice dialog shows its content and hands sure and cancel to the listener.
    @Test
    public void noticeDialogCallsBack() {
        WaimaiMainTabAct act = main();
        StringBuilder log = new StringBuilder();
        // Each pass opens a fresh dialog, clicking sure the first time and cancel the second,
        // which gives the expected log "sure;cancel;". Either button must also dismiss its dialog.
        for (int id : new int[]{R.id.sure_tv, R.id.cancel_tv}) {
            act.showNoticeDialog("确定删除吗", recorder(log));
            // getLatestDialog returns the most recently shown dialog, which is the one opened on
            // the line above.
            Dialog d = ShadowDialog.getLatestDialog();
            assertEquals("确定删除吗", ((android.widget.TextView) d.findViewById(R.id.dialog_content_tv)).getText().toString());
            d.findViewById(id).performClick();
            assertFalse(d.isShowing());
        }
        assertEquals("sure;cancel;", log.toString());
    }

    // MemberOpenAct's share icon opens the sheet, with 论坛 but not QQ; an entry tapped closes it.
    @Test
    public void shareSheetEntryReachesMemberOpenAct() throws Exception {
        // Runs before the activity is built, so whatever it sets up is in place during onCreate.
        TestSupport.backend();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MemberOpenAct.class).putExtra("name", "小明").putExtra("isMember", "0");
        MemberOpenAct act = Robolectric.buildActivity(MemberOpenAct.class, i).setup().get();
        // Lets more than 500 ms pass since any earlier click in this JVM, the window in which
        // fastClick refuses a second click.
        Thread.sleep(510);
        act.findViewById(R.id.share_iv).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // isShown is true only when the view and all its ancestors are visible, so share_bbs
        // counts as shown and share_qq as hidden.
        assertTrue(sheet.isShowing() && sheet.findViewById(R.id.share_bbs).isShown());
        assertFalse(sheet.findViewById(R.id.share_qq).isShown());
        sheet.findViewById(R.id.share_wx).performClick();
        assertFalse(sheet.isShowing());
    }

    // The first back toasts "再按一次退出诺萨利亚"; a second within 2 s finishes.
    @Test
    public void exitNeedsTwoBacks() {
        WaimaiMainTabAct act = main();
        act.onBackPressed();
        // ShadowToast records the text of the latest toast without drawing anything.
        assertEquals("再按一次退出诺萨利亚", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
        // Both presses happen at once, well inside the 2 s window, so this second press must
        // finish the activity.
        act.onBackPressed();
        assertTrue(act.isFinishing());
    }

    // Without a user key the gate opens LoginByCodeAct for result 6; with one, the screen itself.
    @Test
    public void loginGate() {
        WaimaiMainTabAct act = main();
        Bundle b = new Bundle();
        b.putString("name", "小明");
        // An empty key counts as signed out for startActivityIfLogined.
        ContactUtils.USERKEY = "";
        act.startActivityIfLogined(MemberOpenAct.class, b);
        // Takes the start the gate just made off the shadow's queue. That makes
        // getNextStartedActivity below return only the later, direct start.
        IntentForResult r = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(6, r.requestCode);
        assertEquals(LoginByCodeAct.class.getName(), r.intent.getComponent().getClassName());
        ContactUtils.USERKEY = "u1";
        act.startActivityIfLogined(MemberOpenAct.class, b);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(MemberOpenAct.class.getName(), next.getComponent().getClassName());
        // The bundle's extras must pass through into the started intent.
        assertEquals("小明", next.getStringExtra("name"));
        // Puts the static key back so later tests run signed out.
        ContactUtils.USERKEY = "";
    }

    // fastClick drops a second click within 500 ms; removeALLActivityWithOutSpecial keeps the named classes.
    @Test
    public void fastClickAndActivityStack() throws Exception {
        // Clears any click made by an earlier test. After the pause the first call passes, an
        // immediate second call is refused, and after a further 510 ms a call passes again.
        Thread.sleep(510);
        assertTrue(Tools.fastClick());
        assertFalse(Tools.fastClick());
        Thread.sleep(510);
        assertTrue(Tools.fastClick());
        WaimaiMainTabAct act = main();
        LoginByCodeAct login = Robolectric.buildActivity(LoginByCodeAct.class).setup().get();
        HomeSearchAct1 search = Robolectric.buildActivity(HomeSearchAct1.class).setup().get();
        // The freshly built activities are tracked in the list that isClassExist and
        // removeALLActivityWithOutSpecial consult.
        assertTrue(act.isClassExist(HomeSearchAct1.class));
        act.removeALLActivityWithOutSpecial(WaimaiMainTabAct.class, LoginByCodeAct.class);
        assertTrue(search.isFinishing());
        // Only the classes named in the call survive; every other tracked activity is finished.
        assertFalse(act.isFinishing() || login.isFinishing());
    }

    // JPush's registration broadcast, tagged with the app's package, reaches MyReceiver; vivo's reg id reaches
    // VivoPushMessageReceiver (which logs it).
    @Test
    public void pushReceivers() {
        // Building the activity starts the application, and its dynamic registrations then show up
        // in getRegisteredReceivers.
        main();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // An IntentFilter matches only when it holds every category of the intent, so the
            // broadcast below adds the package as its category.
            if (w.broadcastReceiver instanceof MyReceiver) assertTrue(w.intentFilter.hasCategory(pkg));
        }
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION")
                .addCategory(pkg).putExtra(MyReceiver.EXTRA_REGISTRATION_ID, "jp-1"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.vivo.pushclient.action.RECEIVE")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("reg_id", "vivo-1"));
        // Broadcasts are delivered on the main looper, so idling it runs the pending onReceive
        // calls before the assertions.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("cn.jpush.android.intent.REGISTRATION", MyReceiver.lastAction);
        assertEquals("jp-1", MyReceiver.lastRegistrationId);
        // The first log line under this tag must be the vivo reg id sent above.
        assertEquals("vivo-1", ShadowLog.getLogsForTag("vivo regid").get(0).msg);
    }
}
