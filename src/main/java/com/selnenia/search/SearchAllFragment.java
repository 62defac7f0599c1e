/*
 * Runs a search across products, documents and videos and shows each kind in its own section, with
 * a result count in its header, hiding any section that has no results. Each section starts with
 * at most 4 rows, and its button adds 10 more per tap until every row shows. Setup follows the
 * lifecycle: onCreate and onCreateView capture the activity and wire views, adapters and buttons,
 * onStart fetches the shared SearchViewModel, and onResume searches with its query. performSearch
 * observes three LiveData results from the activity-scoped DatabaseViewModel, and each change
 * copies its list into a field and calls the matching update method, whose limit onClick later
 * grows.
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
import com.selnenia.db.model.Transfer;
import com.selnenia.db.viewmodel.DatabaseViewModel;
import com.selnenia.qrcode.R;
import com.selnenia.ui.CustomFontTextView;
import com.selnenia.ui.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class SearchAllFragment extends androidx.fragment.app.Fragment implements View.OnClickListener {
    /**
     * Set on each view creation; it points to the most recent instance and is cleared when that
     * instance is destroyed.
     */
    static SearchAllFragment instance;
    /**
     * The host activity, set in onCreate and again in onCreateView. It is cast to Activity for the
     * adapters and to FragmentActivity for the view model lookups, so the host has to be a
     * FragmentActivity.
     */
    Context context;
    String logTag = "QRLSearch";

    /**
     * Activity-scoped, so every fragment of the same activity that asks for it sees one query; set
     * in onStart.
     */
    SearchViewModel viewModel;
    DatabaseViewModel databaseViewModel;

    NonScrollListView documentList;
    NonScrollListView productList;
    NonScrollListView videoList;

    Button loadMoreDocument;
    Button loadMoreProduct;
    Button loadMoreExtra;
    Button loadMoreVideo;

    ProductListAdapter productAdapter;
    /**
     * Rows the product list shows. updateProducts resets it to 4 and clamps it to the result size,
     * and onClick adds 10 and clamps again, so it stays between 0 and products.size().
     */
    int productLimit = 4;

    CustomFontTextView productHeader;
    CustomFontTextView videoHeader;
    CustomFontTextView documentHeader;

    ContactListAdapter documentAdapter;
    int documentLimit = 4;

    BaseSearchAdapter loadMoreCallback;
    int extraLimit = 4;

    VideoSearchAdapter videoAdapter;
    int videoLimit = 4;

    /**
     * Replaced by a fresh copy on each result change. onClick compares the limits against these
     * sizes, which works because these are the same lists last passed to the update methods.
     */
    ArrayList<Transfer> products = new ArrayList<>();
    ArrayList<Document> documents = new ArrayList<>();
    ArrayList<app.model.Record> extras = new ArrayList<>();
    ArrayList<Invoice> videos = new ArrayList<>();

    RelativeLayout productLayout;
    RelativeLayout documentLayout;
    RelativeLayout videoLayout;

    /** The results observed now; a new search stops observing the ones before. */
    LiveData<List<Transfer>> observedProducts;
    LiveData<List<Document>> observedDocuments;
    LiveData<List<Invoice>> observedVideos;

    public static SearchAllFragment getInstance() {
        return instance;
    }

    /**
     * Resets the document section for a new result set: the header count, section visibility, a
     * limit of 4 clamped to the size, and the load-more button. For 9 results the header ends in "
     * [9]", the limit stays 4 and the button shows; for 3 results the limit becomes 3 and the
     * button hides; for 0 the whole section hides.
     */
    private void updateDocuments(ArrayList<Document> results, String query) {
        this.documentHeader.setText(getResources().getString(R.string.documents_search) + " [" + results.size() + "]");
        documentAdapter.setFilterText(query);
        if (results.size() < 1) {
            this.documentLayout.setVisibility(View.GONE);
        } else {
            this.documentLayout.setVisibility(View.VISIBLE);
        }
        // The limit goes back to 4 on each new result, even if more rows had been loaded for the
        // earlier one.
        this.documentLimit = 4;
        documentAdapter.clear();
        // Using ">=" also hides the button when exactly 4 results come back, since no rows would
        // be left to load.
        if (this.documentLimit >= results.size()) {
            this.documentLimit = results.size();
            this.loadMoreDocument.setVisibility(View.GONE);
        } else {
            this.loadMoreDocument.setVisibility(View.VISIBLE);
        }
        // Count and items are both set before notifyDataSetChanged, so the list redraws once with
        // both.
        documentAdapter.setItemCount(this.documentLimit);
        documentAdapter.setItems(results);
        documentAdapter.notifyDataSetChanged();
    }

    /**
     * Same steps as updateDocuments, for the product section; the query goes to the adapter as its
     * filter text.
     */
    private void updateProducts(ArrayList<Transfer> results, String query) {
        this.productAdapter.setFilterText(query);
        this.productHeader.setText(getResources().getString(R.string.products_search) + " [" + results.size() + "]");
        if (results.size() < 1) {
            this.productLayout.setVisibility(View.GONE);
        } else {
            this.productLayout.setVisibility(View.VISIBLE);
        }
        this.productLimit = 4;
        this.productAdapter.clear();
        if (this.productLimit >= results.size()) {
            this.productLimit = results.size();
            this.loadMoreProduct.setVisibility(View.GONE);
        } else {
            this.loadMoreProduct.setVisibility(View.VISIBLE);
        }
        this.productAdapter.setItemCount(this.productLimit);
        this.productAdapter.setProducts(results);
        this.productAdapter.notifyDataSetChanged();
    }

    /**
     * Same steps, for videos. VideoSearchAdapter.getCount returns its display count, so
     * setDisplayCount, not the list size, decides how many rows draw; because the limit is
     * clamped, positions never pass the end of the list.
     */
    private void updateVideos(ArrayList<Invoice> results, String query) {
        this.videoHeader.setText(getResources().getString(R.string.videos_search) + " [" + results.size() + "]");
        this.videoAdapter.setQuery(query);
        if (results.size() < 1) {
            this.videoLayout.setVisibility(View.GONE);
        } else {
            this.videoLayout.setVisibility(View.VISIBLE);
        }
        this.videoLimit = 4;
        this.videoAdapter.clear();
        if (this.videoLimit >= results.size()) {
            this.videoLimit = results.size();
            this.loadMoreVideo.setVisibility(View.GONE);
        } else {
            this.loadMoreVideo.setVisibility(View.VISIBLE);
        }
        this.videoAdapter.setDisplayCount(this.videoLimit);
        this.videoAdapter.setItems(results);
        this.videoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.log(this.logTag, "Enter oncreate ProductView_ALL");
        // getActivity returns the host here because the fragment is already attached when onCreate
        // runs.
        this.context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context = getActivity();
        DebugLog.log(this.logTag, "inside ProductView_ALL onCreateView ............. ");
        View view = inflater.inflate(R.layout.qrl_search_all, container, false);
        // Set on each view creation, so getInstance returns whichever instance created a view
        // last.
        instance = this;
        this.productLayout = (RelativeLayout) view.findViewById(R.id.produsearch_layout);
        this.loadMoreProduct = (Button) view.findViewById(R.id.loadmoreProduct);
        this.documentLayout = (RelativeLayout) view.findViewById(R.id.documentsearch_layout);
        this.loadMoreDocument = (Button) view.findViewById(R.id.loadmoreDocument);
        this.productHeader = (CustomFontTextView) view.findViewById(R.id.productHeaderTitle);
        this.videoHeader = (CustomFontTextView) view.findViewById(R.id.videoHeaderTitle);
        this.documentHeader = (CustomFontTextView) view.findViewById(R.id.documentHeaderTitle);
        this.videoLayout = (RelativeLayout) view.findViewById(R.id.videosearch_layout);
        this.loadMoreVideo = (Button) view.findViewById(R.id.loadmoreVideo);
        RelativeLayout searchViewLayout = (RelativeLayout) view.findViewById(R.id.searchViewLayout);
        RelativeLayout searchServiceTagLayout = (RelativeLayout) view.findViewById(R.id.search_servicetagLayout);
        RelativeLayout errorLayout = (RelativeLayout) view.findViewById(R.id.errorLayout);
        productList = (NonScrollListView) view.findViewById(R.id.listview_search);
        documentList = (NonScrollListView) view.findViewById(R.id.listview_searchDocument);
        NonScrollListView extraList = (NonScrollListView) view.findViewById(R.id.listview_ExternalsearchDocument);
        videoList = (NonScrollListView) view.findViewById(R.id.listview_searchVideo);
        // Each adapter starts with an empty list; rows appear only once the observers call the
        // update methods.
        productAdapter = new ProductListAdapter((Activity) this.context, new ArrayList());
        productList.setAdapter(productAdapter);
        documentAdapter = new ContactListAdapter((Activity) this.context, new ArrayList());
        documentList.setAdapter(documentAdapter);
        videoAdapter = new VideoSearchAdapter((Activity) this.context, new ArrayList());
        videoList.setAdapter(videoAdapter);
        loadMoreProduct.setOnClickListener(this);
        loadMoreDocument.setOnClickListener(this);
        loadMoreVideo.setOnClickListener(this);
        return view;
    }

    /**
     * Each tap adds 10 to the tapped section's limit, and once the limit reaches the list size it
     * is clamped and the button hides. With 25 products the limit goes 4, 14, 24, then 34 is
     * clamped to 25 and the button goes.
     */
    @Override
    public void onClick(View v) {
        if (v == this.loadMoreProduct) {
            this.productLimit += 10;
            if (this.productLimit >= this.products.size()) {
                this.productLimit = this.products.size();
                this.loadMoreProduct.setVisibility(View.GONE);
            }
            this.productAdapter.setItemCount(this.productLimit);
            this.productAdapter.notifyDataSetChanged();
        } else if (v == this.loadMoreDocument) {
            this.documentLimit += 10;
            if (this.documentLimit >= this.documents.size()) {
                this.documentLimit = this.documents.size();
                this.loadMoreDocument.setVisibility(View.GONE);
            }
            this.documentAdapter.setItemCount(this.documentLimit);
            this.documentAdapter.notifyDataSetChanged();
        } else if (v == this.loadMoreExtra) {
            this.extraLimit += 10;
            if (this.extraLimit >= this.extras.size()) {
                this.extraLimit = this.extras.size();
                this.loadMoreExtra.setVisibility(View.GONE);
            }
            this.loadMoreCallback.setItemCount(this.extraLimit);
        } else if (v == this.loadMoreVideo) {
            this.videoLimit += 10;
            if (this.videoLimit >= this.videos.size()) {
                this.videoLimit = this.videos.size();
                this.loadMoreVideo.setVisibility(View.GONE);
            }
            this.videoAdapter.setDisplayCount(this.videoLimit);
            this.videoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        // Runs the search with the stored query each time this step runs, so the results follow
        // the shared view model. viewModel must already be set by onStart.
        performSearch(viewModel.getQuery());
        super.onResume();
    }

    @Override
    public void onStart() {
        // Looked up on each start. For the same activity the provider returns the same instance,
        // so the query outlives this fragment being recreated.
        viewModel = ViewModelProviders.of((androidx.fragment.app.FragmentActivity) context).get(SearchViewModel.class);
        super.onStart();
    }

    public void performSearch(String query) {
        // The database view model is activity-scoped; each call's observers, bound to this
        // fragment's lifecycle, replace the ones an earlier call added.
        databaseViewModel = ViewModelProviders.of((androidx.fragment.app.FragmentActivity) context).get(DatabaseViewModel.class);
        // The three fields are always assigned together below, so checking one is enough to tell
        // whether an earlier search left observers to remove.
        if (observedProducts != null) {
            observedProducts.removeObservers(this);
            observedDocuments.removeObservers(this);
            observedVideos.removeObservers(this);
        }
        // Each call gets new LiveData objects for its query. Without the removal above, the
        // observers of older queries would keep overwriting the lists.
        observedProducts = databaseViewModel.searchProducts(query);
        observedDocuments = databaseViewModel.searchDocuments(query);
        observedVideos = databaseViewModel.searchVideos(query);
        // Observers bound to this fragment receive values only while it is at least started, and
        // they get the latest value when they become active, so the first results arrive after
        // onStart.
        observedProducts.observe(this, new Observer<List<Transfer>>() {
            @Override
            public void onChanged(List<Transfer> transfers) {
                // Copies the result into a new list sized to it. The query captured from this call
                // is passed on for the adapter's highlighting.
                SearchAllFragment.this.products = new ArrayList<Transfer>(transfers.size());
                SearchAllFragment.this.products.addAll(transfers);
                updateProducts(SearchAllFragment.this.products, query);
            }
        });

        observedDocuments.observe(this, new Observer<List<Document>>() {
            @Override
            public void onChanged(List<Document> documents) {

                SearchAllFragment.this.documents = new ArrayList<Document>(documents.size());
                SearchAllFragment.this.documents.addAll(documents);
                updateDocuments(SearchAllFragment.this.documents, query);

            }
        });

        observedVideos.observe(this, new Observer<List<Invoice>>() {
            @Override
            public void onChanged(List<Invoice> invoices) {

                SearchAllFragment.this.videos = new ArrayList<Invoice>(invoices.size());
                SearchAllFragment.this.videos.addAll(invoices);
                updateVideos(SearchAllFragment.this.videos, query);

            }
        });
    }

    /**
     * Entry point that other code can reach through getInstance. It does not write the query to
     * SearchViewModel, so the next onResume searches with that model's query instead.
     */
    public void searchFor(String query) {
        performSearch(query);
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
