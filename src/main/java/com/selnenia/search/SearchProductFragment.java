/*
 * Shows a single section of product results for a query, with a count in its header; it starts at
 * up to 4 rows and grows by 10 per tap of its load-more button. onCreate captures the activity and
 * the activity-scoped SearchSelectionViewModel and SearchViewModel. onCreateView inflates the
 * layout and immediately loads results for the stored query. Each change to the user-visible hint
 * detaches and reattaches the fragment, which rebuilds its view and so repeats that search.
 * loadProducts observes one LiveData from a fragment-scoped DatabaseViewModel, copies each result
 * into products and passes it to updateProducts.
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
import com.selnenia.tablet.SearchSelectionViewModel;
import com.selnenia.ui.CustomFontTextView;
import com.selnenia.ui.DebugLog;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class SearchProductFragment extends androidx.fragment.app.Fragment implements View.OnClickListener {
    /**
     * Set in onCreateView; onDestroy clears it only while it still points to this instance.
     */
    static SearchProductFragment instance;
    BaseSearchAdapter loadMoreCallback;
    Button loadMoreProducts;
    Button loadMoreVideo;
    Button loadMoreDocument;
    Button loadMoreExtra;
    Context context;
    String logTag = "QRLSearch";
    ArrayList<Transfer> products = new ArrayList<>();
    CustomFontTextView productHeader;
    ProductListAdapter productAdapter;
    /**
     * Rows shown: reset to 4 on each result, clamped to products.size(), and raised by 10 per tap.
     */
    int productLimit = 4;
    ContactListAdapter documentAdapter;
    int documentLimit = 4;
    VideoSearchAdapter videoAdapter;
    int videoLimit = 4;
    int extraLimit = 4;

    SearchSelectionViewModel selectionViewModel;

    NonScrollListView productList;
    ArrayList<Document> documents = new ArrayList<>();
    ArrayList<Invoice> videos = new ArrayList<>();
    ArrayList<app.model.Record> extras = new ArrayList<>();
    RelativeLayout productLayout;
    SearchViewModel searchViewModel;
    /** The results observed now; a new search stops observing the ones before. */
    LiveData<List<Transfer>> observedProducts;

    public static SearchProductFragment getInstance() {
        return instance;
    }

    /**
     * Resets the header count, section visibility, limit and button for a new result set. With 10
     * results the limit stays 4 and the button shows; with 2 the limit becomes 2 and the button
     * hides; with none the section hides.
     */
    private void updateProducts(ArrayList<Transfer> results, String query) {
        productAdapter.setFilterText(query);
        productHeader.setText(getResources().getString(R.string.products_search) + " [" + results.size() + "]");
        if (results.size() < 1) {
            productLayout.setVisibility(View.GONE);
        } else {
            productLayout.setVisibility(View.VISIBLE);
        }
        productLimit = 4;
        productAdapter.clear();
        if (productLimit >= results.size()) {
            productLimit = results.size();
            loadMoreProducts.setVisibility(View.GONE);
        } else {
            loadMoreProducts.setVisibility(View.VISIBLE);
        }
        productAdapter.setItemCount(productLimit);
        productAdapter.setProducts(results);
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.log(logTag, "Enter oncreate ProductView_Document");
        context = getActivity();

        // Taken from the activity, so these are the same instances the activity's other fragments
        // get.
        selectionViewModel = ViewModelProviders.of((androidx.fragment.app.FragmentActivity) context).get(SearchSelectionViewModel.class);
        selectionViewModel.getSelectedId();
        searchViewModel = ViewModelProviders.of((androidx.fragment.app.FragmentActivity) context).get(SearchViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.log(logTag, "inside ProductView_Document onCreateView ............. ");
        View view = inflater.inflate(R.layout.search_product, container, false);
        instance = this;
        productLayout = (RelativeLayout) view.findViewById(R.id.produsearch_layout);
        loadMoreProducts = (Button) view.findViewById(R.id.loadmoreProduct);
        productHeader = (CustomFontTextView) view.findViewById(R.id.productHeaderTitle);
        productList = (NonScrollListView) view.findViewById(R.id.listview_search);
        productAdapter = new ProductListAdapter((Activity) context, new ArrayList());
        productList.setAdapter(productAdapter);
        // searchViewModel is already set because onCreate runs first; each rebuilt view searches
        // again with the stored query.
        loadProducts(searchViewModel.getQuery());
        loadMoreProducts.setOnClickListener(this);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The fragment manager is null until the fragment is added, and then nothing is done.
        // Otherwise detaching and reattaching in one transaction destroys and recreates the view,
        // so this runs on every hint change, whether the fragment is shown or hidden.
        if (getFragmentManager() != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.detach(this);
            transaction.attach(this);
            transaction.commit();
        }
    }

    @Override
    public void onClick(View v) {
        // With 20 products the limit goes 4, then 14, then 24, which is clamped to 20, and the
        // button hides.
        if (v == loadMoreProducts) {
            productLimit += 10;
            if (productLimit >= products.size()) {
                productLimit = products.size();
                loadMoreProducts.setVisibility(View.GONE);
            }
            productAdapter.setItemCount(productLimit);
            productAdapter.notifyDataSetChanged();
        } else if (v == loadMoreDocument) {
            documentLimit += 10;
            if (documentLimit >= documents.size()) {
                documentLimit = documents.size();
                loadMoreDocument.setVisibility(View.GONE);
            }
            documentAdapter.notifyDataSetChanged();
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

    /**
     * Uses a fragment-scoped view model; each call's observer replaces the one an earlier call
     * added.
     */
    public void loadProducts(String query) {
        DatabaseViewModel databaseViewModel = ViewModelProviders.of(this).get(DatabaseViewModel.class);

        if (observedProducts != null) {
            // Removing the earlier query's observer keeps its results from replacing products
            // after a new search.
            observedProducts.removeObservers(this);
        }
        observedProducts = databaseViewModel.searchProducts(query);
        // Results arrive only while the fragment is at least started. Each one is copied into a
        // new list, and the query from this call is passed on for highlighting.
        observedProducts.observe(this, new Observer<List<Transfer>>() {
            @Override
            public void onChanged(List<Transfer> transfers) {

                SearchProductFragment.this.products = new ArrayList<Transfer>(transfers.size());
                SearchProductFragment.this.products.addAll(transfers);
                updateProducts(SearchProductFragment.this.products, query);

            }
        });
    }

    /**
     * SearchViewModel is left unchanged here, so the rebuild caused by setUserVisibleHint searches
     * with the stored query, not this one.
     */
    public void searchFor(String query) {
        loadProducts(query);
    }

    @Override
    public void onStart() {
        super.onStart();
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
