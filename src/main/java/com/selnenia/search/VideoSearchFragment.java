package com.selnenia.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.selnenia.db.model.Document;
import com.selnenia.db.model.Invoice;
import com.selnenia.db.viewmodel.DatabaseViewModel;
import com.selnenia.qrcode.R;
import com.selnenia.tablet.SearchSelectionViewModel;
import com.selnenia.ui.CustomFontTextView;
import com.selnenia.ui.DebugLog;

import app.model.Record;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows video search results for the query held by the activity-scoped SearchViewModel; only the
 * result list and its load-more button are wired to views here.
 */
public class VideoSearchFragment extends androidx.fragment.app.Fragment implements View.OnClickListener {
    /**
     * Set each time the view is created, so getInstance returns the most recently created
     * fragment, or null before any view exists and once that fragment is destroyed.
     */
    static VideoSearchFragment instance;
    Context activityContext;
    String logTag = "QRLSearch";
    RelativeLayout searchLayout;
    VideoSearchAdapter resultsAdapter;
    BaseSearchAdapter faqAdapter;
    ContactListAdapter docsAdapter;
    VideoSearchAdapter videoAdapter;
    NonScrollListView resultsListView;
    CustomFontTextView headerTitle;
    Button loadMoreVideoButton, loadMoreDocsButton, loadMoreButton, loadMoreFaqButton;
    SearchSelectionViewModel selectionViewModel;
    SearchViewModel searchViewModel;
    /**
     * Each list starts by showing 4 rows and grows by 10 per load-more click.
     */
    int visibleCount = 4, docsVisibleCount = 4, faqVisibleCount = 4, videoVisibleCount = 4;
    ArrayList<Invoice> videos = new ArrayList<>();
    ArrayList<Document> docsResults = new ArrayList<>();
    ArrayList<Record> faqResults = new ArrayList<>();
    ArrayList<Invoice> videoResults = new ArrayList<>();
    /** The results observed now; a new search stops observing the ones before. */
    LiveData<List<Invoice>> observedVideos;

    public static VideoSearchFragment getInstance() {
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.log(logTag, "inside ProductView_Document onCreateView ............. ");
        View view = inflater.inflate(R.layout.search_video, container, false);
        // Published only once the view is inflated, so callers reaching this fragment through
        // getInstance see a fragment with a view.
        instance = this;

        searchLayout = (RelativeLayout) view.findViewById(R.id.produsearch_layout);
        loadMoreButton = (Button) view.findViewById(R.id.loadmoreProduct);
        headerTitle = (CustomFontTextView) view.findViewById(R.id.productHeaderTitle);

        resultsListView = (NonScrollListView) view.findViewById(R.id.listview_search);
        resultsAdapter = new VideoSearchAdapter((Activity) activityContext, new ArrayList<>());
        resultsListView.setAdapter(resultsAdapter);

        loadMoreButton.setOnClickListener(this);
        // searchViewModel is assigned in onCreate, which must run before this so the query can be read.
        loadVideos(searchViewModel.getQuery());
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == loadMoreButton) {
            // The count is clamped to the list size, and the button hides once every row is shown.
            // For example, with 9 results, 4 becomes 14, is clamped to 9, and the button hides.
            visibleCount += 10;
            if (visibleCount >= videos.size()) {
                visibleCount = videos.size();
                loadMoreButton.setVisibility(View.GONE);
            }
            resultsAdapter.setDisplayCount(visibleCount);
            resultsAdapter.notifyDataSetChanged();

        } else if (v == loadMoreDocsButton) {
            docsVisibleCount += 10;
            if (docsVisibleCount >= docsResults.size()) {
                docsVisibleCount = docsResults.size();
                loadMoreDocsButton.setVisibility(View.GONE);
            }
            docsAdapter.notifyDataSetChanged();
        } else if (v == loadMoreFaqButton) {
            faqVisibleCount += 10;
            if (faqVisibleCount >= faqResults.size()) {
                faqVisibleCount = faqResults.size();
                loadMoreFaqButton.setVisibility(View.GONE);
            }
            faqAdapter.setItemCount(faqVisibleCount);
        } else if (v == loadMoreVideoButton) {
            videoVisibleCount += 10;
            if (videoVisibleCount >= videoResults.size()) {
                videoVisibleCount = videoResults.size();
                loadMoreVideoButton.setVisibility(View.GONE);
            }
            videoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.log(logTag, "Enter oncreate ProductView_Document");
        // The host activity is kept as the context; the adapter created in onCreateView casts it to
        // Activity.
        activityContext = getActivity();
        // Both view models are scoped to the activity, so other fragments of the same activity
        // share their state.
        selectionViewModel = ViewModelProviders.of((androidx.fragment.app.FragmentActivity) activityContext).get(SearchSelectionViewModel.class);
        searchViewModel = ViewModelProviders.of((androidx.fragment.app.FragmentActivity) activityContext).get(SearchViewModel.class);
        selectionViewModel.getSelectedId();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void loadVideos(String query) {
        DatabaseViewModel databaseViewModel = ViewModelProviders.of(this).get(DatabaseViewModel.class);
        // The observer is tied to this fragment's lifecycle and replaces the one an earlier call
        // added, so an earlier query's results no longer reach the list.
        if (observedVideos != null) {
            observedVideos.removeObservers(this);
        }
        observedVideos = databaseViewModel.searchVideos(query);
        observedVideos.observe(this, new Observer<List<Invoice>>() {
            @Override
            public void onChanged(List<Invoice> invoices) {
                // A fresh list is built on every emission, so later changes to the emitted list
                // don't reach videos.
                VideoSearchFragment.this.videos = new ArrayList<Invoice>(invoices.size());
                VideoSearchFragment.this.videos.addAll(invoices);
                showResults(videos, query);
            }
        });
    }

    public void refreshVideos(String query) {
        loadVideos(query);
    }

    private void showResults(ArrayList results, String query) {

        resultsAdapter.setQuery(query);
        // The header shows the full result count, not the visible count. For example, 12 results
        // read as "... [12]".
        headerTitle.setText(getResources().getString(R.string.videos_search) + " [" + results.size() + "]");

        if (results.size() < 1)
            searchLayout.setVisibility(View.GONE);
        else
            searchLayout.setVisibility(View.VISIBLE);

        // A new result set always starts again from 4 visible rows. With 3 results the count drops
        // to 3 and the button hides.
        visibleCount = 4;
        resultsAdapter.clear();
        if (visibleCount >= results.size()) {
            visibleCount = results.size();
            loadMoreButton.setVisibility(View.GONE);
        }
        else
            loadMoreButton.setVisibility(View.VISIBLE);

        resultsAdapter.setDisplayCount(visibleCount);
        resultsAdapter.setItems(results);
        resultsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // The static reference no longer keeps this fragment and its activity.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
