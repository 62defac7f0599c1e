/*
 * Fetches a most-viewed product list with Retrofit and Gson and shows a slice of it through
 * ProductAdapter. onCreateView builds the view, hides the list section and starts loadMostViewed.
 * A response with a body passes through showProducts, which records the total, to updateList,
 * which resets the visible count. The load-more button then grows the count by two until it
 * reaches mTotalCount. Both counts are shared between the network callback and the click handler.
 */
package com.selnenia.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.selnenia.qrcode.R;
import com.selnenia.search.NonScrollListView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MostViewedFragment extends androidx.fragment.app.Fragment {
    ProductAdapter mAdapter;
    /**
     * Rows the adapter shows; updateList resets it to 3 on each load.
     */
    int mDisplayCount = 3;
    Button mLoadMoreButton;
    RelativeLayout mMostViewedLayout;
    RelativeLayout mNoResultsLayout;
    NonScrollListView mListView;
    int mTotalCount = 0;
    private ProductApi mService;

    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_mostviewed, viewGroup, false);
        setHasOptionsMenu(true);
        this.mMostViewedLayout = (RelativeLayout) inflate.findViewById(R.id.mostview_layout);
        this.mNoResultsLayout = (RelativeLayout) inflate.findViewById(R.id.no_most_view_relative);
        this.mListView = (NonScrollListView) inflate.findViewById(R.id.listview_search);
        this.mLoadMoreButton = (Button) inflate.findViewById(R.id.loadmoreProduct);
        this.mAdapter = new ProductAdapter(getActivity(), new ArrayList());
        this.mListView.setAdapter(this.mAdapter);
        // Hidden until updateList finds at least one product.
        this.mMostViewedLayout.setVisibility(View.GONE);
        loadMostViewed();
        this.mLoadMoreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // E.g. with 7 products, 3 becomes 5, then 7; that equals the total, so the count
                // is clamped to 7 and the button hides.
                MostViewedFragment.this.mDisplayCount += 2;
                if (MostViewedFragment.this.mDisplayCount >= MostViewedFragment.this.mTotalCount) {
                    MostViewedFragment.this.mDisplayCount = MostViewedFragment.this.mTotalCount;
                    MostViewedFragment.this.mLoadMoreButton.setVisibility(View.GONE);
                }
                MostViewedFragment.this.mAdapter.setDisplayCount(MostViewedFragment.this.mDisplayCount);
                MostViewedFragment.this.mAdapter.notifyDataSetChanged();
            }
        });
        return inflate;
    }

    private void showProducts(ArrayList<Product> products) {
        // If the JSON lacks a "data" array, products is null and nothing changes.
        if (products != null) {
            this.mTotalCount = products.size();
            updateList(products);
        }
    }

    private void loadMostViewed() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://portal.example/qrlapi/api/v1/");
        builder.addConverterFactory(GsonConverterFactory.create());
        // A new client is built on each call; the trailing slash on the base URL lets Retrofit
        // append ProductApi's relative path.
        this.mService = builder.build().create(ProductApi.class);
        // enqueue runs the request off the main thread, and on Android Retrofit delivers
        // onResponse on the main thread, so views can be updated there.
        this.mService.getMostViewed().enqueue(new Callback<ProductListResponse>() {
            public void onResponse(Call<ProductListResponse> call, Response<ProductListResponse> response) {
                // An HTTP error has no body; like a failure, it leaves the list hidden.
                if (response.body() != null) {
                    MostViewedFragment.this.showProducts(response.body().products);
                }
            }

            public void onFailure(Call<ProductListResponse> call, Throwable throwable) {
            }
        });
    }

    private void updateList(ArrayList products) {
        if (products.size() > 0) {
            this.mNoResultsLayout.setVisibility(View.GONE);
            this.mMostViewedLayout.setVisibility(View.VISIBLE);
        }
        // Each load restarts at 3 rows, capped at the list size: 2 products give a count of 2, 10
        // give 3.
        this.mDisplayCount = 3;
        // clear() empties the list the adapter was built with; rows are read from the mProducts
        // set just below.
        this.mAdapter.clear();
        if (this.mDisplayCount >= products.size()) {
            this.mDisplayCount = products.size();
        }
        this.mAdapter.setDisplayCount(this.mDisplayCount);
        this.mAdapter.setProducts(products);
        this.mAdapter.notifyDataSetChanged();
    }
}
