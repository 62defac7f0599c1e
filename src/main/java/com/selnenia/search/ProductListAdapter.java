/*
 * Shows product search results as rows of title, a fixed "products" label and a thumbnail, and
 * opens the home screen for a product when its row is tapped. The fragment that owns the adapter
 * sets the list with setProducts and the row count with setItemCount. getView reads products by
 * position, so the item count must not exceed the list's size.
 */
package com.selnenia.search;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnenia.db.model.Transfer;
import com.selnenia.qrcode.QRLHomeActivity;
import com.selnenia.qrcode.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Product search results. Like VideoSearchAdapter, the row count is the item count set by the
 * fragment, not the list size.
 */
public class ProductListAdapter extends ArrayAdapter {
    List<Transfer> products;
    private Activity activity;
    /**
     * Number of rows reported by getCount; it starts at zero, so no rows show until the owner sets
     * it.
     */
    int itemCount;
    String filterText;

    public ProductListAdapter(Activity context, List<Transfer> list) {
        super(context, R.layout.contact_dell_list, list);
        this.activity = context;
        this.products = list;
    }

    public void setProducts(List<Transfer> list) {
        this.products = list;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setFilterText(String filterText) {
        this.filterText = filterText;
    }

    @Override
    public int getCount() {
        return itemCount;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final Transfer product = products.get(position);
        // A new row is inflated on every call, so nothing from a previously bound product carries
        // over into this one.
        View row = activity.getLayoutInflater().inflate(R.layout.search_listview, null, true);
        ((TextView) row.findViewById(R.id.textView1)).setText(product.getTitle());
        ((TextView) row.findViewById(R.id.textView2)).setText(R.string.products);
        ImageView thumbnail = (ImageView) row.findViewById(R.id.img_searchList);
        // An empty thumbnail URL is passed as null, so Picasso shows img_01 instead of requesting
        // an empty path; img_01 also covers a failed load.
        Picasso.with(activity).load(TextUtils.isEmpty(product.getThumbnailUrl()) ? null : product.getThumbnailUrl()).placeholder(R.drawable.img_01).error(R.drawable.img_01).into(thumbnail);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home shows the product's details for screen SEARCH, as SplashScreen opens it.
                Intent intent = new Intent(ProductListAdapter.this.activity, QRLHomeActivity.class);
                intent.putExtra("productName", product.getTitle());
                intent.putExtra("url", product.getThumbnailUrl());
                intent.putExtra("screen", "SEARCH");
                // The product id travels with the title and thumbnail URL, so the home screen
                // receives the whole product without querying the search results again.
                intent.putExtra("productId", product.getProductId());
                ProductListAdapter.this.activity.startActivity(intent);
                // overridePendingTransition must follow startActivity to apply to the transition
                // it just started.
                ProductListAdapter.this.activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_in_top);
            }
        });
        return row;
    }
}
