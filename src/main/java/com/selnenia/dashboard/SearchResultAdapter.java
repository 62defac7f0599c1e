/*
 * Shows saved Reminder rows with a title, a type label and an icon, and on tap opens a screen that
 * depends on the type. Products go through the activity-scoped SearchSelectionViewModel and a
 * ProductDetailsFragment, which also gets the id, name and URL as arguments. Documents open in the
 * in-app web activity or by an ACTION_VIEW intent. Videos open the full-screen player. getCount
 * returns mDisplayCount, so the owner sets the items and the count before calling
 * notifyDataSetChanged.
 */
package com.selnenia.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.favorites.ProductDetailsFragment;

import com.selnenia.db.model.Reminder;
import com.selnenia.qrcode.QRLWebActivity;
import com.selnenia.qrcode.R;
import com.selnenia.search.VideoPlayerFullScreen;
import com.selnenia.tablet.SearchSelectionViewModel;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for saved reminders whose fields carry product, document or video data depending on the
 * type.
 */
public class SearchResultAdapter extends ArrayAdapter {
    /**
     * Rows shown; must not exceed mItems.size(), because getView indexes mItems by position.
     */
    int mDisplayCount;
    Activity mActivity;
    List<Reminder> mItems;
    SearchSelectionViewModel mViewModel;

    /**
     * The activity must be a FragmentActivity for the view model cast.
     */
    public SearchResultAdapter(Activity activity, ArrayList<Reminder> items) {
        super(activity, R.layout.contact_dell_list, items);
        this.mActivity = activity;
        this.mItems = items;
        this.mViewModel = ViewModelProviders.of((androidx.fragment.app.FragmentActivity) activity).get(SearchSelectionViewModel.class);
    }

    public int getDisplayCount() {
        return this.mDisplayCount;
    }

    public void setItems(List<Reminder> list) {
        this.mItems = list;
    }

    public void setDisplayCount(int displayCount) {
        this.mDisplayCount = displayCount;
    }

    public int getCount() {
        return getDisplayCount();
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        View inflate = this.mActivity.getLayoutInflater().inflate(R.layout.search_listview, null, true);
        TextView textView = (TextView) inflate.findViewById(R.id.textView1);
        TextView textView2 = (TextView) inflate.findViewById(R.id.textView2);
        ((ImageView) inflate.findViewById(R.id.right_arrow_image)).setVisibility(View.INVISIBLE);
        // Each value is copied into a final local so the click listener keeps this row's data.
        final String name = this.mItems.get(position).getTitle();
        // type must be non-null, since equalsIgnoreCase is called on it below.
        final String type = this.mItems.get(position).getType();
        textView.setText(name);
        textView2.setText(type);
        // Both ids are read as long; which one is used depends on type.
        final long productId = this.mItems.get(position).getProductId();
        final long videoId = this.mItems.get(position).getVideoDocId();
        final String imageUrl = this.mItems.get(position).getThumbnailUrl();
        final String link = this.mItems.get(position).getVideoDocGuid();
        ImageView imageView = (ImageView) inflate.findViewById(R.id.img_searchList);
        // Documents get a fixed icon; other rows load their thumbnail URL.
        if (type.equalsIgnoreCase("Document")) {
            imageView.setImageResource(R.drawable.document);
        } else {
            com.bumptech.glide.DrawableTypeRequest<String> request = com.bumptech.glide.Glide.with(getContext()).load(this.mItems.get(position).getThumbnailUrl());
            request.placeholder(R.drawable.img_01);
            request.error(R.drawable.img_01);
            request.into(imageView);
        }
        inflate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Matching ignores case, so "Video" and "video" both match; a type matching none
                // of the three does nothing on tap.
                if (type.equalsIgnoreCase("product")) {
                    SearchResultAdapter.this.openProduct(productId, name, imageUrl);
                } else if (type.equalsIgnoreCase("document")) {
                    // link must be non-null. A link containing "/files/en-us" in any case, e.g. a
                    // path /Files/EN-US/a.pdf, opens in the in-app web activity with the title as
                    // Document_ID. Any other link goes to whatever app handles ACTION_VIEW for its
                    // URI.
                    if (link.toLowerCase().contains("/files/en-us")) {
                        Intent intent = new Intent(SearchResultAdapter.this.getContext(), QRLWebActivity.class);
                        intent.putExtra("_url_to_view", link);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("Document_ID", name);
                        SearchResultAdapter.this.mActivity.startActivity(intent);
                        // Calling overridePendingTransition right after startActivity sets the
                        // animations for that switch.
                        SearchResultAdapter.this.mActivity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_in_top);
                    } else {
                        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                        // startActivity throws ActivityNotFoundException when no app handles the
                        // URI.
                        SearchResultAdapter.this.mActivity.startActivity(viewIntent);
                        SearchResultAdapter.this.mActivity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_in_top);
                    }
                } else if (type.equalsIgnoreCase("video")) {
                    // The video id is sent as both the video id and the product id.
                    Intent videoIntent = new Intent(SearchResultAdapter.this.mActivity, VideoPlayerFullScreen.class);
                    // Ids are sent as decimal strings, e.g. 42 becomes "42".
                    videoIntent.putExtra("Video_ID", "" + videoId);
                    videoIntent.putExtra("videoName", name);
                    videoIntent.putExtra("VideoURL", link);
                    videoIntent.putExtra("Product_ID", "" + videoId);
                    videoIntent.putExtra("PRE_SCREEN", "SEARCH");
                    videoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    SearchResultAdapter.this.mActivity.startActivity(videoIntent);
                    SearchResultAdapter.this.mActivity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_in_top);
                }
            }
        });
        return inflate;
    }

    private void openProduct(long productId, String productName, String url) {
        this.mViewModel.setSelectedId(productId);
        this.mViewModel.setImageUrl(url);
        this.mViewModel.setProductName(productName);
        androidx.fragment.app.Fragment productDetailsFragment = new ProductDetailsFragment();
        String name = ProductDetailsFragment.class.getName();
        androidx.fragment.app.FragmentManager fragmentManager = ((androidx.fragment.app.FragmentActivity) this.mActivity).getSupportFragmentManager();
        // Open the details screen only if it is not already on the back stack.
        if (!fragmentManager.popBackStackImmediate(name, 0) && fragmentManager.findFragmentByTag(name) == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.animator.slide_from_right, R.animator.slide_to_left, R.animator.slide_to_right, R.animator.slide_from_left);
            transaction.replace(R.id.frame_container, productDetailsFragment, name);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // setArguments has to run before the fragment is added, which commit schedules; the
            // arguments repeat the id, name and URL also stored in the view model.
            Bundle bundle = new Bundle();
            bundle.putLong("productId", productId);
            bundle.putString("productName", productName);
            bundle.putString("url", url);
            productDetailsFragment.setArguments(bundle);
            // The entry name equals the tag, which the pop check above relies on.
            transaction.addToBackStack(name);
            transaction.commit();
        }
    }
}
