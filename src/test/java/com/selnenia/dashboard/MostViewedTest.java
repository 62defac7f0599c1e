/*
 * Checks the home dashboard against StandInServer and the app database. The most-viewed list fills
 * from the server's answer, or stays hidden when the server is set to fail. The recent-bookmark
 * list's load-more control is also checked. Each test builds a new QRLHomeActivity and then polls,
 * idling the main looper, because the request and the database reads finish on other threads and
 * post their results back. The failure switch lives on the server, so the @After hook turns it off
 * for the next test.
 */
package com.selnenia.dashboard;

import static app.favorites.CatalogueData.*;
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

/** Job 6: the dashboard's most-viewed list comes from the web API, and its recent bookmarks. */
@RunWith(RobolectricTestRunner.class)
public class MostViewedTest {
    private final StandInServer server = StandInServer.ensureStarted();

    @After
    public void reset() {
        server.failMostViewed(false);
    }

    /** Home's dashboard, once the most-viewed request has come back and shown what it brings. */
    private static View dashboard(java.util.function.Predicate<View> done) throws InterruptedException {
        // Polls at most 100 times with 50 ms sleeps, about 5 seconds, idling the looper so posted
        // callbacks run. The layout is returned whether or not done ever held, so callers assert
        // on it themselves.
        QRLHomeActivity home = Robolectric.setupActivity(QRLHomeActivity.class);
        View layout = home.findViewById(R.id.mostview_layout);
        for (int i = 0; i < 100 && !done.test(layout); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return layout;
    }

    @Test
    public void showsTheFirstThreeMostViewedProducts() throws Exception {
        View layout = dashboard(l -> ((ListView) l.findViewById(R.id.listview_search)).getAdapter().getCount() == 3);
        ListView list = layout.findViewById(R.id.listview_search);
        assertEquals(3, list.getAdapter().getCount());
        // getView with a null convertView builds row 0 afresh, so its textView1 shows the first
        // item's title.
        assertEquals("Rack Server RS-740",
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textView1)).getText().toString());
    }

    @Test
    public void aFailedRequestLeavesTheListHidden() throws Exception {
        server.failMostViewed(true);
        // A predicate that never holds makes the helper spend its whole 5 seconds, which gives the
        // failed response time to arrive before visibility is checked.
        View layout = dashboard(l -> false);
        assertEquals(View.GONE, layout.getVisibility());
    }

    @Test
    public void loadMoreWithOneBookmarkListsJustThatOne() throws Exception {
        freshDatabase();
        product(8101, 81, "Router A");
        // With product 8101 as the only bookmark, the recent list has one row, so load more has
        // nothing to add and its control is hidden.
        offMain(() -> { db().getProductDao().updateBookmark(8101, true, 1); return null; });
        QRLHomeActivity home = Robolectric.setupActivity(QRLHomeActivity.class);
        View recent = home.findViewById(R.id.recentsearch_layout);
        ListView list = recent.findViewById(R.id.listview_search);
        waitFor(() -> list.getAdapter().getCount() == 1);
        recent.findViewById(R.id.loadmoreProduct).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, recent.findViewById(R.id.loadmoreProduct).getVisibility());
    }
}
