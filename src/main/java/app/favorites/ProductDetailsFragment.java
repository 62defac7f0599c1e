/*
 * Shows the selected product's name and image above a three-tab pager of All, Videos and Documents
 * favourites. The product data comes from the activity-scoped SearchSelectionViewModel each time
 * the view is built. Tapping a tab runs onTabSelected. Swiping the pager selects the matching tab,
 * which leads to the same callback. Either way selectTab recolours the labels and moves the pager.
 * The tab index survives recreation through onSaveInstanceState and is applied again in onResume.
 * The "see product list" link switches the bottom navigation to another item.
 */
package app.favorites;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.selnenia.qrcode.R;
import com.selnenia.tablet.CustomViewPager;
import com.selnenia.tablet.SearchSelectionViewModel;
import com.selnenia.ui.AppPreferences;
import com.selnenia.ui.DebugLog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import com.squareup.picasso.Picasso;

public class ProductDetailsFragment extends androidx.fragment.app.Fragment {
    String TAG = "FavoriteFragment_tablet";
    TabLayout tabLayout;
    TextView productText, seeProductList;
    ImageView productImage;
    CustomViewPager viewPager;
    String productName;
    String productImageUrl;
    long productId;
    RelativeLayout  noFavoriteLayout, favoriteAddLayout;
    SearchSelectionViewModel selectionViewModel;
    ProductPagerAdapter pagerAdapter;
    TextView tabAllLabel, tabDocumentsLabel, tabVideosLabel;
    String TAB_ITEM_KEY = "TAB_ITEM";
    /**
     * Tab index to restore, saved under TAB_ITEM_KEY: 0 is All, 1 Videos, 2 Documents.
     */
    int selectedTab = 0;
    Context context;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.log(TAG, "Enter oncreate");
        // The host activity is cast to androidx.fragment.app.FragmentActivity so the view model is shared with the other
        // screens of that activity; this only works while attached to such an activity.
        context = getActivity();
        selectionViewModel = ViewModelProviders.of((androidx.fragment.app.FragmentActivity) context).get(SearchSelectionViewModel.class);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.log(TAG, "inside ProductView onCreateView ............. ");

        View view = inflater.inflate(R.layout.fragment_product_details, container, false);
        // Registers this fragment for options-menu callbacks.
        setHasOptionsMenu(true);

        // Restores the tab index saved in onSaveInstanceState; a fresh start keeps 0, the All tab.
        if(savedInstanceState != null)
           selectedTab = savedInstanceState.getInt(TAB_ITEM_KEY);

