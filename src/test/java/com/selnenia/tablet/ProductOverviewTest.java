/*
 * Tests the tablet screens ProductOverview and ProductOverviewOMM against a catalogue database
 * reset before each test. Product, video and document rows are inserted first, then the screen is
 * built with intent extras. The tests poll with waitFor until its asynchronously loaded name and
 * video rows appear. They check tab badges, bookmark toggling and the share text, and that an
 * unknown product id finishes both screens. GridAutofitLayoutManager is measured alone to show how
 * it picks a column count. videoRows finds the video list inside the view pager for both screen
 * types.
 */
package com.selnenia.tablet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.selnenia.qrcode.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.favorites.FavoriteVideoAdapter;

import static app.favorites.CatalogueData.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductOverviewTest {

    @Before
    public void freshDatabase() throws Exception {
        // Clears the rows earlier tests inserted, so each product id is unknown until a test adds
        // it.
        app.favorites.CatalogueData.freshDatabase();
    }

    @Test
    public void overviewShowsTheProductItsCountsAndVideosAndTogglesItsBookmark() throws Exception {
        // One video and one document for product 9101, so each of the two tabs shows a badge of
        // "1".
        product(9101, 91, "Switch S");
        video(910101, 9101, "Switch S setup");
        document(910102, 9101, "Switch S manual");
        // Product_ID is sent as the string "9101".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductOverview.class)
                .putExtra("Product_ID", "9101").putExtra("Category_Name", "Switches").putExtra("PRE_SCREEN", "HOME");
        ProductOverview activity = Robolectric.buildActivity(ProductOverview.class, intent).setup().get();

        TextView name = activity.findViewById(R.id.tv4);
        // The product name loads asynchronously, so the test polls for it before checking the rest
        // of the screen.
        waitFor(() -> "Switch S".contentEquals(name.getText()));
        assertEquals("Switches", ((TextView) activity.findViewById(R.id.tv3)).getText().toString());
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("1", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.badge)).getText().toString());
        assertEquals("1", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.badge)).getText().toString());
        waitFor(() -> videoRows(activity).size() == 1);
        assertEquals("[Switch S setup]", videoRows(activity).toString());

        // The bookmark control toggles: the first click stores the product's bookmark (count 1),
        // the second removes it (count 0).
        activity.findViewById(R.id.fav_img_layout).performClick();
        assertEquals(1L, bookmark("product", "productId", 9101));
        activity.findViewById(R.id.fav_img_layout).performClick();
        assertEquals(0L, bookmark("product", "productId", 9101));

        activity.findViewById(R.id.share_img_layout).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is the product name, a newline, then a detail URL ending in the product
        // id 9101.
        assertEquals("Switch S\nhttps://products.example/Product/Detail/9101", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void anIdWithNoProductClosesEitherOverview() throws Exception {
        // Id 9999 was never inserted; the same intent, with an empty videoIDList, is sent to both
        // screen types.
        Intent intent = new Intent().putExtra("Product_ID", "9999").putExtra("Category_Name", "Switches")
                .putExtra("videoIDList", new String[0]).putExtra("PRE_SCREEN", "HOME");
        ProductOverview overview = Robolectric.buildActivity(ProductOverview.class, intent).setup().get();
        ProductOverviewOMM help = Robolectric.buildActivity(ProductOverviewOMM.class, intent).setup().get();
        // Both screens must finish on their own once the lookup finds no product.
        waitFor(() -> overview.isFinishing() && help.isFinishing());
    }

    @Test
    public void helpVideosOverviewShowsTheProductNameAndItsVideos() throws Exception {
        product(9201, 92, "Printer P");
        video(920101, 9201, "Printer P paper jam");
        // The OMM screen also takes VideoID, videoIDList, errorCode and APP_TYPE. Its title view
        // qrl_help_videos shows the product name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductOverviewOMM.class)
                .putExtra("Product_ID", "9201").putExtra("VideoID", "920101")
                .putExtra("videoIDList", new String[]{"920101"}).putExtra("errorCode", "E1")
                .putExtra("APP_TYPE", "OMM").putExtra("PRE_SCREEN", "HOME");
        ProductOverviewOMM activity = Robolectric.buildActivity(ProductOverviewOMM.class, intent).setup().get();

        TextView title = activity.findViewById(R.id.qrl_help_videos);
        waitFor(() -> "Printer P".contentEquals(title.getText()));
        waitFor(() -> videoRows(activity).size() == 1);
        assertEquals("[Printer P paper jam]", videoRows(activity).toString());
    }

    @Test
    public void autofitGridFitsItsColumnsToItsWidth() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(activity);
        // Built with 300 as its column width, and the grid has four items to lay out.
        GridAutofitLayoutManager grid = new GridAutofitLayoutManager(activity, 300) {};
        list.setLayoutManager(grid);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) { return new RecyclerView.ViewHolder(new View(activity)) {}; }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            public int getItemCount() { return 4; }
        });
        // An exact 1000 by 500 measure and layout runs the layout pass that sets the span count.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 500);
        // Whole columns only: 3 × 300 = 900 fits in 1000 and 4 × 300 = 1200 does not, so the span
        // count is 3.
        assertEquals(3, grid.getSpanCount());
    }

    /** Rows of the pager page that lists videos. */
    static List<String> videoRows(Activity activity) {
        // Looks through the pager's current child pages for the RecyclerView whose adapter is a
        // FavoriteVideoAdapter and returns its video names. If no such page exists yet it returns
        // an empty list, so callers can poll until the size is 1.
        ViewGroup pager = activity.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.recycler_view_favorite);
            if (list != null && list.getAdapter() instanceof FavoriteVideoAdapter) return rows(list, R.id.txtView_videoName);
        }
        return new ArrayList<>();
    }
}
