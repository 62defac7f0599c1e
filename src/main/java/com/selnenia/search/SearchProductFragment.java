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

/**
 * Search tab showing only product results, using the same 4-then-10 windowing.
 */
public class SearchProductFragment extends androidx.fragment.app.Fragment implements View.OnClickListener {
    static SearchProductFragment instance;
    BaseSearchAdapter loadMoreCallback;
    Button loadMoreProducts;
    Button loadMoreQuaternary;
    Button loadMoreSecondary;
    Button loadMoreTertiary;
    Context context;
    String logTag = "QRLSearch";
    ArrayList<Transfer> products = new ArrayList<>();
    CustomFontTextView productHeader;
    ProductListAdapter productAdapter;
    int productLimit = 4;
    ContactListAdapter secondaryAdapter;
    int secondaryLimit = 4;
    VideoSearchAdapter videoAdapter;
    int quaternaryLimit = 4;
    int tertiaryLimit = 4;

    SearchSelectionViewModel tabletViewModel;

    NonScrollListView productList;
    ArrayList<Document> secondaryItems = new ArrayList<>();
    ArrayList<Invoice> quaternaryItems = new ArrayList<>();
    ArrayList<app.model.Record> tertiaryItems = new ArrayList<>();
    RelativeLayout productLayout;
    SearchViewModel searchViewModel;
    /** The results observed now; a new search stops observing the ones before. */
    LiveData<List<Transfer>> observedProducts;

    public static SearchProductFragment getInstance() {
        return instance;
    }

    /**
     * Resets the window to at most 4 rows and the result count, and hides the section when there
     * are no results.
     */
    private void updateProducts(ArrayList<Transfer> drivers, String query) {
        productAdapter.setFilterText(query);
        productHeader.setText(getResources().getString(R.string.products_search) + " [" + drivers.size() + "]");
        if (drivers.size() < 1) {
            productLayout.setVisibility(8);
        } else {
            productLayout.setVisibility(0);
        }
        productLimit = 4;
        productAdapter.clear();
        if (productLimit >= drivers.size()) {
            productLimit = drivers.size();
            loadMoreProducts.setVisibility(8);
        } else {
            loadMoreProducts.setVisibility(0);
        }
        productAdapter.setItemCount(productLimit);
        productAdapter.setProducts(drivers);
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context2) {
        super.onAttach(context2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.log(logTag, "Enter oncreate ProductView_Document");
        context = getActivity();

        // Both view models are activity-scoped, so this tab reads the query shared with other
        // tabs.
        tabletViewModel = ViewModelProviders.of((androidx.fragment.app.FragmentActivity) context).get(SearchSelectionViewModel.class);
        tabletViewModel.getSelectedId();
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
        // Loads before the click listener is attached; the results arrive through an observer.
        loadProducts(searchViewModel.getQuery());
        loadMoreProducts.setOnClickListener(this);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A null manager means the fragment is not attached, so no transaction is possible.
        if (getFragmentManager() != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.detach(this);
            transaction.attach(this);
            transaction.commit();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == loadMoreProducts) {
            productLimit += 10;
            if (productLimit >= products.size()) {
                productLimit = products.size();
                loadMoreProducts.setVisibility(8);
            }
            productAdapter.setItemCount(productLimit);
            productAdapter.notifyDataSetChanged();
        } else if (v == loadMoreSecondary) {
            secondaryLimit += 10;
            if (secondaryLimit >= secondaryItems.size()) {
                secondaryLimit = secondaryItems.size();
                loadMoreSecondary.setVisibility(8);
            }
            secondaryAdapter.notifyDataSetChanged();
        } else if (v == loadMoreTertiary) {
            tertiaryLimit += 10;
            if (tertiaryLimit >= tertiaryItems.size()) {
                tertiaryLimit = tertiaryItems.size();
                loadMoreTertiary.setVisibility(8);
            }
            loadMoreCallback.selectItem(tertiaryLimit);
        } else if (v == loadMoreQuaternary) {
            quaternaryLimit += 10;
            if (quaternaryLimit >= quaternaryItems.size()) {
                quaternaryLimit = quaternaryItems.size();
                loadMoreQuaternary.setVisibility(8);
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
        DatabaseViewModel searchDao = ViewModelProviders.of(this).get(DatabaseViewModel.class);

        if (observedProducts != null) {
            observedProducts.removeObservers(this);
        }
        observedProducts = searchDao.searchProducts(query);
        observedProducts.observe(this, new Observer<List<Transfer>>() {
            @Override
            public void onChanged(List<Transfer> transfers) {

                SearchProductFragment.this.products = new ArrayList<Transfer>(transfers.size());
                SearchProductFragment.this.products.addAll(transfers);
                updateProducts(SearchProductFragment.this.products, query);

            }
        });
    }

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
