package com.selnenia.whereisservicetag;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selnenia.qrcode.R;
import com.selnenia.tablet.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * Three-tab help screen; tab order must match the adapter's positions 0 to 2.
 */
public class WhereisMyServiceTag extends androidx.appcompat.app.c_2 {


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

		// fill gravity
		tabLayout.setTabGravity(0);

		TabLayout.f_2 tabServer= tabLayout.w();
		tabServer.o(getResources().getString(R.string.server));
		tabLayout.c(tabServer);

		TabLayout.f_2 tabStorage= tabLayout.w();
		tabStorage.o(getResources().getString(R.string.storage));
		tabLayout.c(tabStorage);

		TabLayout.f_2 tabNetworking= tabLayout.w();
		tabNetworking.o(getResources().getString(R.string.networking));
		tabLayout.c(tabNetworking);

		viewPager = findViewById(R.id.viewpager);


		// Page count comes from the tab count, so adding a tab also needs a new case in the
		// adapter.
		final ServiceTagPagerAdapter adapter = new ServiceTagPagerAdapter(l(), tabLayout.getTabCount());

		viewPager.setAdapter(adapter);
		// selectedServiceTag is never assigned here, so null is passed.
		adapter.setServiceTag(selectedServiceTag);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// Two-way sync: page swipes move the tab indicator, tab taps move the pager.
		viewPager.c(new TabLayout.g_2(tabLayout));
		tabLayout.setOnTabSelectedListener(new TabLayout.c_2() {
			@Override
			public void c(TabLayout.f_2 tab) {
				viewPager.setCurrentItem(tab.e());
			}

			@Override
			public void a(TabLayout.f_2 tab) {

			}

			@Override
			public void b(TabLayout.f_2 tab) {

			}
		});
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
	}
}
