/*
 * Hosts the search screen: a query box, a close button, and a tabbed pager of four result pages.
 * Submitting a query with the keyboard's search action stores the trimmed text in the
 * activity-scoped SearchViewModel. It then calls each page that currently exists and is attached,
 * reaching it through that page's static getInstance. The pager adapter creates each page lazily
 * and titles the tabs, and its position-to-page mapping must stay in step with getPageTitle.
 */
package com.selnenia.search;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selnenia.qrcode.R;

/**
 * Search screen: a query box over four pages (all, products, documents, videos). A submitted query
 * is put in the activity's SearchViewModel, which the pages read, and the pages already shown
 * search again with it.
 */
public class QRLSearch extends FragmentActivity {
    SearchViewModel searchViewModel;
    EditText queryText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrl_search);
        // Scoped to this activity, so any page that asks the provider with this activity gets the
        // same model and can read the last query.
        searchViewModel = ViewModelProviders.of(this).get(SearchViewModel.class);

        ViewPager pager = findViewById(R.id.qrlsearch_pager);
        TabLayout tabs = findViewById(R.id.qrlsearch_tabs);
        pager.setAdapter(new SearchPagerAdapter(getSupportFragmentManager()));
        // The tabs take their labels from getPageTitle and switch the pager when tapped.
        tabs.setupWithViewPager(pager);

        ImageView closeButton = findViewById(R.id.qrlsearch_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        queryText = findViewById(R.id.qrlsearch_query);
        queryText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search; returning false for other
                // actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Surrounding spaces are dropped, so "  lamp " searches for "lamp".
                    search(v.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The query is stored before any page is told. A page created later, such as one swiped to for
     * the first time, can then pick it up from the model.
     */
    void search(String query) {
        searchViewModel.setQuery(query);
        // The isAdded check skips an instance that is no longer attached to this activity, such as
        // one left behind after the pager released it.
        if (SearchAllFragment.getInstance() != null && SearchAllFragment.getInstance().isAdded()) {
            SearchAllFragment.getInstance().searchFor(query);
        }
        if (SearchProductFragment.getInstance() != null && SearchProductFragment.getInstance().isAdded()) {
            SearchProductFragment.getInstance().searchFor(query);
        }
        if (SearchDocumentFragment.getInstance() != null && SearchDocumentFragment.getInstance().isAdded()) {
            SearchDocumentFragment.getInstance().searchFor(query);
        }
        if (VideoSearchFragment.getInstance() != null && VideoSearchFragment.getInstance().isAdded()) {
            // The video page has its own refresh method rather than searchFor.
            VideoSearchFragment.getInstance().refreshVideos(query);
        }
    }

    class SearchPagerAdapter extends FragmentPagerAdapter {
        SearchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Must match the number of cases handled by getItem and getPageTitle.
            return 4;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 1:
                    return new SearchProductFragment();
                case 2:
                    return new SearchDocumentFragment();
                case 3:
                    return new VideoSearchFragment();
                default:
                    // Position 0, and any position not listed, gives the "all" page.
                    return new SearchAllFragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 1:
                    return getString(R.string.products);
                case 2:
                    return getString(R.string.str_documents);
                case 3:
                    return getString(R.string.videos);
                default:
                    return getString(R.string.catalogue_all);
            }
        }
    }
}
