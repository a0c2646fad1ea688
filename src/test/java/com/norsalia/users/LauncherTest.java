/*
 * Checks that the launcher activity WaimaiMainTabAct, taken through setup, runs under
 * CommonApplication, shows 首页 as its title and leaves ContactUtils.isStartCompleted set. That flag
 * is the one the clipboard check waits for.
 */
package com.norsalia.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.norsalia.users.activitys.WaimaiMainTabAct;
import com.norsalia.users.base.CommonApplication;
import com.norsalia.users.base.ContactUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherStartsUnderTheApplication() {
        WaimaiMainTabAct act = Robolectric.buildActivity(WaimaiMainTabAct.class).setup().get();
        assertTrue(act.getApplication() instanceof CommonApplication);
        assertEquals("首页", ((TextView) act.findViewById(R.id.title_tv)).getText().toString());
        assertTrue(ContactUtils.isStartCompleted);
    }
}
