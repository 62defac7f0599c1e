package com.selnenia.search;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnenia.db.model.Invoice;
import com.selnenia.qrcode.R;

import java.util.List;

/**
 * Adapter for video search results. Each row shows a video's title text with the part matching
 * the query in bold, and tapping the row opens the full-screen player.
 */
public class VideoSearchAdapter extends ArrayAdapter {
    List<Invoice> items;
    private Activity activity;
    int displayCount;
    String query;

    public VideoSearchAdapter(Activity context, List<Invoice> list) {
        super(context, R.layout.contact_dell_list, list);
        this.activity = context;
        this.items = list;
        context.getResources().getBoolean(R.bool.isTab);
    }

    public int getDisplayCount() {
        return displayCount;
    }

    public String getQuery() {
        return query;
    }

    public void setItems(List<Invoice> list) {
        this.items = list;
    }

    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    @Override
    public int getCount() {
        // The row count comes from displayCount, not from the list size, so callers must keep
        // displayCount no larger than items.size() or getView would index past the end.
        return getDisplayCount();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final Invoice video = this.items.get(position);
        // A new row is inflated on every call and the recycled view is ignored, so rows are never
        // reused.
        View inflate = this.activity.getLayoutInflater().inflate(R.layout.search_listview, null, true);
        final TextView txtTitle = (TextView) inflate.findViewById(R.id.textView1);
        ((TextView) inflate.findViewById(R.id.textView2)).setText(video.getDescription());

        String text = video.getTitle().trim();
        // getQuery() must have been set before rows are drawn; a null query throws here.
        String trimmedQuery = getQuery().toLowerCase().trim();
        // When the query is not found as typed (the search's LIKE also takes % and _ as
        // wildcards), indexOf returns -1 and no part is bolded. An empty query gives index 0 and
        // length 0, which is an empty span.
        int index = text.toLowerCase().indexOf(trimmedQuery);
        int length = trimmedQuery.length();

        //Create your spannable
        Spannable spannable = new SpannableString(text);
        // Show the matched part of the name in bold black
        ColorStateList blackColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.BLACK});
        // The span covers [index, index + length), so for text "Laptop" and query "top" it bolds
        // characters 3 to 5.
        if (index >= 0)
            spannable.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, -1, blackColor, null), index, length + index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


        //Set the spannable text to TextView object
        txtTitle.setText(spannable);

        ImageView img_searchList = (ImageView) inflate.findViewById(R.id.img_searchList);

        com.bumptech.glide.DrawableTypeRequest<String> imageRequest = com.bumptech.glide.Glide.with(getContext()).load(video.getThumbnailUrl());
        imageRequest.placeholder(R.drawable.img_01);
        imageRequest.error(R.drawable.img_01);
        imageRequest.into(img_searchList);

        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long videoID = video.getVideoId();
                String videoName = video.getTitle();

                String videoURL = video.getBrightcoveVideoId();
                long product_ID = video.getProductId();
                Intent intent = new Intent(VideoSearchAdapter.this.activity, VideoPlayerFullScreen.class);
                intent.putExtra("Video_ID", videoID);
                intent.putExtra("videoName", videoName);
                intent.putExtra("VideoURL", videoURL);
                intent.putExtra("Product_ID", product_ID);
                // PRE_SCREEN tells the player it was opened from search.
                intent.putExtra("PRE_SCREEN", "SEARCH");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                VideoSearchAdapter.this.activity.startActivity(intent);
                // Must run right after startActivity so the slide animation applies to this
                // transition.
                VideoSearchAdapter.this.activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_in_top);
            }
        });
        return inflate;
    }
}
