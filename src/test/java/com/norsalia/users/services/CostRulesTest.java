/*
 * Tests CostRulesAct opened with flag 1. One test checks how rule groups are laid out in
 * title_recycleView; the other checks the toasts for a server error and for a network failure.
 * start() builds and resumes the activity from a fresh intent each time.
 */
package com.norsalia.users.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.norsalia.users.R;
import com.norsalia.users.TestSupport;
import com.norsalia.users.activitys.CostRulesAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CostRulesTest {

    private static CostRulesAct start() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CostRulesAct.class).putExtra("flag", 1);
        return Robolectric.buildActivity(CostRulesAct.class, i).setup().get();
    }

    // The flag's rules are listed by group; type 1's third group (恶劣天气附加费) has no rows: it takes no space, divider included.
    @Test
    public void emptyGroupTakesNoSpace() throws Exception {
        TestSupport.backend();
        RecyclerView rv = start().findViewById(R.id.title_recycleView);
        // Rows bind after the reply arrives, so the test waits until the third group exists.
        TestSupport.waitFor(() -> rv.findViewHolderForAdapterPosition(2) != null);
        View full = rv.findViewHolderForAdapterPosition(0).itemView, empty = rv.findViewHolderForAdapterPosition(2).itemView;
        assertTrue(full.getHeight() > 0 && full.findViewById(R.id.title_tv).isShown());
        assertEquals("基础配送费", ((TextView) full.findViewById(R.id.title_tv)).getText().toString());
        // The decorated height covers the item and its decoration, so 0 means the divider takes no
        // space either.
        assertEquals(0, rv.getLayoutManager().getDecoratedMeasuredHeight(empty));
        assertEquals(View.GONE, empty.findViewById(R.id.title_tv).getVisibility());
    }

    // A failed reply (here the server's 500) toasts its text; a network failure toasts bad_network.
    @Test
    public void failuresToast() throws Exception {
        BackendServer server = TestSupport.backend();
        synchronized (server) {
            // Without costRules in its data the server fails the request.
            server.data.remove("costRules");
        }
        start();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("服务器内部错误"));
        // Nothing listens on port 1 of the loopback address, so the request fails at the network
        // level. The property stays set until the next TestSupport.backend() call.
        System.setProperty("api.host", "http://127.0.0.1:1");
        CostRulesAct act = start();
        TestSupport.waitFor(() -> act.getString(R.string.bad_network).equals(ShadowToast.getTextOfLatestToast()));
    }
}
