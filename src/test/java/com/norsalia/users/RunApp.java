package com.norsalia.users;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import backend.BackendServer;

import com.norsalia.users.base.ContactUtils;

import java.time.Duration;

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
 * in the screen), clicks (view id names clicked one by one, in a showing dialog first; "long:id"
 * long-presses, a RecyclerView id scrolls that list to its end, "LIST@N" taps row N of a list and
 * "LIST@N/ID" the view ID in that row, a URL is a link tapped in the web view, "next" goes on in the screen last started),
 * userkey, clipboard (copied text). As Robolectric loads no page, a page the web view is told to load
 * is reported loaded to its client.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    private static Intent started;

    @Test
    public void run() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty("api.host", server.url());
        try {
            ContactUtils.USERKEY = System.getProperty("userkey", "");
            if (System.getProperty("clipboard") != null) ((ClipboardManager) org.robolectric.RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", System.getProperty("clipboard")));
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
            pageLoaded(web(act.getWindow().getDecorView()));
            settle();
            print(act, "start");
            for (String id : System.getProperty("clicks", "").split(",")) {
                if (id.isEmpty()) continue;
                if (id.equals("next")) { // the screen last started takes over
                    act = Robolectric.buildActivity((Class<Activity>) Class.forName(started.getComponent().getClassName()), started).setup().get();
                    settle();
                    print(act, "next");
                    continue;
                }
                boolean lng = id.startsWith("long:");
                int rid = act.getResources().getIdentifier(lng ? id.substring(5) : id, "id", act.getPackageName());
                Dialog d = ShadowDialog.getLatestDialog();
                View v = d != null && d.isShowing() && d.findViewById(rid) != null ? d.findViewById(rid) : act.findViewById(rid);
                if (v instanceof RecyclerView) v.scrollBy(0, 100000); // a list: scrolled to its end
                else if (lng) (id.contains("@") ? row(act, id.substring(5)) : v).performLongClick();
                else if (id.contains("://")) tapLink(web(act.getWindow().getDecorView()), id);
                else if (id.contains("@")) row(act, id).performClick();
                else v.performClick();
                settle();
                print(act, "after " + id);
            }
        } finally {
            server.stop();
        }
    }

    /** "LIST@N" is row N of a list (scrolled into view), "LIST@N/ID" the view ID in that row. */
    private static View row(Activity act, String entry) throws InterruptedException {
        String[] p = entry.split("[@/]");
        RecyclerView rv = act.findViewById(act.getResources().getIdentifier(p[0], "id", act.getPackageName()));
        rv.scrollToPosition(Integer.parseInt(p[1]));
        settle();
        View row = rv.findViewHolderForAdapterPosition(Integer.parseInt(p[1])).itemView;
        return p.length > 2 ? row.findViewById(act.getResources().getIdentifier(p[2], "id", act.getPackageName())) : row;
    }

    /** Lets network replies arrive and be delivered on the main looper. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Tells a web view's client that the page it was told to load has started and finished. */
    private static void pageLoaded(WebView w) {
        String url = w == null ? null : shadowOf(w).getLastLoadedUrl();
        if (url == null) return;
        shadowOf(w).pushEntryToHistory(url);
        shadowOf(w).getWebViewClient().onPageStarted(w, url, null);
        shadowOf(w).getWebViewClient().onPageFinished(w, url);
    }

    /** A link tapped in the page: the client may take it, else the web view goes there. */
    private static void tapLink(WebView w, String url) {
        String before = shadowOf(w).getLastLoadedUrl();
        if (!shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, url)) w.loadUrl(url);
        if (!shadowOf(w).getLastLoadedUrl().equals(before)) pageLoaded(w);
    }

    private static WebView web(View v) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = web(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return v instanceof WebView ? (WebView) v : null;
    }

    private static void print(Activity act, String when) {
        StringBuilder sb = new StringBuilder("== " + act.getClass().getSimpleName() + " (" + when + ")"
                + (act.isFinishing() ? " finishing" : "") + "\n");
        texts(act.getWindow().getDecorView(), sb);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            sb.append("-- dialog:\n");
            texts(dialog.getWindow().getDecorView(), sb);
        }
        WebView w = web(act.getWindow().getDecorView());
        if (w != null && shadowOf(w).getLastLoadedUrl() != null) sb.append("-- page: ").append(shadowOf(w).getLastLoadedUrl())
                .append(' ').append(shadowOf(w).getLastAdditionalHttpHeaders()).append('\n');
        if (ShadowToast.getTextOfLatestToast() != null) sb.append("-- toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        Intent next = shadowOf(act).getNextStartedActivity();
        if (next != null && next.getComponent() != null) started = next;
        if (next != null) sb.append("-- started: ").append(next.getComponent() != null ? next.getComponent().getShortClassName() : next.getAction() + " " + next.getData()).append(' ').append(next.getExtras()).append('\n');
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
