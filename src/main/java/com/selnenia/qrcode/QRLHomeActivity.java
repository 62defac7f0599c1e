/*
 * Hosts a bottom-navigation screen with four tabs. Each tab item builds a new fragment and passes
 * it to showFragment, which either returns to a back-stack entry tagged with that fragment's class
 * name or adds the fragment to frame_container. The navigation view is held in a static field so
 * selectListTab can switch tabs from elsewhere. The selected tab is recorded in onPause and
 * onSaveInstanceState, read back in onCreate, and applied in onResume, where intent extras can
 * also open a language or product screen first. The saved language is applied again at several
 * points in the lifecycle.
 */
package com.selnenia.qrcode;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.selnenia.dashboard.FavoriteFragment;
import com.selnenia.lookup.LookUpFragmentNew;
import com.selnenia.tablet.SearchSelectionViewModel;
import com.selnenia.ui.AppPreferences;
import com.selnenia.ui.DebugLog;
import com.selnenia.ui.MoreFragment;
import com.flurry.android.FlurryAgent;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.favorites.CategoryFragment;
import app.favorites.ProductDetailsFragment;
import app.favorites.ProductListFragment;
import app.favorite.ui.FavoriteTabFragment;
import app.util.LocaleHelper;
import app.util.StartupHelper;

public class QRLHomeActivity extends FragmentActivity {
    /**
     * This is static so selectListTab can reach it without an instance. It holds the view of the
     * most recently resumed activity, and is cleared when that activity is destroyed.
     */
    static BottomNavigationView bottomNavigation;
    /**
     * Bundle key under which selectedTabId is written in onSaveInstanceState and read in onCreate.
     */
    String savedTabKey;
    SearchSelectionViewModel productViewModel;
    /**
     * Returning true marks the tapped item as selected, while an unknown id returns false and
     * leaves the selection as it was. Each tap builds a fresh fragment, but showFragment drops it
     * when that tab is already on the back stack.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_item1: {
                    FavoriteFragment favoriteFragment = new FavoriteFragment();
                    showFragment(favoriteFragment, false);
                    return true;
                }
                case R.id.action_item2: {
                    CategoryFragment categoryFragment = new CategoryFragment();
                    showFragment(categoryFragment, false);
                    return true;
                }
                case R.id.action_item3: {
                    LookUpFragmentNew lookUpFragment = new LookUpFragmentNew();
                    showFragment(lookUpFragment, false);
                    return true;
                }
                case R.id.action_item4: {
                    MoreFragment moreFragment = new MoreFragment();
                    showFragment(moreFragment, false);
                    return true;
                }
            }

            return false;
        }
    };

    /**
     * Zero means no tab has been chosen yet, and onResume then opens the favorites tab fragment.
     */
    int selectedTabId = 0;
    /**
     * onCreate overwrites this with the "screen" extra, which is null when absent. Any non-null
     * value, including "0", makes onResume skip its tab-restore branch.
     */
    String pendingScreen = "0";

    boolean isTablet = false;
    /**
     * Stays 1 when the intent has no "productId" extra.
     */
    long productId = 1;

    /**
     * With flags 0, popBackStackImmediate pops every entry above the newest one named by the tag
     * and returns true only if something was popped. For example, with a stack of Favorite,
     * Category and LookUp, choosing Category pops LookUp and the new instance is never added. If
     * that tag is already on top, nothing is popped, but findFragmentByTag finds it, so again no
     * transaction runs.
     */
    private void showFragment(Fragment fragmentToLoad, boolean mainContainer) {
        String tagForFragment = fragmentToLoad.getClass().getName();
        boolean fragmentPopped;
        FragmentManager fm = getSupportFragmentManager();

        // Use the FragmentManager to determine if a fragment
        // of this type exists yet
        fragmentPopped = fm.popBackStackImmediate(tagForFragment, 0);
        if (!fragmentPopped && fm.findFragmentByTag(tagForFragment) == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(R.animator.slide_from_right, R.animator.slide_to_left, R.animator.slide_from_left, R.animator.slide_to_right);
            // Passing in a tag allows us
            // to use the FragmentManager to find
            // this fragment later on
            if (mainContainer)
                ft.replace(R.id.container, fragmentToLoad, tagForFragment);
            else
                ft.replace(R.id.frame_container, fragmentToLoad, tagForFragment);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            ft.addToBackStack(tagForFragment);
            ft.commit();
        }
    }


