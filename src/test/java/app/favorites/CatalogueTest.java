/*
 * Robolectric tests of the catalogue path. One walks from the category grid to a category's
 * product list, shares a product, and opens its details with video and document pages. The other
 * checks that rebinding the first row of a product's "all" page keeps each row's text. Data is
 * seeded through CatalogueData, and each screen is waited on until its Room-backed lists are
 * filled.
 */
package app.favorites;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selnenia.qrcode.R;
import com.selnenia.tablet.ExpandableHeightGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static app.favorites.CatalogueData.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    @Before
    public void freshDatabase() throws Exception {
        CatalogueData.freshDatabase();
    }


    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void categoryToProductListToDetailsShowsThatProductsVideosAndDocuments() throws Exception {
        category(71, "Routers");
        category(72, "Switches");
        category(73, "Servers");
        category(74, "Storage");
        product(7101, 71, "Router A");
        product(7102, 71, "Router B");
        video(710101, 7101, "Router A setup");
        video(710201, 7102, "Router B setup");
        document(710102, 7101, "Router A manual");
        document(710202, 7102, "Router B manual");

        FragmentActivity activity = host(new CategoryFragment());
        ExpandableHeightGridView grid = activity.findViewById(R.id.recycler_view_category);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        idle();
        // One laid-out child per category, four in all.
        assertEquals(4, grid.getChildCount());
        ProductCategoryAdapter categories = (ProductCategoryAdapter) grid.getAdapter();
        int routers = -1;
        // The Routers position is found by title because the grid's order is not asserted.
        for (int i = 0; i < categories.getCount(); i++) {
            if (categories.getItem(i).getTitle().equals("Routers")) routers = i;
        }
        // getView builds a row for that position together with its click listener, and clicking
        // its productCategory view opens the product list.
        categories.getView(routers, null, grid).findViewById(R.id.productCategory).performClick();
        idle();

        RecyclerView products = activity.findViewById(R.id.list_productView);
        // Category 71 holds two products, Router A and Router B.
        waitFor(() -> products.getAdapter() != null && products.getChildCount() == 2);
        assertEquals("Routers", ((TextView) activity.findViewById(R.id.categoryTitle)).getText().toString());
        int routerA = rows(products, R.id.txtView_productList_productName).indexOf("Router A");
        // Router A has one video (710101), so its count reads "1".
        assertEquals("1", ((TextView) products.getChildAt(routerA).findViewById(R.id.videoCount)).getText().toString());
        // sharing a product (job 17): the chooser gets its name and link
        products.getChildAt(routerA).findViewById(R.id.imgView_share_productlist_test).performClick();
        // The started activity is the chooser; the intent being shared sits inside it as
        // EXTRA_INTENT.
        android.content.Intent chooser = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        // The shared text is the product name, a newline, and a link ending in the product id
        // 7101.
        assertEquals("Router A\nhttps://catalog.example/#/product/overview/1/7101",
                ((android.content.Intent) chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT)).getStringExtra(android.content.Intent.EXTRA_TEXT));
        products.getChildAt(routerA).findViewById(R.id.productListLayout).performClick();
        idle();

        assertEquals("Router A", ((TextView) activity.findViewById(R.id.productText)).getText().toString());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Page 1 of the details pager lists the product's videos and page 2 its documents.
        pager.setCurrentItem(1);
        waitFor(() -> videoRows(pager).size() == 1);
        // Only Router A's video appears, not Router B's, so the details page filters by product.
        assertEquals("[Router A setup]", videoRows(pager).toString());
        pager.setCurrentItem(2);
        waitFor(() -> pageRows(pager, 2).size() == 1);
        assertEquals("[Router A manual]", pageRows(pager, 2).toString());
    }

    static List<String> videoRows(ViewPager pager) {
        return pageRows(pager, 1);
    }

    /**
     * Page 1 matches the video adapter and any other page number the document adapter. An empty
     * list comes back when no match is laid out, so waitFor keeps polling.
     */
    static List<String> pageRows(ViewPager pager, int page) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            RecyclerView list = child.findViewById(R.id.recycler_view_favorite);
            if (list != null && list.getAdapter() != null
                    && (page == 1 ? list.getAdapter() instanceof FavoriteVideoAdapter : list.getAdapter() instanceof FavoriteDocumentAdapter)) {
                return rows(list, R.id.txtView_videoName);
            }
        }
        return new ArrayList<>();
    }

    @Test
    public void theAllPageOfAProductBindingItsFirstRowAgainKeepsEveryRowsOwnTexts() throws Exception {
        product(7201, 72, "Hub A");
        video(720101, 7201, "Hub A setup");
        document(720102, 7201, "Hub A manual");
        ProductListFragment list = new ProductListFragment();
        android.os.Bundle args = new android.os.Bundle();
        // Only the category id is passed; no title is needed for the list to load.
        args.putLong("c_id", 72);
        list.setArguments(args);
        FragmentActivity activity = host(list);
        RecyclerView products = activity.findViewById(R.id.list_productView);
        waitFor(() -> products.getChildCount() == 1);
        products.getChildAt(0).findViewById(R.id.productListLayout).performClick();
        idle();

        ViewPager pager = activity.findViewById(R.id.viewpager);
        RecyclerView all = pager.getChildAt(0).findViewById(R.id.recycler_view_favorite);
        // The "all" page shows the product's one video and one document, so two rows.
        waitFor(() -> all.getAdapter() instanceof FavoriteGridAdapter && all.getChildCount() == 2);
        List<String> shown = rows(all, R.id.txtView_videoName);
        // the list binds its first row again, as on a change to that row
        all.getAdapter().notifyItemChanged(0, "changed");
        idle();
        assertEquals(shown, rows(all, R.id.txtView_videoName));
    }
}
