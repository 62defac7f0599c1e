package com.selnenia.dashboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selnenia.qrcode.QRLHomeActivity;
import com.selnenia.qrcode.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Job 6: the dashboard's most-viewed list comes from the web API. */
@RunWith(RobolectricTestRunner.class)
public class MostViewedTest {
    private final StandInServer server = StandInServer.ensureStarted();

    @After
    public void reset() {
        server.failMostViewed(false);
    }

    private static View dashboard(int visibleId) throws InterruptedException {
        QRLHomeActivity home = Robolectric.setupActivity(QRLHomeActivity.class);
        View list = home.findViewById(R.id.mostview_layout);
        for (int i = 0; i < 100 && home.findViewById(visibleId).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    @Test
    public void showsTheFirstThreeMostViewedProducts() throws Exception {
        View layout = dashboard(R.id.mostview_layout);
        ListView list = layout.findViewById(R.id.listview_search);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Rack Server RS-740",
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textView1)).getText().toString());
    }

    @Test
    public void aFailedRequestLeavesTheListHidden() throws Exception {
        server.failMostViewed(true);
        View layout = dashboard(R.id.no_most_view_relative);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, layout.getVisibility());
    }
}
