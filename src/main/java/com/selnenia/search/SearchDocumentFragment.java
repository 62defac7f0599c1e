/*
 * Shows a single section of document results for a query, with a count in its header; it starts at
 * up to 4 rows and grows by 10 per tap of its load-more button. onCreate captures the activity and
 * the activity-scoped SearchSelectionViewModel and SearchViewModel. onCreateView inflates the
 * layout, wires the list and button, and loads results for the stored query straight away.
 * loadDocuments observes one LiveData from a DatabaseViewModel scoped to this fragment, copies
 * each result into documents and hands it to updateDocuments. searchFor lets other code, reaching
 * the latest instance through getInstance, start a new search.
 */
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

import java.util.ArrayList;
import java.util.List;

public class SearchDocumentFragment extends androidx.fragment.app.Fragment implements View.OnClickListener {
    /**
     * Set in onCreateView; onDestroy clears it only while it still points to this instance.
     */
    static SearchDocumentFragment instance;
    BaseSearchAdapter loadMoreCallback;
    Button loadMoreDocuments;
    Button loadMoreVideo;
    Button loadMoreSecondary;
    Button loadMoreExtra;
    Context context;
    String logTag = "QRLSearch";
    ArrayList<Document> documents = new ArrayList<>();
    CustomFontTextView documentHeader;
    ContactListAdapter documentAdapter;
    /**
     * Rows shown: reset to 4 on each result, clamped to documents.size(), and raised by 10 per
     * tap.
     */
    int documentLimit = 4;
    ContactListAdapter secondaryAdapter;
    int secondaryLimit = 4;
    VideoSearchAdapter videoAdapter;
    int videoLimit = 4;
    int extraLimit = 4;
    NonScrollListView documentList;
    ArrayList<Document> secondaryItems = new ArrayList<>();
    ArrayList<Invoice> videos = new ArrayList<>();
    ArrayList<app.model.Record> extras = new ArrayList<>();
    RelativeLayout documentLayout;
    SearchViewModel searchViewModel;
    /** The results observed now; a new search stops observing the ones before. */
    LiveData<List<Document>> observedDocuments;

    SearchSelectionViewModel selectionViewModel;

    public static SearchDocumentFragment getInstance() {
        return instance;
    }

    /**
     * Resets the header count, section visibility, limit and button for a new result set. With 6
     * results the limit stays 4 and the button shows; with 4, the ">=" keeps the limit at 4 and
     * hides the button; with none, the section hides.
     */
    private void updateDocuments(ArrayList<Document> results, String query) {
        documentAdapter.setFilterText(query);
        documentHeader.setText(getResources().getString(R.string.documents_search) + " [" + results.size() + "]");
        if (results.size() < 1) {
            documentLayout.setVisibility(View.GONE);
        } else {
            documentLayout.setVisibility(View.VISIBLE);
        }
        documentLimit = 4;
        documentAdapter.clear();
        if (documentLimit >= results.size()) {
            documentLimit = results.size();
            loadMoreDocuments.setVisibility(View.GONE);
        } else {
            loadMoreDocuments.setVisibility(View.VISIBLE);
        }
        documentAdapter.setItemCount(documentLimit);
        documentAdapter.setItems(results);
        documentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.log(logTag, "Enter oncreate ProductView_Document");
        context = getActivity();

        // Both come from the activity, so they are the same instances that the activity's other
        // fragments get.
        selectionViewModel = ViewModelProviders.of((androidx.fragment.app.FragmentActivity) context).get(SearchSelectionViewModel.class);
        searchViewModel = ViewModelProviders.of((androidx.fragment.app.FragmentActivity) context).get(SearchViewModel.class);

        selectionViewModel.getSelectedId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.log(logTag, "inside ProductView_Document onCreateView ............. ");
        View view = inflater.inflate(R.layout.search_document, container, false);
        instance = this;
        documentLayout = (RelativeLayout) view.findViewById(R.id.produsearch_layout);
        loadMoreDocuments = (Button) view.findViewById(R.id.loadmoreProduct);
        documentHeader = (CustomFontTextView) view.findViewById(R.id.productHeaderTitle);
        documentList = (NonScrollListView) view.findViewById(R.id.listview_search);
        documentAdapter = new ContactListAdapter((Activity) context, new ArrayList());
        documentList.setAdapter(documentAdapter);
        loadMoreDocuments.setOnClickListener(this);
        // Loading here means each new view searches again with the stored query. searchViewModel
        // is ready because onCreate runs before onCreateView.
        loadDocuments(searchViewModel.getQuery());
        return view;
    }

    @Override
    public void onClick(View v) {
        // With 12 documents the limit goes from 4 to 14, is clamped to 12, and the button hides.
        if (v == loadMoreDocuments) {
            documentLimit += 10;
            if (documentLimit >= documents.size()) {
                documentLimit = documents.size();
                loadMoreDocuments.setVisibility(View.GONE);
            }
            documentAdapter.setItemCount(documentLimit);
            documentAdapter.notifyDataSetChanged();
        } else if (v == loadMoreSecondary) {
            secondaryLimit += 10;
            if (secondaryLimit >= secondaryItems.size()) {
                secondaryLimit = secondaryItems.size();
                loadMoreSecondary.setVisibility(View.GONE);
            }
            secondaryAdapter.notifyDataSetChanged();
        } else if (v == loadMoreExtra) {
            extraLimit += 10;
            if (extraLimit >= extras.size()) {
                extraLimit = extras.size();
                loadMoreExtra.setVisibility(View.GONE);
            }
            loadMoreCallback.setItemCount(extraLimit);
        } else if (v == loadMoreVideo) {
            videoLimit += 10;
            if (videoLimit >= videos.size()) {
                videoLimit = videos.size();
                loadMoreVideo.setVisibility(View.GONE);
            }
            videoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void loadDocuments(String query) {
        // Scoped to this fragment, so calls share one DatabaseViewModel while the fragment lives,
        // apart from the activity-scoped one that SearchAllFragment uses.
        DatabaseViewModel databaseViewModel = ViewModelProviders.of(this).get(DatabaseViewModel.class);
        // Removing the previous query's observer keeps its results from overwriting documents
        // after a new search.
        if (observedDocuments != null) {
            observedDocuments.removeObservers(this);
        }
        observedDocuments = databaseViewModel.searchDocuments(query);
        // Results arrive only while the fragment is at least started. Each one is copied into a
        // new list, and the query from this call is passed on for highlighting.
        observedDocuments.observe(this, new Observer<List<Document>>() {
            @Override
            public void onChanged(List<Document> documents) {

                SearchDocumentFragment.this.documents = new ArrayList<Document>(documents.size());
                SearchDocumentFragment.this.documents.addAll(documents);
                updateDocuments(SearchDocumentFragment.this.documents, query);

            }
        });
    }

    /**
     * SearchViewModel is left unchanged here, so a recreated view loads the stored query rather
     * than this one.
     */
    public void searchFor(String query) {
        loadDocuments(query);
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