        BottomNavigationView bottomNavigation = getActivity().findViewById(R.id.navigation1);
        // Id, name and image link are read from the shared selection on each view creation, so a
        // recreated view shows the current selection.
        productId = selectionViewModel.getSelectedId();
        productName = selectionViewModel.getProductName();
        productImageUrl = selectionViewModel.getImageUrl();
        productText = view.findViewById(R.id.productText);
        productImage = view.findViewById(R.id.productImage);
        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tab_layout);
        noFavoriteLayout = view.findViewById(R.id.noFavorite_layout_error);
        favoriteAddLayout = view.findViewById(R.id.favoriteadd_layout);
        seeProductList = view.findViewById(R.id.see_product_list);

        RelativeLayout searchLayout = view.findViewById(R.id.search_layout);

        // Three copies of custom_tab are inflated without a parent. Each holds its own label under
        // R.id.product, kept in the tab label fields for recolouring.
        LinearLayout allTabView = (LinearLayout)inflater.inflate(R.layout.custom_tab, null);
        LinearLayout videosTabView = (LinearLayout)inflater.inflate(R.layout.custom_tab, null);
        LinearLayout documentsTabView = (LinearLayout)inflater.inflate(R.layout.custom_tab, null);

        tabAllLabel = allTabView.findViewById(R.id.product);
        tabVideosLabel = videosTabView.findViewById(R.id.product);
        tabDocumentsLabel = documentsTabView.findViewById(R.id.product);


        // Tabs are added in the order All, Videos, Documents, which must match the page order in
        // ProductPagerAdapter.getItem.
        TabLayout.Tab allTab = tabLayout.newTab();
        allTab.setText("All");
        tabLayout.addTab(allTab);
        TabLayout.Tab videosTab = tabLayout.newTab();
        videosTab.setText(getResources().getString(R.string.videos));
        tabLayout.addTab(videosTab);
        TabLayout.Tab documentsTab = tabLayout.newTab();
        documentsTab.setText(getResources().getString(R.string.str_documents));
        tabLayout.addTab(documentsTab);

        // Custom views can only be set after the tabs are added, because getTabAt returns null for
        // a missing index.
        tabLayout.getTabAt(0).setCustomView(allTabView);
        tabLayout.getTabAt(1).setCustomView(videosTabView);
        tabLayout.getTabAt(2).setCustomView(documentsTabView);

        // The page count is the tab count, 3 here, so pages and tabs match one to one. Each page
        // fragment also reads the product id from the selection view model.
        pagerAdapter = new ProductPagerAdapter(productId, getChildFragmentManager(), tabLayout.getTabCount());

        viewPager.setAdapter(pagerAdapter);
        // Keeps the tab strip in step with swipes. Selecting a tab this way also reaches
        // onTabSelected below.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // The custom views show their own R.id.product labels, which the tab's setText does not
        // fill, so the text is set here as well.
        tabAllLabel.setText("All");
        tabVideosLabel.setText(getResources().getString(R.string.videos));
        tabDocumentsLabel.setText(getResources().getString(R.string.str_documents));

        // Selecting the saved tab before the listener is registered means no callback runs here;
        // onResume applies the colours and pager page.
        tabLayout.getTabAt(selectedTab).select();

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // selected tab
                selectTab(tabLayout.getSelectedTabPosition());

            }
        });

        seeProductList.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                new CategoryFragment();
                BottomNavigationView bottomNavigation= getActivity().findViewById(R.id.navigation1);
                // Selects action_item2 on the bottom navigation, which runs that view's
                // item-selected listener the same way a tap would.
                bottomNavigation.setSelectedItemId(R.id.action_item2);

            }
        });


        // Loads the product image into the header. Unlike the video rows, no fit() is applied, and
        // img_01 stands in while loading and on failure.
        com.squareup.picasso.RequestCreator requestCreator = Picasso.with(context).load(productImageUrl);
        requestCreator.placeholder(R.drawable.img_01);
        requestCreator.error(R.drawable.img_01);
        requestCreator.into(productImage);

        productText.setText(productName);

        return view;
    }


    /**
     * Maps index 0, 1 and 2 to All, Videos and Documents. The chosen label turns BlueColor, the
     * other two turn LightGrayColor, and the pager moves to the same page. Any other index changes
     * nothing. It is called from onTabSelected and onResume.
     */
    private void selectTab(int selectedTab) {
        if (selectedTab == 0) {
            tabAllLabel.setTextColor(getResources().getColor(R.color.BlueColor));
            tabVideosLabel.setTextColor(getResources().getColor(R.color.LightGrayColor));
            tabDocumentsLabel.setTextColor(getResources().getColor(R.color.LightGrayColor));

            AppPreferences prefs = new AppPreferences(context);
            viewPager.setCurrentItem(0);
            prefs.getProductPosition();


        } else if (selectedTab == 1) {
            tabAllLabel.setTextColor(getResources().getColor(R.color.LightGrayColor));
            tabVideosLabel.setTextColor(getResources().getColor(R.color.BlueColor));
            tabDocumentsLabel.setTextColor(getResources().getColor(R.color.LightGrayColor));

            AppPreferences prefs = new AppPreferences(context);
            prefs.getVideoPosition();

            viewPager.setCurrentItem(1);


        } else if (selectedTab == 2) {
            viewPager.setCurrentItem(2);
            tabAllLabel.setTextColor(getResources().getColor(R.color.LightGrayColor));
            tabVideosLabel.setTextColor(getResources().getColor(R.color.LightGrayColor));
            tabDocumentsLabel.setTextColor(getResources().getColor(R.color.BlueColor));

            AppPreferences prefs = new AppPreferences(context);
            prefs.getDocumentPosition();

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
            // Saves the current tab so onCreateView can restore it after recreation.
            outState.putInt(TAB_ITEM_KEY, tabLayout.getSelectedTabPosition());
            // The index is written before the super call, which stores the bundle's state along
            // with the fragment's.
            super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        // On every resume the error layout is hidden and the add layout shown.
        noFavoriteLayout.setVisibility(View.GONE);
        favoriteAddLayout.setVisibility(View.VISIBLE);
        // Reapplies colours and page for the restored tab. For example, index 2 after recreation
        // turns Documents blue and shows page 2.
        selectTab(tabLayout.getSelectedTabPosition());
        super.onResume();
    }
}
