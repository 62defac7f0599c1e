/*
 * Shows a first-run walkthrough of three swipeable pages with a tab-strip indicator. If the stored
 * preference says the walkthrough is turned off, the activity finishes. Pressing skip turns the
 * preference off and closes the screen. The inner adapter inflates each page from pageLayouts when
 * it is needed.
 */
package com.selnenia.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selnenia.qrcode.R;
import com.google.android.material.tabs.TabLayout;

public class WalkThrough extends Activity {

    private Button skipButton;

    private ViewPager pager;
    private WalkThroughPagerAdapter pagerAdapter;

    private int[] pageLayouts;

    private AppPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // check if walk through is completed, close the activity
        preferences = new AppPreferences(this);
        // A disabled walkthrough closes the activity as soon as it is created.
        if (preferences.isWalkThroughEnabled() == false) {
            markWalkThroughDone();
            finish();
        }
        // Phones are locked to portrait; tablets may rotate.
        if (this.getResources().getBoolean(R.bool.isTab) == false) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.walkthrough);

        pager = (ViewPager) findViewById(R.id.view_pager);
        skipButton = (Button) findViewById(R.id.btn_skip);
        // The font must be present in assets under fonts/, because createFromAsset throws when it
        // is missing.
        Typeface tf = Typeface.createFromAsset(this.getAssets(),
                "fonts/Roboto-Regular.ttf");
        skipButton.setTypeface(tf);
        // Layouts for each walk through screen
        pageLayouts = new int[]{R.layout.walk_through_scan,
                R.layout.walk_through_search,
                R.layout.walk_through_favorite};

        pagerAdapter = new WalkThroughPagerAdapter();
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(pageChangeListener);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.layoutIndicator);
        // Creates one indicator tab per page; passing true rebuilds the tabs when the adapter's
        // data changes.
        tabLayout.setupWithViewPager(pager, true);

        // OnClick listener for the skip button
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // save preference, so the walk through never shown again
                preferences.setWalkThroughEnabled(false);
                // Runs before finish so the completion step happens before the screen closes.
                markWalkThroughDone();
                finish();
            }
        });
    }

    private void markWalkThroughDone() {
    }

    // * Adapter for page view pager that renders individual walk through screens
    public class WalkThroughPagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) WalkThrough.this
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            // Inflates without attaching and then adds the view explicitly; the returned view is
            // the key that isViewFromObject compares.
            View view = inflater.inflate(pageLayouts[position], container,
                    false);
            container.addView(view);
            ImageView browseIcon = (ImageView) view.findViewById(R.id.walkthrough_browseIcon);

            ImageView scanIcon = (ImageView) view.findViewById(R.id.walkthrough_scanIcon);
            return view;
        }

        @Override
        public int getCount() {
            return pageLayouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added for this position.
            container.removeView((View) object);
        }

    }

    /**
     * Every callback is empty, so registering this listener changes nothing when pages scroll or
     * change.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }


    };

}
