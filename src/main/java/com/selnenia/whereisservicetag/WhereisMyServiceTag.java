/*
 * Activity showing server, storage and networking pages in three tabs backed by a swipeable pager.
 * onCreate adds the tabs, sizes a ServiceTagPagerAdapter from the tab count, and links the tabs
 * and the pager in both directions. The close button and Back both finish the activity with a
 * custom slide animation.
 */
package com.selnenia.whereisservicetag;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selnenia.qrcode.R;
import com.selnenia.tablet.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

public class WhereisMyServiceTag extends androidx.appcompat.app.AppCompatActivity {


	CustomViewPager viewPager;
	TabLayout tabLayout;
	ImageView closeButton;
	String selectedServiceTag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whereismyservicetag);
		getApplicationContext();


		closeButton = findViewById(R.id.closeBtn_servicetag);
		tabLayout = findViewById(R.id.tab_layout);

		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

		// Tab order must match the adapter's getItem positions: 0 server, 1 storage, 2 networking.
		TabLayout.Tab tabServer= tabLayout.newTab();
		tabServer.setText(getResources().getString(R.string.server));
		tabLayout.addTab(tabServer);

		TabLayout.Tab tabStorage= tabLayout.newTab();
		tabStorage.setText(getResources().getString(R.string.storage));
		tabLayout.addTab(tabStorage);

		TabLayout.Tab tabNetworking= tabLayout.newTab();
		tabNetworking.setText(getResources().getString(R.string.networking));
		tabLayout.addTab(tabNetworking);

		viewPager = findViewById(R.id.viewpager);


		// The tab count is read after all three addTab calls, so the adapter reports 3 pages;
		// building it earlier would give 0.
		final ServiceTagPagerAdapter adapter = new ServiceTagPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());

		viewPager.setAdapter(adapter);
		adapter.setServiceTag(selectedServiceTag);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// Swipes move the tab indicator through this listener, while the listener below turns tab
		// taps into page changes.
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				viewPager.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
	}

	@Override
	public void onBackPressed() {
		finish();
		// Called after finish() so these slide animations replace the default exit transition.
		overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
	}
}
