/*
 * Robolectric tests of QRLSearch and its result pages, run against a catalogue database reset
 * before each test. A query is typed into R.id.qrlsearch_query and submitted as an IME search
 * action. Results load asynchronously, so each test polls with waitFor until the page headers end
 * in the expected bracketed count, then reads rows built from the list adapters. The tests cover
 * matching and empty queries, results that match only through a LIKE pattern, and what the
 * document and product rows start. The last test checks that an earlier query's results are not
 * written over the pages again when stored rows change.
 */
package com.selnenia.search;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.selnenia.qrcode.QRLHomeActivity;
import com.selnenia.qrcode.R;

import org.junit.Before;
import app.favorites.CatalogueData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static app.favorites.CatalogueData.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Before
    public void freshDatabase() throws Exception {
        // Clears the database so each test's product, document and video ids start from nothing.
        CatalogueData.freshDatabase();
    }


    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Builds row 0 from the adapter with no convertView. It assumes at least one result, so
     * callers first wait for a non-zero header count.
     */
    static View firstRowView(View page, int listId) {
        ListView list = page.findViewById(listId);
        return list.getAdapter().getView(0, null, list);
    }

    /**
     * Reads the textView1 label of the first row, the result name the assertions compare.
     */
    static String firstRow(View page, int listId) {
        return text(firstRowView(page, listId), R.id.textView1);
    }

    @Test
    public void aQueryListsMatchingProductsDocumentsAndVideosAndAnUnknownOneNothing() throws Exception {
        // Two products share category 91, and only "Gizmo Pro" matches the query.
        product(9101, 91, "Gizmo Pro");
        product(9102, 91, "Sprocket");
        document(910101, 9101, "Gizmo Pro guide");
        video(910102, 9101, "Gizmo Pro unboxing");
        QRLSearch search = Robolectric.buildActivity(QRLSearch.class).setup().get();

        search(search, "gizmo pro");
        // SearchAllFragment.getInstance() is read after the search, and its view holds the
        // products, documents and videos sections together.
        View all = SearchAllFragment.getInstance().getView();
        // Each section header ends with its count in brackets, so "[1]" on all three means every
        // query has returned one row.
        waitFor(() -> text(all, R.id.productHeaderTitle).endsWith("[1]")
                && text(all, R.id.documentHeaderTitle).endsWith("[1]")
                && text(all, R.id.videoHeaderTitle).endsWith("[1]"));
        assertEquals("Gizmo Pro", firstRow(all, R.id.listview_search));
        assertEquals("Gizmo Pro guide", firstRow(all, R.id.listview_searchDocument));
        assertEquals("Gizmo Pro unboxing", firstRow(all, R.id.listview_searchVideo));
        // produsearch_layout is VISIBLE while products match; the empty query later turns it GONE.
        assertEquals(View.VISIBLE, all.findViewById(R.id.produsearch_layout).getVisibility());

        // a document result opens that document at its path
        firstRowView(all, R.id.listview_searchDocument).performClick();
        // The document row starts a VIEW intent whose URL is built from document id 910101, ending
        // in ".pdf".
        Intent document = shadowOf(search).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, document.getAction());
        assertEquals("https://docs.example/files/en-us/910101.pdf", document.getDataString());
        // a product result opens home showing that product's details
        firstRowView(all, R.id.listview_search).performClick();
        // The intent the product row started is used to build a real home instance, which must
        // show "Gizmo Pro" in productText once it has loaded.
        QRLHomeActivity home = Robolectric.buildActivity(QRLHomeActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        waitFor(() -> home.findViewById(R.id.productText) != null
                && text(home.getWindow().getDecorView(), R.id.productText).equals("Gizmo Pro"));

        // The same page is reused; a query with no matches drops all three counts to "[0]" and
        // hides all three sections.
        search(search, "no such thing");
        waitFor(() -> text(all, R.id.productHeaderTitle).endsWith("[0]")
                && text(all, R.id.documentHeaderTitle).endsWith("[0]")
                && text(all, R.id.videoHeaderTitle).endsWith("[0]"));
        assertEquals(View.GONE, all.findViewById(R.id.produsearch_layout).getVisibility());
        assertEquals(View.GONE, all.findViewById(R.id.documentsearch_layout).getVisibility());
        assertEquals(View.GONE, all.findViewById(R.id.videosearch_layout).getVisibility());
    }

    /**
     * Sets the text and fires onEditorAction with IME_ACTION_SEARCH, the same path as the
     * keyboard's search key. Setting text alone is not treated as a submitted query here.
     */
    static void search(QRLSearch search, String text) {
        EditText query = search.findViewById(R.id.qrlsearch_query);
        query.setText(text);
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aVideoThatTheQueryMatchesOnlyAsAPatternIsListed() throws Exception {
        // the search's LIKE reads % as any text, so "50%" finds "PSU 500 W swap"
        video(930102, 9301, "PSU 500 W swap");
        // Only a video row is stored; 9301 has no product row, so only the video count is awaited.
        QRLSearch search = Robolectric.buildActivity(QRLSearch.class).setup().get();
        search(search, "50%");
        View all = SearchAllFragment.getInstance().getView();
        waitFor(() -> text(all, R.id.videoHeaderTitle).endsWith("[1]"));
        assertEquals("PSU 500 W swap", firstRow(all, R.id.listview_searchVideo));
    }

    @Test
    public void anEarlierQueryNoLongerOverwritesThePagesWhenStoredRowsChange() throws Exception {
        product(9201, 92, "Gizmo Pro");
        product(9202, 92, "Sprocket");
        document(920101, 9201, "Gizmo Pro guide");
        document(920201, 9202, "Sprocket guide");
        video(920102, 9201, "Gizmo Pro unboxing");
        video(920202, 9202, "Sprocket unboxing");
        QRLSearch search = Robolectric.buildActivity(QRLSearch.class).setup().get();
        // on the documents page, the products and videos pages are made too
        ((ViewPager) search.findViewById(R.id.qrlsearch_pager)).setCurrentItem(2, false);
        idle();
        // The three page instances are captured once and reused, so the watchers below attach to
        // the same views the wait checks.
        Fragment[] pages = {SearchProductFragment.getInstance(), SearchDocumentFragment.getInstance(), VideoSearchFragment.getInstance()};
        search(search, "gizmo pro");
        // Two queries run back to back; the wait passes only when every page shows one row
        // beginning "Sprocket", so the later query's results are on screen.
        search(search, "sprocket");
        waitFor(() -> {
            for (Fragment page : pages) {
                if (!text(page.getView(), R.id.productHeaderTitle).endsWith("[1]")
                        || !firstRow(page.getView(), R.id.listview_search).startsWith("Sprocket")) return false;
            }
            return true;
        });

        // From here on every text the three product headers receive is recorded.
        List<String> headers = new ArrayList<>();
        for (Fragment page : pages) {
            ((TextView) page.getView().findViewById(R.id.productHeaderTitle)).addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                public void onTextChanged(CharSequence s, int start, int before, int count) { }
                public void afterTextChanged(Editable s) { headers.add(s.toString()); }
            });
        }
        // rows that only the earlier query finds
        product(9203, 92, "Gizmo Pro 2");
        document(920301, 9203, "Gizmo Pro 2 guide");
        video(920302, 9203, "Gizmo Pro 2 unboxing");
        // At least three header updates must arrive after the insert. The short sleep and idle
        // then let any late update land too.
        waitFor(() -> headers.size() >= 3);
        Thread.sleep(300);
        idle();
        for (String header : headers) {
            // Every recorded header must still end in "[1]", the count for "sprocket". If "gizmo
            // pro" ran again after the insert it would find Gizmo Pro and Gizmo Pro 2 and write
            // "[2]".
            assertTrue(header, header.endsWith("[1]"));
        }
    }
}
