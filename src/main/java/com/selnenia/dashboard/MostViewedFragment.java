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

import m.t;
import m.u;

/**
 * Shows the most-viewed products fetched from the network, three at first and two more per click
 * of load more.
 */
public class MostViewedFragment extends d.j.a.c_2 {
    ProductAdapter mAdapter;
    int mDisplayCount = 3;
    Button mLoadMoreButton;
    RelativeLayout mMostViewedLayout;
    RelativeLayout mNoResultsLayout;
    NonScrollListView mListView;
    int mTotalCount = 0;
    private ProductApi mService;

    public void S(Bundle bundle) {
        super.S(bundle);
    }

    public View c0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_mostviewed, viewGroup, false);
        j1(true);
        this.mMostViewedLayout = (RelativeLayout) inflate.findViewById(R.id.mostview_layout);
        this.mNoResultsLayout = (RelativeLayout) inflate.findViewById(R.id.no_most_view_relative);
        this.mListView = (NonScrollListView) inflate.findViewById(R.id.listview_search);
        this.mLoadMoreButton = (Button) inflate.findViewById(R.id.loadmoreProduct);
        this.mAdapter = new ProductAdapter(h(), new ArrayList());
        this.mListView.setAdapter(this.mAdapter);
        // Kept hidden until a non-empty list arrives; empty or failed loads leave the layout
        // hidden.
        this.mMostViewedLayout.setVisibility(8);
        loadMostViewed();
        this.mLoadMoreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MostViewedFragment mostViewedFragment = MostViewedFragment.this;
                // Grows by two and is clamped to the total, e.g. with 6 items: 3, then 5, then 7
                // clamped to 6, and the button hides.
                int count = mostViewedFragment.mDisplayCount += 2;
                if (count >= MostViewedFragment.this.mTotalCount) {
                    mostViewedFragment.mDisplayCount = MostViewedFragment.this.mTotalCount;
                    mostViewedFragment.mLoadMoreButton.setVisibility(8);
                }
                MostViewedFragment.this.mAdapter.setDisplayCount(MostViewedFragment.this.mDisplayCount);
                MostViewedFragment.this.mAdapter.notifyDataSetChanged();
            }
        });
        return inflate;
    }

    /**
     * A null list is ignored, so the previous contents stay.
     */
    private void showProducts(ArrayList<Product> arrayList) {
        if (arrayList != null) {
            this.mTotalCount = arrayList.size();
            updateList(arrayList);
        }
    }

    private void loadMostViewed() {
        u.b builder = new u.b();
        builder.b("https://portal.example/qrlapi/api/v1/");
        // Registers the JSON converter that fills ProductListResponse from the reply.
        builder.a(m.z.a.a.f());
        this.mService = builder.d().b(ProductApi.class);
        this.mService.getMostViewed().x(new m.f_2<ProductListResponse>() {
            public void a(m.d_2<ProductListResponse> call, t<ProductListResponse> response) {
                if (response != null) {
                    MostViewedFragment.this.showProducts(response.a().products);
                }
            }

            // Failures are ignored; the list stays hidden.
            public void b(m.d_2<ProductListResponse> call, Throwable throwable) {
            }
        });
    }

    /**
     * The visible count is reset to three and capped by the list size, since the adapter reads
     * rows up to that count.
     */
    private void updateList(ArrayList arrayList) {
        if (arrayList.size() > 0) {
            this.mNoResultsLayout.setVisibility(8);
            this.mMostViewedLayout.setVisibility(0);
        }
        // Resetting here means a new list always starts with three rows, whatever was shown
        // before.
        this.mDisplayCount = 3;
        this.mAdapter.clear();
        if (this.mDisplayCount >= arrayList.size()) {
            this.mDisplayCount = arrayList.size();
        }
        this.mAdapter.setDisplayCount(this.mDisplayCount);
        this.mAdapter.setProducts(arrayList);
        this.mAdapter.notifyDataSetChanged();
    }
}
