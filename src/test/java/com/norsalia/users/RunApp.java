package com.norsalia.users;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part of the README's start command: starts the backend stand-in, points api.host at
 * it, starts a screen under Robolectric and prints what it shows. Properties: screen (activity
 * class, default the launcher), extras ("k=v,n:int=2,b:bool=true"), fragment ("Class:arg", hosted
 * in the screen), clicks (view id names, clicked one by one, in a showing dialog first; "long:id" long-presses,
 * a RecyclerView id scrolls that list to its end).
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty("api.host", server.url());
        try {
            Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                    Class.forName(System.getProperty("screen", "com.norsalia.users.activitys.WaimaiMainTabAct")));
            for (String kv : System.getProperty("extras", "").split(",")) {
                if (kv.isEmpty()) continue;
                String[] p = kv.split("=", 2);
                if (p[0].endsWith(":int")) intent.putExtra(p[0].substring(0, p[0].length() - 4), Integer.parseInt(p[1]));
                else if (p[0].endsWith(":bool")) intent.putExtra(p[0].substring(0, p[0].length() - 5), Boolean.parseBoolean(p[1]));
                else intent.putExtra(p[0], p[1]);
            }
            Activity act = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
            String fragment = System.getProperty("fragment", "");
            if (!fragment.isEmpty()) {
                String[] f = fragment.split(":");
                Fragment fr = (Fragment) Class.forName(f[0]).getMethod("instance", int.class).invoke(null, Integer.parseInt(f[1]));
                ((FragmentActivity) act).getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fr).commitNow();
            }
            settle();
            print(act, "start");
            for (String id : System.getProperty("clicks", "").split(",")) {
                if (id.isEmpty()) continue;
                boolean lng = id.startsWith("long:");
                int rid = act.getResources().getIdentifier(lng ? id.substring(5) : id, "id", act.getPackageName());
                Dialog d = ShadowDialog.getLatestDialog();
                View v = d != null && d.isShowing() && d.findViewById(rid) != null ? d.findViewById(rid) : act.findViewById(rid);
                if (v instanceof RecyclerView) v.scrollBy(0, 100000); // a list: scrolled to its end
                else if (lng) v.performLongClick();
                else v.performClick();
                settle();
                print(act, "after click " + id);
            }
        } finally {
            server.stop();
        }
    }

    /** Lets network replies arrive and be delivered on the main looper. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void print(Activity act, String when) {
        StringBuilder sb = new StringBuilder("== " + act.getClass().getSimpleName() + " (" + when + ")\n");
        texts(act.getWindow().getDecorView(), sb);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            sb.append("-- dialog:\n");
            texts(dialog.getWindow().getDecorView(), sb);
        }
        if (ShadowToast.getTextOfLatestToast() != null) sb.append("-- toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        Intent next = shadowOf(act).getNextStartedActivity();
        if (next != null) sb.append("-- started: ").append(next.getComponent().getShortClassName()).append(' ').append(next.getExtras()).append('\n');
        System.out.print(sb);
    }

    private static void texts(View v, StringBuilder sb) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
