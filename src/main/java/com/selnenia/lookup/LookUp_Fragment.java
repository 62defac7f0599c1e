/*
 * Hosts three lookup screens (QR code, service tag and error code) that a bottom navigation bar
 * swaps into one container. onCreate applies the saved language and then branches on the
 * LOOK_UP_SCREEN extra. For any value other than "BOOKMARK", it sets the layout and wires up the
 * catalog search button and the navigation listener. The selected tab ID is kept in selectedItemId
 * across onPause/onResume and in the saved state. onResume selects it again, and the listener then
 * loads the matching fragment.
 */
package com.selnenia.lookup;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import app.util.LocaleHelper;

import com.selnenia.db.QrlDatabase;
import com.selnenia.qrcode.R;
import com.selnenia.search.QRLSearch;
import com.selnenia.ui.AppPreferences;
import com.selnenia.ui.DebugLog;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

public class LookUp_Fragment extends FragmentActivity implements View.OnClickListener {

    String logTag = "LookUp Fragment";
    String tabKey = "TAB_ITEM";
    Context appContext;
    ImageView searchButton;
    /**
     * When true, onResume leaves the navigation bar alone.
     */
    boolean bookmarkMode = false;


    BottomNavigationView bottomNavigation;


    /**
     * Returning true marks the item as selected. An unknown ID returns false and leaves the
     * selection as it was.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_item1:
                    // Show QR Code screen
                    Fragment qrCodeFragment = new LookUpQRCode();
                    loadFragment(qrCodeFragment);
                    return true;
                case R.id.action_item2:
                    // Show Service Tag screen
                    Fragment serviceTagFragment = new LookUpServiceTag();
                    loadFragment(serviceTagFragment);
                    return true;
                case R.id.action_item3:
                    // Show Error code
                    Fragment errorCodeFragment = new ErrorCodeFragment();
                    loadFragment(errorCodeFragment);
                    return true;
            }
            return false;
        }
    };
    /**
     * 0 means no tab has been recorded yet, which onResume maps to the first item.
     */
    int selectedItemId = 0;

    private void loadFragment(Fragment fragment) {
        DebugLog.log(logTag, "Enter loadFragment");
        // The tag is the class name. popBackStackImmediate returns true only if an entry with that
        // name is on the back stack. This method commits without addToBackStack, so switching tabs
        // adds no entries. If a fragment of the same class is already tagged, nothing is committed
        // and the current instance stays.
        String backStateName =
                fragment.getClass().getName();
        FragmentManager manager = getSupportFragmentManager();
        boolean fragmentPopped =
                manager.popBackStackImmediate(backStateName, 0);

        if (!fragmentPopped && manager.findFragmentByTag(backStateName) == null) {
            FragmentTransaction transaction = manager.beginTransaction();

            // Set before replace because custom animations apply only to operations added after
            // them; the order is enter, exit, pop-enter, pop-exit.
            transaction.setCustomAnimations(R.animator.slide_from_right, R.animator.slide_to_left, R.animator.slide_to_right, R.animator.slide_from_left);
            transaction.replace(R.id.frame_container_lookup, fragment, backStateName);
            // fade transition
            transaction.setTransition(4099);
            transaction.commit();
        }

    }


    @SuppressLint("RestrictedApi")
    public static void configureLabels(BottomNavigationView bottomNavigationView) {
        // Expects the first child to be the menu view, or the cast throws. LABELED shows text
        // under every item, not only under the selected one.
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        bottomNavigationMenuView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);

        bottomNavigationMenuView.updateMenuView();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.log(logTag, "Enter oncreate");
        Application app = this.getApplication();


        appContext = app;
        AppPreferences appPrefs = new AppPreferences(app);
        // The language is set on the base context before setContentView, so the inflated layout
        // uses it.
        LocaleHelper.setLanguage(getBaseContext(), appPrefs.getLanguage());
        // The comparison ignores case, so "bookmark" also takes this branch.
        if (getIntent().getStringExtra("LOOK_UP_SCREEN").equalsIgnoreCase("BOOKMARK")) {
            bookmarkMode = true;


            AssetViewModel assetViewModel = ViewModelProviders.of(LookUp_Fragment.this).get(AssetViewModel.class);

            QrlDatabase.getDatabase(app);
            // always ends in a NullPointerException
            throw null;

        } else {
            bookmarkMode = false;
            setContentView(R.layout.lookup_fragment);

            searchButton = (ImageView) findViewById(R.id.search);

            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), QRLSearch.class);
                    // QRLSearch receives the catalog page through the "_url_to_view" extra.
                    intent.putExtra("_url_to_view", "https://catalog.vendor.example/Product/Categories");
                    startActivity(intent);

                }
            });
            TextView categoryTitle =

                    findViewById(R.id.categoryTitle);

            bottomNavigation = findViewById(R.id.navigation_lookup);

            // getInt defaults to 0 when the key is missing.
            if (savedInstanceState != null) {
                // Restore last state
                selectedItemId = savedInstanceState.getInt(tabKey, 0);
            }

            // No tab is selected here; onResume does it, which triggers this listener.
            bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);
            configureLabels(bottomNavigation);
        }
    }

    /**
     * Finishes the activity unless a fragment whose tag matches the error code result name
     * is present; in that case it goes back instead. It loops over every fragment, so it can act
     * more than once.
     */
    @Override
    public void onClick(View v) {

        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.getTag().toString().equals("com.selnenia.lookup.LookUp_ErrorCode_Result")) {
                onBackPressed();
                overridePendingTransition(R.animator.slide_from_left, R.animator.slide_to_right);

            } else  {
                finish();

            }
        }

    }

    @Override
    public void onBackPressed() {
        // Sets the slide-back animation before the activity handles Back.
        overridePendingTransition(R.animator.slide_from_left, R.animator.slide_to_right);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        bookmarkMode = false;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Records the current tab so onResume can select it again after another screen, such as
        // QRLSearch, returns.
        selectedItemId = bottomNavigation.getSelectedItemId();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.log(logTag, "Enter onResume....");
        System.out.println("LookUp Fragment.........onResume");
        AppPreferences appPrefs = new AppPreferences(getApplicationContext());
        LocaleHelper.setLanguage(getBaseContext(), appPrefs.getLanguage());

        if (!bookmarkMode) {

            // 0 selects the first item, and a stored second or third item ID selects that item.
            // setSelectedItemId calls the listener, whose loadFragment does nothing if that
            // fragment class is already shown.
            if (selectedItemId == 0) {
                bottomNavigation.setSelectedItemId(R.id.action_item1);

            } else if (selectedItemId == R.id.action_item2) {
                bottomNavigation.setSelectedItemId(R.id.action_item2);

            } else if (selectedItemId == R.id.action_item3) {
                bottomNavigation.setSelectedItemId(R.id.action_item3);

            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Save currently selected item

        selectedItemId = bottomNavigation.getSelectedItemId();
        // Written under tabKey, which onCreate reads back.
        outState.putInt(tabKey, selectedItemId);
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void onResumeFragments() {
        AppPreferences appPreferences = new AppPreferences(appContext);
        super.onResumeFragments();
    }
}
