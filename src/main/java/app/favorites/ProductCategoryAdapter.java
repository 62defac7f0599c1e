/*
 * Fills a grid with product category cells from Setting items, each showing a title and a
 * thumbnail loaded with Picasso. getView reuses convert views through a view holder kept in the
 * view's tag and rebuilds each thumbnail link through URL and URI. Its click listener passes the
 * category's id and title to openCategory. openCategory replaces the main container with
 * ProductListFragment, passing c_id and c_title as arguments, unless that fragment is already on
 * the back stack or shown.
 */
package app.favorites;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnenia.db.model.Setting;
import com.selnenia.qrcode.R;

import androidx.fragment.app.FragmentTransaction;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.net.URI;
import java.net.URL;
import java.util.ArrayList;

/**
 * GRID view of product categories; tapping a category
 * opens the product list of that category.
 */

public class ProductCategoryAdapter extends ArrayAdapter<Setting> {
    /**
     * getItem, getCount and getView read this field directly.
     */
    private ArrayList<Setting> items;
    Context context;

    /**
     * Resource 0 is passed because getView inflates its own layout and never asks the superclass
     * to build a view.
     */
    public ProductCategoryAdapter(Context context, ArrayList<Setting> items) {
        super(context, 0, items);
        this.items = items;
        this.context = context;
    }


    /**
     * When the pop or the lookup succeeds, it returns without passing the new category, so the
     * list on screen keeps the arguments it was built with.
     */
    private void openCategory(long id, String name) {
        androidx.fragment.app.Fragment newContent = new ProductListFragment();
        String Tag = ProductListFragment.class.getName();
        androidx.fragment.app.FragmentManager manager = (((androidx.fragment.app.FragmentActivity) context).getSupportFragmentManager());
        // skip when the list screen is already on the back stack or shown
        if (manager.popBackStackImmediate(Tag, 0) || (manager.findFragmentByTag(Tag) != null)) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.animator.slide_from_right, R.animator.slide_to_left,
                R.animator.slide_to_right, R.animator.slide_from_left);
        transaction.replace(R.id.frame_container, newContent, Tag);
        transaction.setTransition(4097);
        final Bundle bundle = new Bundle();
        bundle.putLong("c_id", id);
        bundle.putString("c_title", name);
        newContent.setArguments(bundle);
        transaction.addToBackStack(Tag);
        transaction.commit();
    }

    @Override
    public Setting getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one view type, so any convert view can be reused at any position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CategoryViewHolder holder;
        // Inflating with a null parent means the root layout params of productcategory_grid are
        // not applied. The holder is kept in the view's tag so reused views skip the lookups.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.productcategory_grid, null);
            holder = new CategoryViewHolder();
            holder.title = convertView.findViewById(R.id.item_text);
            // The typeface is loaded from assets once for each new cell, not on every bind.
            Typeface roboto_Regular = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
            holder.title.setTypeface(roboto_Regular);
            holder.icon = convertView.findViewById(R.id.item_image);
            holder.container = convertView.findViewById(R.id.productCategory);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }

        final Setting category = getItem(position);
        category.getTitle();
        category.getThumbnailUrl();
        holder.title.setText(items.get(position).getTitle());
        // The title view's tag carries the category id.
        holder.title.setTag(items.get(position).getCategoryId());
        String url = items.get(position).getThumbnailUrl();
        URL u = null;

        // If a step throws, u stays null or keeps the value set before that step, and the fallback
        // string below is loaded instead.
        try {
            u = new URL(url);
            // rebuilding through URI escapes characters the raw URL may contain
            URI cleanUri = new URI(u.getProtocol(), u.getUserInfo(), u.getHost(), u.getPort(), u.getPath(), u.getQuery(), u.getRef());
            u = cleanUri.toURL();
            // URI quotes every '%' as well; the link's own escapes are put back.
            u = new URL(u.toString().replace("%25", "%"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String thumbnailUrl = "thumbnailUrl";
        if (u != null) {
            thumbnailUrl = u.toString();
        }
        // Unlike the favorites lists, no fit() is requested for the icon.
        RequestCreator request = Picasso.with(context).load(thumbnailUrl);
        request.placeholder(R.drawable.img_01);
        request.error(R.drawable.img_01);
        request.into(holder.icon);

        // A new listener is set on every bind and replaces the one from the view's previous
        // position. It captures this position's category.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long categoryId = category.getCategoryId();
                String categoryTitle = "" + category.getTitle();
                openCategory(categoryId, categoryTitle);
            }
        });

        return convertView;
    }

    /**
     * Holds the three looked-up views for a cell. getView creates one per inflated view and reads
     * it back from the view's tag.
     */
    private class CategoryViewHolder {
        TextView title;
        ImageView icon;
        LinearLayout container;
    }
}
