/*
 * Shows products as rows with a name, a fixed "Products" label and a Glide-loaded thumbnail, and
 * opens product details on tap. The row count comes from mDisplayCount, not the list size. Callers
 * therefore set it with setDisplayCount and swap data with setProducts before calling
 * notifyDataSetChanged. A tap stores the product's id, name and thumbnail in the activity-scoped
 * SearchSelectionViewModel, then puts a ProductDetailsFragment into frame_container.
 */
package com.selnenia.dashboard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.favorites.ProductDetailsFragment;

import com.selnenia.qrcode.QRLHomeActivity;
import com.selnenia.qrcode.R;
import com.selnenia.tablet.SearchSelectionViewModel;

import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class ProductAdapter extends ArrayAdapter {
    int mDisplayCount;
    private Activity mActivity;
    Context mContext;
    List<Product> mProducts;
    SearchSelectionViewModel mViewModel;

    /**
     * The activity must be a FragmentActivity, or the cast for the view model throws
     * ClassCastException.
     */
    public ProductAdapter(Activity activity, List<Product> list) {
        super(activity, R.layout.contact_dell_list, list);
        this.mActivity = activity;
        this.mContext = activity;
        this.mProducts = list;
        activity.getResources().getBoolean(R.bool.isTab);
        // Activity scope means other fragments of the same activity get this same instance.
        this.mViewModel = ViewModelProviders.of((androidx.fragment.app.FragmentActivity) this.mContext).get(SearchSelectionViewModel.class);
    }

    /**
     * Must not exceed mProducts.size(), since getView indexes mProducts by position.
     */
    public int getCount() {
        return getDisplayCount();
    }

    public int getDisplayCount() {
        return this.mDisplayCount;
    }

    public void setProducts(List<Product> list) {
        this.mProducts = list;
    }

    public void setDisplayCount(int displayCount) {
        this.mDisplayCount = displayCount;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        // Final so the click listener below captures this row's product.
        final Product product = this.mProducts.get(position);
        View inflate = this.mActivity.getLayoutInflater().inflate(R.layout.search_listview, null, true);
        TextView textView = (TextView) inflate.findViewById(R.id.textView1);
        TextView textView2 = (TextView) inflate.findViewById(R.id.textView2);
        ((ImageView) inflate.findViewById(R.id.right_arrow_image)).setVisibility(View.INVISIBLE);
        textView.setText(product.getDisplayName());
        textView2.setText("Products");
        ImageView imageView = (ImageView) inflate.findViewById(R.id.img_searchList);
        com.bumptech.glide.DrawableTypeRequest<String> request = com.bumptech.glide.Glide.with(getContext()).load(product.getThumbnailUrl());
        request.placeholder(R.drawable.img_01);
        request.error(R.drawable.img_01);
        request.into(imageView);
        inflate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The int id widens to long for openProduct.
                ProductAdapter.this.openProduct(product.getProductId(), product.getDisplayName(), product.getThumbnailUrl());
            }
        });
        return inflate;
    }

    private void openProduct(long productId, String displayName, String thumbnailUrl) {
        this.mViewModel.setSelectedId(productId);
        this.mViewModel.setImageUrl(thumbnailUrl);
        this.mViewModel.setProductName(displayName);
        ProductDetailsFragment productDetailsFragment = new ProductDetailsFragment();
        QRLHomeActivity.selectListTab();
        String name = ProductDetailsFragment.class.getName();
        androidx.fragment.app.FragmentManager fragmentManager = ((androidx.fragment.app.FragmentActivity) this.mContext).getSupportFragmentManager();
        // Open the details screen only if it is not already on the back stack.
        if (!fragmentManager.popBackStackImmediate(name, 0) && fragmentManager.findFragmentByTag(name) == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The four animators are enter, exit, and the pop-enter and pop-exit played when Back
            // reverses this transaction.
            transaction.setCustomAnimations(R.animator.slide_from_right, R.animator.slide_to_left, R.animator.slide_to_right, R.animator.slide_from_left);
            transaction.replace(R.id.frame_container, productDetailsFragment, name);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // The back-stack name equals the tag, so the pop check above can find this entry on a
            // later tap.
            transaction.addToBackStack(name);
            transaction.commit();
        }
    }
}
