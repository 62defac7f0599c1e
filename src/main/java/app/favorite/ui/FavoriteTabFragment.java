/*
 * Hosts five favorite pages (All, products, videos, documents and service tags) in a
 * CustomViewPager, with a TabLayout whose tabs carry custom views. The colour of each tab's label
 * marks the selected tab. Tapping a tab runs selectTab, which moves the pager to the same index
 * and recolours the labels. Swiping the pager selects the matching tab through
 * TabLayoutOnPageChangeListener, which in turn reaches selectTab. The selected position is saved
 * under tabKey and restored when the view is created, and onResume applies it. The close button
 * and the see-list link both switch the activity's bottom navigation to another item.
 */
package app.favorite.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.favorites.CategoryFragment;

import com.selnenia.qrcode.R;
import com.selnenia.tablet.CustomViewPager;
import com.selnenia.ui.AppPreferences;
import com.selnenia.ui.DebugLog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

public class FavoriteTabFragment extends Fragment {

    String logTag = "FavoriteFragment_tablet";

    /**
     * Label views inside the custom tab views, recoloured by selectTab to show which tab is
     * selected.
     */
    TextView allLabel;
    TextView productsLabel;
    TextView videosLabel;
    TextView documentsLabel;
    TextView serviceTagsLabel;

    TabLayout tabLayout;
    TabPagerAdapter pagerAdapter;
    CustomViewPager viewPager;

    /**
     * The host activity, set in onCreate and used to build AppPreferences.
     */
    Context context;

    RelativeLayout noFavoriteLayout;
    RelativeLayout favoriteAddLayout;

    TextView seeProductList;
    ImageView closeButton;

    /**
     * Bundle key for the selected tab, written in onSaveInstanceState and read in onCreateView.
     */
    String tabKey = "TAB_ITEM";
    /**
     * Index of the tab to select when the view is built; 0 (All) unless restored from saved state.
     */
    int selectedTab = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        DebugLog.log(logTag, "inside ProductFragment onCreateView ............. ");


        View view = inflater.inflate(R.layout.fragment_favorite_tablet, container, false);
        setHasOptionsMenu(true);

