/*
 * Checks that the walk-through pager holds three pages and that skipping finishes the activity and
 * stores the walk-through as turned off.
 */
package com.selnenia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.selnenia.qrcode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalkThroughTest {

    @Test
    public void showsThreePagesAndSkipTurnsItOff() {
        WalkThrough activity = Robolectric.setupActivity(WalkThrough.class);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());

        // Skip must both finish this activity and clear the AppPreferences flag, which the fresh
        // instance below reads during setup.
        activity.findViewById(R.id.btn_skip).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(new AppPreferences(activity).isWalkThroughEnabled());
        // once turned off, the next start closes at once
        assertTrue(Robolectric.setupActivity(WalkThrough.class).isFinishing());
    }
}
