package com.selnenia.tablet;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.selnenia.lookup.LookUp_Fragment;
import com.selnenia.qrcode.QRLHomeActivity;
import com.selnenia.qrcode.R;
import com.selnenia.ui.DebugLog;
import com.flurry.android.FlurryAgent;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.selnenia.db.model.Transfer;
import com.selnenia.db.viewmodel.DatabaseViewModel;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.favorites.ProductPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProductOverview extends androidx.fragment.app.FragmentActivity
    implements ScrollListener
    {

    ImageView backButton;
    RelativeLayout shareLayout;
    CustomViewPager viewPager;
    Context context;
    RelativeLayout favLayout;
    TextView productNameView;
    ArrayList<Transfer> products = new ArrayList<>();
    BottomNavigationView bottomNavigation;
    TextView videosTab;
    TextView documentsTab;
    TextView relatedDevicesTab;
    TextView supportLink;
    ImageView productImage;
    ImageView closeButton;
    ImageView favImage;
    String productId;
    String productName;
    String favoriteState;
    String categoryName;
    String imageUrl;
    DatabaseViewModel dataStore;
    Transfer favoriteRequest;
    String tag = "ProductOverview";
    TabLayout tabLayout;
    boolean isTablet = false;
    String favoriteScreenName = "FAVORITE";
    String stateKey;
    int selectedItemId = 0;
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new
            BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            Intent intent;
            switch (item.getItemId()) {
                default:
                    return false;
                case R.id.action_item4:
                    intent = new Intent(ProductOverview.this.getApplicationContext(), QRLHomeActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP: an existing home activity instance
                    // is brought forward and the activities above it are cleared.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("MENU", 4);
                    ProductOverview.this.startActivity(intent);
                    return true;
                case R.id.action_item3:
                    intent = new Intent(ProductOverview.this.getApplicationContext(), LookUp_Fragment.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("LOOK_UP_SCREEN", "HOME");
                    ProductOverview.this.startActivity(intent);
                    ProductOverview.this.finish();
                    return true;
                case R.id.action_item1:
                    intent = new Intent(ProductOverview.this.getApplicationContext(), QRLHomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ProductOverview.this.startActivity(intent);
                    return true;
                // No return here, so this case falls through to the code after the switch, which
                // opens the home screen with menu 2.
                case R.id.action_item2:
            }
            intent = new Intent(ProductOverview.this.getApplicationContext(), QRLHomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("MENU", 2);
            ProductOverview.this.startActivity(intent);
            return true;
        }
    };
    /**
     * Flips the stored favorite flag between "1" and "0" and updates the icon to match. Any stored
     * value other than "1" becomes "1".
     */
    private void toggleFavorite(String productId) {
        String state = this.favoriteState;
        if (state.equals("1")) {
            state = "0";
            this.favImage.setImageResource(R.drawable.like);
        } else {
            state = "1";
            this.favImage.setImageResource(R.drawable.like_fill);
        }
        this.favoriteRequest = new Transfer();
        this.favoriteRequest.setCompleted(state.equals("1"));
        this.favoriteState = state;
        this.dataStore.updateSystemFlag(Long.parseLong(productId), this.favoriteRequest.isCompleted());
    }

    private void shareProduct(String productId) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The product id is the last path segment, e.g. ".../Product/Detail/42".
        String shareText = productName + "\nhttps://products.example/Product/Detail/" + productId;
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, productName);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        startActivity(Intent.createChooser(shareIntent, "Sharing Option"));
    }

    private void goBack() {

        finish();
        overridePendingTransition(R.animator.slide_from_left, R.animator.slide_to_right);
    }

    public int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; e.g. 10 dp at density 1.5
        // gives 15.5, which becomes 15.
        return (int) (dp * density + 0.5f);
    }
    @Override
    public void onScrollChanged(boolean isScrolling) {

        // Only the first two pages react to scrolling; on any other page this does nothing.
        int tabPosition = viewPager.getCurrentItem();
        if(tabPosition == 0 )
        {
            if(isScrolling){
                ViewGroup.MarginLayoutParams appBarParams;
                tabLayout.setVisibility(View.GONE);
                bottomNavigation.setVisibility(View.GONE);
                ((LinearLayout)findViewById(R.id.layout_test1)).setVisibility(View.GONE);
                ((RelativeLayout)findViewById(R.id.relativelayout_header)).setVisibility(View.GONE);
                 // While scrolling, the header, tabs and bottom bar are hidden, and the pager
                 // margins and app bar height drop to zero so the content takes the full screen.
                 RelativeLayout.LayoutParams viewPagerParams =(RelativeLayout.LayoutParams)viewPager.getLayoutParams();
                viewPagerParams.setMargins(0, 0, 0, 0);
                viewPager.setLayoutParams(viewPagerParams);
                AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
                appBarParams = (CoordinatorLayout.LayoutParams)appBarLayout.getLayoutParams();
                appBarParams.height = 0;
                appBarLayout.setLayoutParams(appBarParams);
            }
            else{

                ViewGroup.MarginLayoutParams appBarParams;
                tabLayout.setVisibility(View.VISIBLE);
                bottomNavigation.setVisibility(View.VISIBLE);
                ((LinearLayout)findViewById(R.id.layout_test1)).setVisibility(View.VISIBLE);
                ((RelativeLayout)findViewById(R.id.relativelayout_header)).setVisibility(View.VISIBLE);
                AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
                appBarParams = (CoordinatorLayout.LayoutParams)appBarLayout.getLayoutParams();
                // getDimension already returns pixels, and dpToPx scales that value again by the
                // density.
                int leftMargin = dpToPx(context, this.getResources().getDimension(R.dimen.product_overview_margin));
                int topMargin = dpToPx(context, 10);
                int rightMargin = dpToPx(context, this.getResources().getDimension(R.dimen.product_overview_margin));
                RelativeLayout.LayoutParams viewPagerParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                viewPagerParams.setMargins(leftMargin, topMargin, rightMargin, 0);
                viewPager.setLayoutParams(viewPagerParams);
                // Restores the fixed 160 dp app bar height that scrolling collapsed to zero.
                appBarParams.height = dpToPx(context,160);
                appBarLayout.setLayoutParams(appBarParams);
            }
        }
        else if (tabPosition == 1) {
            ViewGroup.MarginLayoutParams appBarParams;
            tabLayout.setVisibility(View.VISIBLE);
            bottomNavigation.setVisibility(View.VISIBLE);
            ((LinearLayout)findViewById(R.id.layout_test1)).setVisibility(View.VISIBLE);
            ((RelativeLayout)findViewById(R.id.relativelayout_header)).setVisibility(View.VISIBLE);
            AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
            appBarParams = (CoordinatorLayout.LayoutParams)appBarLayout.getLayoutParams();
            appBarParams.height = dpToPx(context,160);
            appBarLayout.setLayoutParams(appBarParams);
        }



    }
    @Override
    public void onBackPressed() {
        goBack();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTablet = getResources().getBoolean(R.bool.isTab);

        // Phones are locked to portrait; tablets may rotate.
        if(!isTablet){
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_product_overview);
        DebugLog.log(this.tag, "Enter oncreate");
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        this.dataStore = ViewModelProviders.of(this).get(DatabaseViewModel.class);

        productId = getIntent().getStringExtra("Product_ID");
        getIntent().getStringExtra("VideoID");
        categoryName = getIntent().getStringExtra("Category_Name");
        context = this.getApplicationContext();
       String previousScreen =  getIntent().getStringExtra("PRE_SCREEN");

        // The product row comes from the database on its own thread; the screen is set up once,
        // when it arrives.
        LiveData<Transfer> productRow = this.dataStore.getSystemDetail(Long.parseLong(productId));
        productRow.observe(this, product -> {
        productRow.removeObservers(this);
        // An id with no row gives null: there is no product to show, so the screen closes.
        if (product == null) {
            finish();
            return;
        }
        products.add(product);
        products.get(0).getCode();
        FlurryAgent.Builder analytics = new FlurryAgent.Builder();
        analytics.withLogEnabled(true);
        analytics.build(this, "YOUR_ANALYTICS_API_KEY");
        closeButton = (ImageView)findViewById(R.id.closeBtn_productOverview);
        backButton = (ImageView)findViewById(R.id.backBtn_productOverview);

        // The screen that opened this one picks which button is shown: close when coming from
        // favorites, back otherwise. If the PRE_SCREEN extra is missing, the call fails.
        if(previousScreen.equalsIgnoreCase(favoriteScreenName)){
            closeButton.setVisibility(android.view.View.VISIBLE);
            backButton.setVisibility(android.view.View.GONE);
        }
        else
        {
            closeButton.setVisibility(android.view.View.GONE);
            backButton.setVisibility(android.view.View.VISIBLE);
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ProductOverview.this.onBackPressed();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ProductOverview.this.onBackPressed();
            }
        });
        productName = products.get(0).getCode();
        imageUrl = products.get(0).getCurrency();
        favoriteState = products.get(0).isCompleted() ? "1" : "0";
        productNameView = (TextView)findViewById(R.id.tv4);
        TextView tv3 = (TextView)findViewById(R.id.tv3);
        tv3.setText(categoryName);

        productImage = (ImageView)findViewById(R.id.product_image);
        favImage = (ImageView)findViewById(R.id.fav_imageview);
        ImageView shareImage = (ImageView)findViewById(R.id.share_imageview);
        favLayout = (RelativeLayout)findViewById(R.id.fav_img_layout);
        shareLayout = (RelativeLayout)findViewById(R.id.share_img_layout);
        // A value other than "1" or "0" leaves the icon as set in the layout.
        if(favoriteState.equalsIgnoreCase("1")) {
            favImage.setImageResource(R.drawable.like_fill);
        } else if(favoriteState.equalsIgnoreCase("0")) {
            favImage.setImageResource(R.drawable.like);
        }
        supportLink = (TextView)findViewById(R.id.tv5);
        supportLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://support.example"));
                ProductOverview.this.startActivity(intent);
            }
        });

        productNameView.setText(productName);
        // Spaces are percent-encoded so the image URL stays valid; no other characters are
        // escaped.
        imageUrl = imageUrl.replace(" ", "%20");

        RequestCreator imageRequest = Picasso.with(getApplicationContext()).load(imageUrl);
        // The same drawable is used as the placeholder and as the error image.
        imageRequest.placeholder(R.drawable.img_01);
        imageRequest.error(R.drawable.img_01);
        imageRequest.into(productImage);
        favLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ProductOverview.this.toggleFavorite(ProductOverview.this.productId);
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ProductOverview.this.shareProduct(ProductOverview.this.productId);
            }
        });
        tabLayout = (TabLayout)findViewById(R.id.tab_layout);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        LinearLayout videosTabLayout = (LinearLayout) View.inflate(getApplicationContext(), R.layout.custom_tab_product, null);
        LinearLayout documentsTabLayout = (LinearLayout)View.inflate(getApplicationContext(),R.layout.custom_tab_product,null);
        LinearLayout relatedDevicesLayout = (LinearLayout)View.inflate(getApplicationContext(),R.layout.custom_tab_product,null);
        videosTab = (TextView)videosTabLayout.findViewById(R.id.product);
        documentsTab = (TextView)documentsTabLayout.findViewById(R.id.product);
        relatedDevicesTab  = (TextView)relatedDevicesLayout.findViewById(R.id.product);
        TabLayout.Tab tab1 = tabLayout.newTab();
        tab1.setText(getString(R.string.videos));
        tabLayout.addTab(tab1);
        TabLayout.Tab tab2 = tabLayout.newTab();
        tab2.setText(getString(R.string.productview_documents));
        tabLayout.addTab(tab2);
        TabLayout.Tab tab3 = tabLayout.newTab();
        tab3.setText(getString(R.string.realated_devices));
        tabLayout.addTab(tab3);

        // Tabs must be added before their custom views can be fetched by index 0 to 2.
        tabLayout.getTabAt(0).setCustomView(videosTabLayout);
        tabLayout.getTabAt(1).setCustomView(documentsTabLayout);
        tabLayout.getTabAt(2).setCustomView(relatedDevicesLayout);
        TextView videoBadge = (TextView)videosTabLayout.findViewById(R.id.badge);
        TextView documentBadge = (TextView)documentsTabLayout.findViewById(R.id.badge);
        TextView relatedBadge = (TextView)relatedDevicesLayout.findViewById(R.id.badge);

            videosTab.setText(getString(R.string.videos));
            documentsTab.setText(getString(R.string.productview_documents));
            relatedDevicesTab.setText(getString(R.string.realated_devices));
        videosTab.setTextColor(this.getResources().getColor(R.color.BlueColor));
        // A comma-separated id list; null hides the related tab and removes it, leaving only two
        // tabs. The program's database keeps no related devices (start-up reads relatedProduct
        // and stores nothing), so it is always null.
        String relatedDevices = null;
        if(relatedDevices != null) {
            int relatedDevicesCount = 0;
            // The count is the number of comma-separated parts, e.g. "a,b,c" gives 3. split drops
            // trailing empty parts, so "a,b," gives 2.
            if(relatedDevices.contains(",")){
                String[] s =  relatedDevices.split(",");
                relatedDevicesCount = s.length   ;
            }
            else{
                relatedDevicesCount = 1;
            }
            relatedBadge.setText("" + relatedDevicesCount);
        }
        else {
            relatedDevicesLayout.setVisibility(View.INVISIBLE);
            tabLayout.removeTabAt(2);
        }
        long count = dataStore.countSystemItems(Long.parseLong(productId));
        long documentsCount = dataStore.countByDeviceId(Long.parseLong(productId));
        if(count > 0) {
            videoBadge.setText(""+count);
            videoBadge.setVisibility(View.VISIBLE);
        } else {

            videoBadge.setVisibility(View.INVISIBLE);
        }
        if(documentsCount > 0) {
            documentBadge.setText(""+documentsCount);
            documentBadge.setVisibility(View.VISIBLE);
        } else {

            documentBadge.setVisibility(View.INVISIBLE);
        }
        viewPager = (CustomViewPager)findViewById(R.id.viewpager);
        // The page count is taken after a tab may have been removed, so the pager matches the
        // visible tabs.
        // The program's pager starts with an "All" page; these tabs start at Videos, then
        // Documents. Its pages read the product id from the shared selection.
        ProductPagerAdapter pagerAdapter = new ProductPagerAdapter(Long.parseLong(productId), getSupportFragmentManager(), tabLayout.getTabCount()) {
            @Override
            public Fragment getItem(int position) { return super.getItem(position + 1); }
        };
        ViewModelProviders.of(this).get(SearchSelectionViewModel.class).setSelectedId(Long.parseLong(productId));
        viewPager.setAdapter(pagerAdapter);


        if(previousScreen.equalsIgnoreCase("SHARE")){
            viewPager.setPagingEnabled(true);
        }
        else {
            viewPager.setPagingEnabled(true);
        }
        // Pager swipes update the tab strip, and tab taps below move the pager, keeping both in
        // step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            public void onTabReselected(TabLayout.Tab tab) {
            }

            // Only the selected tab's label is blue; the others are gray.
            public void onTabSelected(TabLayout.Tab tab) {

                    ProductOverview.this.viewPager.setCurrentItem(tab.getPosition());
                if(tab.getPosition() == 0) {
                    videosTab.setTextColor(getResources().getColor(R.color.BlueColor));
                    documentsTab.setTextColor(getResources().getColor(R.color.LightGrayColor));
                    relatedDevicesTab.setTextColor(getResources().getColor(R.color.LightGrayColor));
                } else if(tab.getPosition() == 1) {
                    videosTab.setTextColor(getResources().getColor(R.color.LightGrayColor));
                    relatedDevicesTab.setTextColor(getResources().getColor(R.color.LightGrayColor));
                    documentsTab.setTextColor(getResources().getColor(R.color.BlueColor));
                } else if(tab.getPosition() ==2){
                    videosTab.setTextColor(getResources().getColor(R.color.LightGrayColor));
                    documentsTab.setTextColor(getResources().getColor(R.color.LightGrayColor));
                    relatedDevicesTab.setTextColor(getResources().getColor(R.color.BlueColor));
                }
            }
        });

        // for bottom nav
        bottomNavigation = (BottomNavigationView) this.findViewById(R.id.navigation2);
        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomNavigation.getLayoutParams();


        // adding data to analytics
        Map<String,String> properties = new HashMap<String,String>();
        properties.put("Product",productName);
        FlurryAgent.logEvent("Product",properties,true);
        });

        if(savedInstanceState != null) {
            // stateKey is never assigned, so the saved value is stored and read under a null key.
            selectedItemId = savedInstanceState.getInt(stateKey,0);
        }
    }
    @Override
    protected void onDestroy() {
        DebugLog.log(this.tag, "Enter onDestroy");
        // Tears down the analytics session; the database view model is cleared with the activity.
        FlurryAgent.onEndSession(this);
        super.onDestroy();
    }
    @Override
    protected void onResume() {

        super.onResume();
         }



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The current bottom-navigation selection is saved so it can be restored after the
        // activity is recreated.
        selectedItemId = bottomNavigation.getSelectedItemId();
        outState.putInt(stateKey, selectedItemId);
        super.onSaveInstanceState(outState);
    }
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }
}
