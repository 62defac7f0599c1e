/*
 * Builds a three-tab lookup screen whose tabs switch between three child fragments hosted in a
 * pager. The tabs and pages are added in the same order, and two listeners keep them in step:
 * swiping the pager moves the tab highlight, and tapping a tab moves the pager. A search button
 * opens the QRLSearch activity with a fixed address as an extra.
 */
package com.selnenia.lookup;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selnenia.qrcode.R;
import com.selnenia.search.QRLSearch;
import com.selnenia.tablet.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

public class LookUpFragmentNew extends Fragment {

    CustomViewPager viewPager;
    TabLayout tabLayout;
    LookupPagerAdapter pagerAdapter;

    LookUpQRCode qrCodeFragment;
    LookUpServiceTag serviceTagFragment;
    ErrorCodeFragment errorCodeFragment;
    ImageView searchButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.lookup_fragment_new, container, false);

        getContext();
        // New child fragment instances are created on every onCreateView, so each view recreation
        // gets fresh pages.
        qrCodeFragment = new LookUpQRCode();
        serviceTagFragment = new LookUpServiceTag();
        errorCodeFragment = new ErrorCodeFragment();

        searchButton = rootView.findViewById(R.id.search);
        tabLayout = rootView.findViewById(R.id.tab_layout);
        TextView headerTitle = rootView.findViewById(R.id.header_title);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Tab order must match the order pages are added below, because a tab's position is used
        // directly as the pager index.
        tabLayout.addTab(tabLayout.newTab().setText("QR Code"));
        tabLayout.addTab(tabLayout.newTab().setText("Service Tag"));
        tabLayout.addTab(tabLayout.newTab().setText("Error Code"));

        viewPager = rootView.findViewById(R.id.viewpager);
        // The child fragment manager makes the pages owned by this fragment. The empty titles are
        // passed because the visible labels come from the TabLayout tabs.
        pagerAdapter = new LookupPagerAdapter(getChildFragmentManager(), 0);
        pagerAdapter.addFragment(qrCodeFragment, "");
        pagerAdapter.addFragment(serviceTagFragment, "");
        pagerAdapter.addFragment(errorCodeFragment, "");

        viewPager.setAdapter(pagerAdapter);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), QRLSearch.class);
                // QRLSearch reads the address from the "_url_to_view" extra key.
                intent.putExtra("_url_to_view", "https://lookup.example/Product/Categories");
                startActivity(intent);
            }
        });

        // Forwards page swipes to the TabLayout so the selected tab follows the current page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position 0, 1 or 2 selects the QR code, service tag or error code page
                // respectively.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        pagerAdapter.getItemPosition(1);
        // Writes an info log entry each time this fragment pauses.
        Log.i("====on pause called====", "YES");
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
