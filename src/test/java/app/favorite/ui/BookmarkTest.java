/*
 * Robolectric tests of the heart (bookmark) toggle, both on a product list and on the bookmarks
 * pages. Each test seeds rows through CatalogueData and hosts a screen in the home activity. It
 * waits for the Room-backed lists to fill, clicks heart views, and reads the stored bookmark
 * column back with SQL. The pages are found by their adapter type, because the pager's children
 * are not in page order.
 */
package app.favorite.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.favorites.BookmarkListAdapter;
import app.favorites.FavoriteDocumentAdapter;
import app.favorites.FavoriteVideoAdapter;
import app.favorites.ProductListAdapter;
import app.favorites.ProductListFragment;

import com.selnenia.db.model.Account;
import com.selnenia.qrcode.R;

import org.junit.Before;
import app.favorites.CatalogueData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import static app.favorites.CatalogueData.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {
    @Before
    public void freshDatabase() throws Exception {
        // Drops the database singleton left by the previous test, so each test starts with only
        // the rows it inserts.
        CatalogueData.freshDatabase();
    }


    @Test
    public void heartInProductListBookmarksAndTheBookmarksPageRemovesIt() throws Exception {
        product(8101, 81, "Lamp A");
        product(8102, 81, "Lamp B");
        ProductListFragment list = new ProductListFragment();
        Bundle args = new Bundle();
        // c_id selects category 81, so the list shows exactly the two lamps inserted above.
        args.putLong("c_id", 81);
        args.putString("c_title", "Lamps");
        list.setArguments(args);
        FragmentActivity activity = host(list);

        RecyclerView products = activity.findViewById(R.id.list_productView);
        waitFor(() -> products.getChildCount() == 2);
        // The row position is looked up by text because the order in which the list shows the
        // lamps is not asserted.
        int lampA = rows(products, R.id.txtView_productList_productName).indexOf("Lamp A");
        products.getChildAt(lampA).findViewById(R.id.imgView_favorite_productlist_test).performClick();
        assertEquals(1, bookmark("product", "productId", 8101));
        // Only the tapped product changes; its sibling stays unbookmarked.
        assertEquals(0, bookmark("product", "productId", 8102));

        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new FavoriteTabFragment()).commit();
        idle();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The first pager child is the "all" bookmarks page, the only page created and laid out
        // right after the switch.
        RecyclerView all = pager.getChildAt(0).findViewById(R.id.recycler_view_favorite);
        waitFor(() -> all.getAdapter() instanceof BookmarkListAdapter && all.getChildCount() > 0);
        List<String> names = rows(all, R.id.txtView_videoName);
        all.getChildAt(names.indexOf("Lamp A")).findViewById(R.id.imgView_favorite_productlist_test).performClick();

        assertEquals(0, bookmark("product", "productId", 8101));
        // The list refreshes from LiveData after the background update, so the test polls until
        // the row disappears.
        waitFor(() -> !rows(all, R.id.txtView_videoName).contains("Lamp A"));
        assertFalse(rows(all, R.id.txtView_videoName).contains("Lamp A"));
    }

    static RecyclerView serviceTagList(ViewPager pager) {
        return page(pager, ServiceTagAdapter.class);
    }

    /** The list of the bookmarks page whose adapter is of the given type. */
    static RecyclerView page(ViewPager pager, Class<?> adapterType) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.recycler_view_favorite);
            if (list != null && adapterType.isInstance(list.getAdapter())) return list;
        }
        return null;
    }

    /**
     * Inserts the service tag already bookmarked, so it shows on the service-tag page without a
     * separate update.
     */
    static void serviceTag(String tag) throws Exception {
        Account account = new Account();
        account.setType("ServiceTag");
        account.setServiceTag(tag);
        account.setThumbnailUrl("https://img.example/" + tag + ".png");
        account.setBookmark(true);
        offMain(() -> { db().getServiceTagDao().insertServiceTags(Collections.singletonList(account)); return null; });
    }

    @Test
    public void heartOnAServiceTagRowClearsThatTagAndKeepsTheOther() throws Exception {
        for (String tag : new String[]{"AAA1111", "BBB2222"}) {
            serviceTag(tag);
        }
        FragmentActivity activity = host(new FavoriteTabFragment());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Index 4 is the fifth page, the service-tag list.
        pager.setCurrentItem(4);
        idle();
        waitFor(() -> serviceTagList(pager) != null && serviceTagList(pager).getChildCount() == 2);
        RecyclerView tags = serviceTagList(pager);
        int first = rows(tags, R.id.txtView_videoName).indexOf("AAA1111");
        tags.getChildAt(first).findViewById(R.id.imgView_favorite_productlist_test).performClick();

        // The bookmark update runs off the main thread, so the stored value is polled rather than
        // read once.
        waitFor(() -> bookmark("servicetag", "serviceTag", "AAA1111") == 0);
        assertEquals(1, bookmark("servicetag", "serviceTag", "BBB2222"));
        waitFor(() -> rows(tags, R.id.txtView_videoName).equals(Collections.singletonList("BBB2222")));
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void eachBookmarksPageBindingItsFirstRowAgainKeepsEveryRowsOwnTexts() throws Exception {
        for (long id : new long[]{8201, 8202}) {
            product(id, 82, "Lamp " + id);
            // Video and document ids are derived from the product id; for 8201 the video is 82010
            // and the document 82011.
            video(id * 10, id, "Lamp video " + id);
            document(id * 10 + 1, id, "Lamp manual " + id);
            offMain(() -> {
                db().getProductDao().updateBookmark(id, true, id);
                db().getVideoDao().updateBookmark(id * 10, true, id);
                db().getDocumentDao().updateBookmark(id * 10 + 1, true, id);
                return null;
            });
            serviceTag("TAG" + id);
        }
        FragmentActivity activity = host(new FavoriteTabFragment());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Ordered as the bookmarks pages are, so index i is the page selected by
        // setCurrentItem(i).
        Class<?>[] adapters = {BookmarkListAdapter.class, ProductListAdapter.class, FavoriteVideoAdapter.class,
                FavoriteDocumentAdapter.class, ServiceTagAdapter.class};
        for (int i = 0; i < adapters.length; i++) {
            Class<?> adapter = adapters[i];
            int text = adapter == ProductListAdapter.class ? R.id.txtView_productList_productName : R.id.txtView_videoName;
            pager.setCurrentItem(i);
            // The "all" page holds all four kinds: 2 products + 2 videos + 2 documents + 2 service
            // tags = 8 rows; every other page holds 2.
            waitFor(() -> page(pager, adapter) != null && page(pager, adapter).getChildCount() == (adapter == BookmarkListAdapter.class ? 8 : 2));
            RecyclerView list = page(pager, adapter);
            List<String> shown = rows(list, text);
            // the list binds its first row again, as on a change to that row
            list.getAdapter().notifyItemChanged(0, "changed");
            idle();
            // The adapter name is the failure message, so a failing page is identified.
            assertEquals(adapter.getSimpleName(), shown, rows(list, text));
        }
    }

    @Test
    public void theLastVideoOrDocumentUnbookmarkedLeavesNoRowOnItsEmptyPage() throws Exception {
        video(8301, 83, "Desk video");
        document(8302, 83, "Desk manual");
        offMain(() -> {
            db().getVideoDao().updateBookmark(8301, true, 1);
            db().getDocumentDao().updateBookmark(8302, true, 1);
            return null;
        });
        FragmentActivity activity = host(new FavoriteTabFragment());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Selecting the documents page (index 3) also creates its neighbour, the videos page
        // (index 2), so both lists can be found.
        pager.setCurrentItem(3);
        waitFor(() -> page(pager, FavoriteDocumentAdapter.class) != null && page(pager, FavoriteDocumentAdapter.class).getChildCount() == 1
                && page(pager, FavoriteVideoAdapter.class) != null && page(pager, FavoriteVideoAdapter.class).getChildCount() == 1);
        RecyclerView documents = page(pager, FavoriteDocumentAdapter.class);
        RecyclerView videos = page(pager, FavoriteVideoAdapter.class);
        RecyclerView[] lists = {documents, videos};
        // a heart tapped before the changed list has laid its rows out again does nothing
        for (RecyclerView list : lists) {
            list.getAdapter().notifyDataSetChanged();
            list.getChildAt(0).findViewById(R.id.imgView_favorite_productlist_test).performClick();
        }
        // Both bookmarks are still set, which shows the taps made before layout had no effect.
        assertEquals(1, bookmark("document", "documentId", 8302));
        assertEquals(1, bookmark("video", "videoId", 8301));
        // Running the looper lets both lists lay their rows out again, so the next taps reach
        // bound rows.
        idle();
        for (RecyclerView list : lists) {
            list.getChildAt(0).findViewById(R.id.imgView_favorite_productlist_test).performClick();
        }

        for (RecyclerView list : lists) {
            // The empty-state view is a sibling of the list under the same parent.
            View empty = ((View) list.getParent()).findViewById(R.id.noFavorite_layout);
            waitFor(() -> empty.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, list.getVisibility());
        }
        assertEquals(0, bookmark("document", "documentId", 8302));
        assertEquals(0, bookmark("video", "videoId", 8301));
    }
}