    /**
     * Needs a resumed, not yet destroyed instance, or the static field is null. Selecting the item
     * runs navigationListener, which shows the categories fragment.
     */
    public static void selectListTab() {
        bottomNavigation.setSelectedItemId(R.id.action_item2);
    }

    /**
     * Runs when the first result of request 200 is granted, and it does nothing.
     */
    public void onPermissionGranted() {

    }


    @Override
    protected void attachBaseContext(Context newBase) {

        // The locale step runs on newBase before super attaches it, so it acts on the context this
        // activity will use.
        LocaleHelper.applySavedLocale(newBase);
        super.attachBaseContext(newBase);

    }


    @Override
    public void onBackPressed() {

        // Back on the first tab closes the activity, and back on any other tab returns to the
        // first tab.
        if (bottomNavigation.getSelectedItemId() == R.id.action_item1) {
            finish();
        } else if (bottomNavigation.getSelectedItemId() == R.id.action_item2) {
            // Every attached fragment is checked, not just the visible one. Switching to the first
            // tab from the categories, or going back from the product list, ends this back press.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment.getTag().equals(CategoryFragment.class.getName())) {
                    bottomNavigation.setSelectedItemId(R.id.action_item1);
                    overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                    return;
                }
                if (fragment.getTag().equals(ProductListFragment.class.getName())) {
                    if (fragment.isVisible()) {
                        FragmentManager fm = fragment.getChildFragmentManager();
                        if (fm.getBackStackEntryCount() > 0) {
                            fm.popBackStack();
                            return;
                        } else {
                            super.onBackPressed();
                            return;
                        }
                    } else {
                        bottomNavigation.setSelectedItemId(R.id.action_item1);
                        overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                    }
                }
                // This reaches any fragment, including a hidden product list that fell through
                // from above. A visible one pops its own child back stack first. With nothing to
                // pop, the default back handling runs and the loop moves on to the next fragment,
                // while a hidden one switches to the first tab.
                if (fragment.isVisible()) {
                    FragmentManager fmChild = fragment.getChildFragmentManager();
                    if (fmChild.getBackStackEntryCount() > 0) {
                        fmChild.popBackStack();
                        return;
                    } else {
                        super.onBackPressed();
                    }
                } else {
                    bottomNavigation.setSelectedItemId(R.id.action_item1);
                    overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                }
            }


        } else if (bottomNavigation.getSelectedItemId() == R.id.action_item4) {
            bottomNavigation.setSelectedItemId(R.id.action_item1);
        } else if (bottomNavigation.getSelectedItemId() == R.id.action_item3) {
            bottomNavigation.setSelectedItemId(R.id.action_item1);
        } else {
            // Also covers the case where no known tab is selected.
            bottomNavigation.setSelectedItemId(R.id.action_item1);

        }


    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The saved language is applied to the application context before the framework handles
        // the new configuration.
        AppPreferences prefs = new AppPreferences(getApplicationContext());
        String languageToLoad = prefs.getLanguage();
        LocaleHelper.setLanguage(getApplicationContext(), languageToLoad);
        super.onConfigurationChanged(newConfig);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTablet = getResources().getBoolean(R.bool.isTab);

        // Only phones are locked to portrait, and tablets can rotate.
        if (!isTablet)
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        StartupHelper.init(getBaseContext());
        setContentView(R.layout.activity_qrl_home);

        // Replaces whatever view another instance left in the static field.
        bottomNavigation = findViewById(R.id.navigation1);
        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);

        if (savedInstanceState != null) {
            selectedTabId = savedInstanceState.getInt(savedTabKey, 0);
        }


        // Scoped to this activity, so fragments that ask this activity's provider get the same
        // instance and can share the product selection.
        productViewModel = ViewModelProviders.of(this).get(SearchSelectionViewModel.class);
        Intent intent = getIntent();
        int menuItemId = intent.getIntExtra("MENU", 0);
        pendingScreen = intent.getStringExtra("screen");
        productId = intent.getLongExtra("productId", 1);
        // A MENU extra of 4 overrides a restored tab with the More tab. onResume applies it only
        // when no "screen" extra is pending.
        if (menuItemId == 4) {
            selectedTabId = R.id.action_item4;
        }
        // Starts Flurry analytics with logging enabled.
        FlurryAgent.Builder analytics = new FlurryAgent.Builder();
        analytics.withLogEnabled(true);
        analytics.build(this, "YOUR_ANALYTICS_API_KEY");


    }


    @Override
    protected void onDestroy() {
        DebugLog.log("QRL_HOME_ACTIVITY", "IN SIDE ONDESTROY");
        // The field is cleared only when it still holds this activity's view. If another instance
        // has taken it, that view is kept.
        if (bottomNavigation == findViewById(R.id.navigation1)) {
            bottomNavigation = null;
        }
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        // Reads the tab here so onResume can select it again after the pause.
        selectedTabId = bottomNavigation.getSelectedItemId();
        // the look-up tab is not restored; fall back to the first tab
        if (selectedTabId == R.id.action_item3) {
            selectedTabId = R.id.action_item1;
        }
        super.onPause();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request 200 is handled, and only its first result is checked. An empty result
        // array, as from a cancelled request, is ignored.
        if (requestCode == 200 && grantResults.length > 0) {
            boolean accepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (accepted) {
                onPermissionGranted();
            }
        }

    }


    @Override
    protected void onResume() {

        // Another home started on top of this one may have taken the static view; this one's
        // tabs are the ones to use again.
        bottomNavigation = findViewById(R.id.navigation1);
        AppPreferences prefs = new AppPreferences(getApplicationContext());
        String languageToLoad = prefs.getLanguage();
        // Unlike the other lifecycle calls, this applies the language to the base context.
        LocaleHelper.setLanguage(getBaseContext(), languageToLoad);
        super.onResume();
        if (pendingScreen != null) {
            // Each screen is shown once: pendingScreen is then reset, so a later resume keeps the
            // tab the user is on.
            if (pendingScreen.equalsIgnoreCase("LANG")) {
                selectedTabId = R.id.action_item4;
                bottomNavigation.setSelectedItemId(R.id.action_item4);
                pendingScreen = "0";
            } else if (pendingScreen.equalsIgnoreCase("SEARCH")) {
                // Storing the url, name and id in the shared view model first means the product is
                // already set when ProductDetailsFragment is added.
                productViewModel.setImageUrl(getIntent().getStringExtra("url"));
                productViewModel.setProductName(getIntent().getStringExtra("productName"));
                productViewModel.setSelectedId(productId);
                showFragment(new ProductDetailsFragment(), false);
                pendingScreen = "0";
            }
        } else {


            // On a first launch with no MENU extra, the favorites tab fragment is shown before the
            // first tab is marked as selected, and that selection can run navigationListener too.
            if (selectedTabId == 0) {

                showFragment(new FavoriteTabFragment(), false);
                bottomNavigation.setSelectedItemId(R.id.action_item1);

            } else if (selectedTabId == R.id.action_item4) {
                bottomNavigation.setSelectedItemId(R.id.action_item4);
            } else if (selectedTabId == R.id.action_item3) {
                // onPause already maps look-up to the first tab, but onSaveInstanceState does not,
                // so a restored look-up id is handled here. Other ids, such as the categories tab,
                // make no call here.
                bottomNavigation.setSelectedItemId(R.id.action_item1);
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Reads the current tab directly rather than using onPause's value, so a look-up tab is
        // saved as it is and mapped later in onResume.
        selectedTabId = bottomNavigation.getSelectedItemId();
        savedInstanceState.putInt(savedTabKey, selectedTabId);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onResumeFragments() {
        // Runs before super resumes the fragments, so startup setup and the language are set
        // before any fragment resumes.
        AppPreferences prefs = new AppPreferences(getBaseContext());
        String languageToLoad = prefs.getLanguage();
        StartupHelper.init(getApplicationContext());
        LocaleHelper.setLanguage(getApplicationContext(), languageToLoad);
        super.onResumeFragments();
    }

}