        // Only a saved state changes the starting tab, so a fresh fragment always opens on All.
        if (savedInstanceState != null) {
            selectedTab = savedInstanceState.getInt(tabKey);
        }

        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tab_layout);

        noFavoriteLayout = view.findViewById(R.id.noFavorite_layout_error);
        favoriteAddLayout = view.findViewById(R.id.favoriteadd_layout);

        seeProductList = view.findViewById(R.id.see_product_list);
        closeButton = view.findViewById(R.id.close_btn);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires the host activity's layout to contain the navigation1 bottom
                // navigation; selecting action_item4 there switches away from this page.
                BottomNavigationView bottomNavigationView = getActivity().findViewById(R.id.navigation1);
                bottomNavigationView.setSelectedItemId(R.id.action_item4);
            }
        });



        // Inflated with a null parent, so the root layout params of custom_tab are not applied;
        // the tab sizes the view itself once it is set as a custom view.
        LinearLayout productAllTab = (LinearLayout) inflater.inflate(R.layout.custom_tab, null);

        LinearLayout productsTab = (LinearLayout) inflater.inflate(R.layout.custom_tab, null);
        LinearLayout videoTab = (LinearLayout) inflater.inflate(R.layout.custom_tab, null);
        LinearLayout documentTab = (LinearLayout) inflater.inflate(R.layout.custom_tab, null);
        LinearLayout serviceTagTab = (LinearLayout) inflater.inflate(R.layout.custom_tab, null);

        // Each custom tab has its own label with the same id, so each lookup is made in its own
        // tab view.
        allLabel = productAllTab.findViewById(R.id.product);

        productsLabel = productsTab.findViewById(R.id.product);
        videosLabel = videoTab.findViewById(R.id.product);
        documentsLabel = documentTab.findViewById(R.id.product);
        serviceTagsLabel = serviceTagTab.findViewById(R.id.product);

        // All five tabs must exist before getTabAt(0) to getTabAt(4) below, which would return
        // null otherwise.
        tabLayout.addTab(tabLayout.newTab().setText("All"));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.products)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.videos)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.str_documents)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.str_servicetag)));

        tabLayout.getTabAt(0).setCustomView(productAllTab);
        tabLayout.getTabAt(1).setCustomView(productsTab);
        tabLayout.getTabAt(2).setCustomView(videoTab);
        tabLayout.getTabAt(3).setCustomView(documentTab);
        tabLayout.getTabAt(4).setCustomView(serviceTagTab);


        // The pages are child fragments of this fragment, and the adapter receives the tab count,
        // which is 5 here.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        // This keeps the tab in step with swipes; the other direction, from tab to pager, is
        // handled by selectTab.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));



        allLabel.setText("All");
        productsLabel.setText(getResources().getString(R.string.products));
        videosLabel.setText(getResources().getString(R.string.videos));
        documentsLabel.setText(getResources().getString(R.string.str_documents));
        serviceTagsLabel.setText(getResources().getString(R.string.str_servicetag));


        // The tab is selected before the listener is registered, so selectTab is not called here;
        // onResume later moves the pager and sets the label colours. A saved index outside 0 to 4
        // would make getTabAt return null.
        tabLayout.getTabAt(selectedTab).select();

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reached both from tab taps and from pager swipes relayed by the page change
                // listener.
                selectTab(tabLayout.getSelectedTabPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        seeProductList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CategoryFragment fragment = new CategoryFragment();
                BottomNavigationView bottomNavigationView = getActivity().findViewById(R.id.navigation1);
                // Switches the activity's bottom navigation to action_item2; the CategoryFragment
                // created above is not shown by this listener.
                bottomNavigationView.setSelectedItemId(R.id.action_item2);
            }
        });



        return view;
    }

    @Override
    public void onResume() {
        // Each resume hides the no-favorite layout and shows the favorite content layout before
        // the selection is applied again.
        noFavoriteLayout.setVisibility(View.GONE);
        favoriteAddLayout.setVisibility(View.VISIBLE);
        // Applying the current selection here syncs the pager and label colours with the tab
        // restored in onCreateView.
        selectTab(tabLayout.getSelectedTabPosition());
        DebugLog.log(logTag, "inside ProductFragment onResume ...............");
        super.onResume();
    }

    /**
     * For each index from 0 to 4, the pager moves to the same page and only the matching label
     * turns blue, while the other four turn light gray. Any other value changes nothing. For
     * example, 2 shows page 2 and colours the videos label blue.
     */
    private void selectTab(int tabPosition) {

        if (tabPosition == 0) {

            allLabel.setTextColor(getResources().getColor(R.color.BlueColor));
            productsLabel.setTextColor(getResources().getColor(R.color.LightGrayColor));
            videosLabel.setTextColor(getResources().getColor(R.color.LightGrayColor));
            documentsLabel.setTextColor(getResources().getColor(R.color.LightGrayColor));
            serviceTagsLabel.setTextColor(getResources().getColor(R.color.LightGrayColor));

            AppPreferences prefs = new AppPreferences(context);
            viewPager.setCurrentItem(0);

            int position = prefs.getProductPosition();

        } else if (tabPosition == 1) {
            viewPager.setCurrentItem(1);
            allLabel.setTextColor(getResources().getColor(R.color.LightGrayColor));
            productsLabel.setTextColor(getResources().getColor(R.color.BlueColor));
            videosLabel.setTextColor(getResources().getColor(R.color.LightGrayColor));
            documentsLabel.setTextColor(getResources().getColor(R.color.LightGrayColor));
            serviceTagsLabel.setTextColor(getResources().getColor(R.color.LightGrayColor));

            AppPreferences prefs = new AppPreferences(context);
            int position = prefs.getVideoPosition();

        } else if (tabPosition == 2) {
            viewPager.setCurrentItem(2);
            allLabel.setTextColor(getResources().getColor(R.color.LightGrayColor));
            productsLabel.setTextColor(getResources().getColor(R.color.LightGrayColor));
            videosLabel.setTextColor(getResources().getColor(R.color.BlueColor));
            documentsLabel.setTextColor(getResources().getColor(R.color.LightGrayColor));
            serviceTagsLabel.setTextColor(getResources().getColor(R.color.LightGrayColor));

            AppPreferences prefs = new AppPreferences(context);
            int position = prefs.getDocumentPosition();


        } else if (tabPosition == 3) {
           viewPager.setCurrentItem(3);
            allLabel.setTextColor(getResources().getColor(R.color.LightGrayColor));
            productsLabel.setTextColor(getResources().getColor(R.color.LightGrayColor));
            videosLabel.setTextColor(getResources().getColor(R.color.LightGrayColor));
            documentsLabel.setTextColor(getResources().getColor(R.color.BlueColor));
            serviceTagsLabel.setTextColor(getResources().getColor(R.color.LightGrayColor));

            AppPreferences prefs = new AppPreferences(context);
            int position = prefs.getServiceTagPosition();


        } else if (tabPosition == 4) {
           viewPager.setCurrentItem(4);
            allLabel.setTextColor(getResources().getColor(R.color.LightGrayColor));
            productsLabel.setTextColor(getResources().getColor(R.color.LightGrayColor));
            videosLabel.setTextColor(getResources().getColor(R.color.LightGrayColor));
            documentsLabel.setTextColor(getResources().getColor(R.color.LightGrayColor));
            serviceTagsLabel.setTextColor(getResources().getColor(R.color.BlueColor));

            AppPreferences prefs = new AppPreferences(context);
            int position = prefs.getServiceTagPosition();

        }
    }

    /**
     * Stores the host activity as context; the fragment is attached by the time onCreate runs.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.log(logTag, "Enter oncreate");
        context = getActivity();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the tab shown now, which onCreateView reads back under the same key.
        outState.putInt(tabKey, tabLayout.getSelectedTabPosition());
        super.onSaveInstanceState(outState);
    }
}
