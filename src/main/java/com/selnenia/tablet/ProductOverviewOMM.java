package com.selnenia.tablet;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.selnenia.lookup.LookUp_Fragment;
import com.selnenia.qrcode.QRLHomeActivity;
import com.selnenia.qrcode.R;
import com.selnenia.ui.DebugLog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import com.flurry.android.FlurryAgent;
import com.selnenia.db.model.Transfer;
import com.selnenia.db.viewmodel.DatabaseViewModel;

import app.favorites.ProductPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductOverviewOMM extends FragmentActivity implements ScrollListener {
    DatabaseViewModel dbHelper;
    String productName;
    String productId;
    ArrayList<Transfer> products = new ArrayList<>();
    String TAG = "ProductOverviewOMM";
    String appType;
    TabLayout tabLayout;
    CustomViewPager viewPager;
    boolean isTablet=false;
    BottomNavigationView bottomNavigation;
    ImageView closeButton,backButton;
    ProductOverviewViewModel viewModel;
    String videoId;
    Context context;
    String[] videoIdList;
    TextView helpVideosText;
    String errorCode;
    int selectedTab=0;
    String tabIndexKey;

    // Button Bar Listener
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {

                // Handle item selection
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {

                    // Scan, browse and favorites reopen QRLHomeActivity with CLEAR_TOP. "MENU" 2
                    // or 4 picks the section, and no extra means the scan default.
                    switch (item.getItemId()) {
                        case R.id.action_item1:
                            Intent barCodeIntent = new Intent(getApplicationContext(), QRLHomeActivity.class);
                            barCodeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(barCodeIntent);
                            return true;
                        case R.id.action_item2:
                            Intent browseIntent = new Intent(getApplicationContext(), QRLHomeActivity.class);
                            browseIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            browseIntent.putExtra("MENU", 2);
                            startActivity(browseIntent);
                            return true;
                        case R.id.action_item3:
                            Intent lookupIntent = new Intent(getApplicationContext(), LookUp_Fragment.class);
                            lookupIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            lookupIntent.putExtra("LOOK_UP_SCREEN","HOME");
                            startActivity(lookupIntent);
                            // Only the lookup route finishes this screen, so back from lookup does
                            // not return here.
                            finish();
                            return true;
                        case R.id.action_item4:
                            Intent favoriteIntent = new Intent(getApplicationContext(), QRLHomeActivity.class);
                            favoriteIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            favoriteIntent.putExtra("MENU", 4);
                            startActivity(favoriteIntent);
                            return true;

                    }
                    // Unknown items return false, so the bottom bar does not mark them as
                    // selected.
                    return false;
                }

            };

    @Override
    public void onScrollChanged(boolean isScrolling) {

        // Only pages 0 and 1 change the chrome; any other page index leaves the layout untouched.
        int selectedItem=viewPager.getCurrentItem();
        if(selectedItem==0){
            // true means enter full screen: navigation and header hidden, pager margins cleared
            // and app bar collapsed to height 0.
            if(isScrolling==true) {
                // full screen: hide navigation, header and app bar
                bottomNavigation.setVisibility(View.GONE);
                ((RelativeLayout) this.findViewById(R.id.relativelayout_header)).setVisibility(View.GONE);
                RelativeLayout.LayoutParams pagerParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                pagerParams.setMargins(0, 0, 0, 0);
                viewPager.setLayoutParams(pagerParams);

                // Moving app bar layout to upside not to show
                AppBarLayout appBarLayout = ((AppBarLayout) this.findViewById(R.id.app_bar));
                ViewGroup.MarginLayoutParams appBarParams = (ViewGroup.MarginLayoutParams) appBarLayout.getLayoutParams();
                CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBarParams;
                appBarParams.height = 0;
                appBarLayout.setLayoutParams(appBarParams);
            }else{
                // Leaving full screen restores navigation and header and sets the app bar back to
                // 60dp.
                bottomNavigation.setVisibility(View.VISIBLE);
                ((RelativeLayout) this.findViewById(R.id.relativelayout_header)).setVisibility(View.VISIBLE);
                int layoutHeight = 0;
                    RelativeLayout.LayoutParams pagerParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                    pagerParams.setMargins(dpToPx(context, 0), dpToPx(context, 0), dpToPx(context,0), 0);
                    viewPager.setLayoutParams(pagerParams);
                    layoutHeight = 60;

                AppBarLayout appBarLayout = ((AppBarLayout) this.findViewById(R.id.app_bar));
                ViewGroup.MarginLayoutParams appBarParams = (ViewGroup.MarginLayoutParams) appBarLayout.getLayoutParams();
                CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBarParams;
                int valueInPixels = dpToPx(context, layoutHeight);
                appBarParams.height = valueInPixels;
                appBarLayout.setLayoutParams(appBarParams);

            }
        }else if(selectedItem==1){
            // Page 1 always shows the full chrome with a taller 160dp app bar, whatever
            // isScrolling says.
            bottomNavigation.setVisibility(View.VISIBLE);
            ((RelativeLayout) this.findViewById(R.id.relativelayout_header)).setVisibility(View.VISIBLE);
            AppBarLayout appBarLayout = ((AppBarLayout) this.findViewById(R.id.app_bar));
            ViewGroup.MarginLayoutParams appBarParams = (ViewGroup.MarginLayoutParams) appBarLayout.getLayoutParams();
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBarParams;
            int valueInPixels = dpToPx(context, 160);
            appBarParams.height = valueInPixels;
            appBarLayout.setLayoutParams(appBarParams);
        }

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("$$$$$$$$$$$$$$$$$$$$.....OnCreate..ProductOverviewOMM");
        // Phones are locked to portrait; tablets keep free rotation.
        isTablet=getResources().getBoolean(R.bool.isTab);
        if (!isTablet) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_product_overview_omm);
        DebugLog.log(TAG, "Enter oncreate");
        AppBarLayout appBarLayout = ((AppBarLayout) this.findViewById(R.id.app_bar));
        dbHelper=ViewModelProviders.of(this).get(DatabaseViewModel.class);
        productId = getIntent().getStringExtra("Product_ID");
        videoId=getIntent().getStringExtra("VideoID");
        videoIdList=getIntent().getStringArrayExtra("videoIDList");
        errorCode=getIntent().getStringExtra("errorCode");
        String categoryName = getIntent().getStringExtra("Category_Name");
        String selectedVideoId= getIntent().getStringExtra("selectedVideo");
        appType=getIntent().getStringExtra("APP_TYPE");
        // The application context is kept so dpToPx can be called on it later without holding on
        // to this activity.
        context=getApplication();
        String previousScreen=getIntent().getStringExtra("PRE_SCREEN");
        LiveData<Transfer> productRow = dbHelper.getSystemDetail(Long.parseLong(productId));
        FlurryAgent.Builder analytics = new FlurryAgent.Builder();
        analytics.withLogEnabled(true);
        analytics.build(this,"YOUR_ANALYTICS_API_KEY");
        closeButton=(ImageView)findViewById(R.id.closeBtn_productOverview);
        backButton=(ImageView)findViewById(R.id.backBtn_productOverview);
        helpVideosText=(TextView)findViewById(R.id.qrl_help_videos);

        // Throws if the intent has no "PRE_SCREEN" extra; every caller must pass one. "FAVORITE"
        // shows the close button in place of the back button.
        if(previousScreen.equalsIgnoreCase("FAVORITE")){
            closeButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
        }else{
            closeButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
        }
        viewModel = ViewModelProviders.of(this).get(ProductOverviewViewModel.class);
        viewModel.setAppType(appType);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               goBack();
            }
        });


        // The product row comes from the database on its own thread; the rest is set up once, when
        // it arrives.
        productRow.observe(this, product -> {
        productRow.removeObservers(this);
        // An id with no row gives null: there is no product to show, so the screen closes.
        if (product == null) {
            finish();
            return;
        }
        products.add(product);
        productName = products.get(0).getCode();



        viewPager = findViewById(R.id.viewpager);
        // One page: the program's video page (after its "All" page), listing the product's videos
        // from the database; it reads the product id from the shared selection.
        ProductPagerAdapter pagerAdapter = new ProductPagerAdapter(Long.parseLong(productId), getSupportFragmentManager(), 1) {
            @Override
            public Fragment getItem(int position) { return super.getItem(position + 1); }
        };
        ViewModelProviders.of(this).get(SearchSelectionViewModel.class).setSelectedId(Long.parseLong(productId));
        viewPager.setAdapter(pagerAdapter);


        System.out.println("$$$$$$$$$$$$$$$$$$$$.....OnCreate..ProductOverviewOMM");
        // videoIdList comes straight from the "videoIDList" extra and is dereferenced without a
        // check, so that extra is required.
        for(int i=0;i<videoIdList.length;i++){
            System.out.println("videoIdList............@"+videoIdList[i]);
        }
        // The program's video page takes no id list, error code or preselected video: it lists
        // every video of the product.



        viewPager.setPagingEnabled(true);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
      bottomNavigation=(BottomNavigationView) findViewById(R.id.navigation2);
      helpVideosText.setText(productName);
        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);

        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)bottomNavigation.getLayoutParams();

        HashMap<String, String> productParams = new HashMap<String, String>();
        productParams.put("Product", productName);
        FlurryAgent.logEvent("Product", productParams, true);
        });
        if(savedInstanceState!=null){
            selectedTab=savedInstanceState.getInt(tabIndexKey, 0);
        }
    }




    @Override
    protected void onDestroy() {
        DebugLog.log(TAG, "Enter onDestroy");
        FlurryAgent.onEndSession(this);
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the bottom navigation's selected item id, not a tab position. onCreate reads it
        // back into selectedTab under the same key, default 0.
        selectedTab= bottomNavigation.getSelectedItemId();
        outState.putInt(tabIndexKey, selectedTab);
        super.onSaveInstanceState(outState);

    }





    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }


    private void goBack() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    //Converting dp to pixel
    public int dpToPx(Context context, float dp) {
        Resources resources = context.getResources();
        // Adds 0.5 before truncating to round to the nearest pixel, e.g. 60dp at density 2.75
        // gives 165.5, which becomes 165.
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }


}
