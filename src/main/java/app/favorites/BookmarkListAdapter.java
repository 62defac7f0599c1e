/*
 * Binds saved Reminder rows into RecyclerView rows, each showing a title, a type label, a
 * thumbnail and three tap areas. The constructor fetches two view models from the hosting
 * activity: DatabaseViewModel for bookmark changes and SearchSelectionViewModel for the product
 * selection. Binding takes the row's Reminder, rebuilds its thumbnail link through URL and URI,
 * and hands it to Picasso. It then wires the listeners: remove calls toggleFavorite with false,
 * which routes by type to DatabaseViewModel; share builds a text intent in shareItem; and the main
 * area opens a product details fragment, a video player activity or a document screen.
 */
package app.favorites;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.db.model.Reminder;
import com.selnenia.db.viewmodel.DatabaseViewModel;
import com.selnenia.qrcode.QRLWebActivity;
import com.selnenia.qrcode.R;
import com.selnenia.search.VideoPlayerFullScreen;
import com.selnenia.tablet.SearchSelectionViewModel;

import androidx.fragment.app.FragmentTransaction;

import com.squareup.picasso.Picasso;

import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * LIST type view of USER SAVE feature for products,videos and manuals
 * This Feature allows user to save products/videos.These added
 * favorite is visible/accessible here in this class.
 */
public class BookmarkListAdapter extends RecyclerView.Adapter {

    /**
     * Backing list, stored as the reference the caller passed in. The count, the bound position
     * and getAdapterPosition all index into it.
     */
    private ArrayList<Reminder> items;

    /**
     * Cast to FragmentActivity and Activity, used by Picasso and used to start activities, so it
     * has to be an activity rather than an application context.
     */
    Context context;

    /**
     * Set to the tapped row's title by the remove and share taps. shareItem uses it as the share
     * subject.
     */
    String selectedName;

    /**
     * Stays -1 until a remove or share tap records getAdapterPosition. RecyclerView also reports
     * -1 when a holder has no current position, which the remove listener checks for.
     */
    int selectedPosition = -1;
    /**
     * Activity-scoped selection state. The product tap and openProduct write the id, name and
     * image link into it before the details screen is shown.
     */
    SearchSelectionViewModel productSession;
/**
 * Repository is scoped to the hosting activity, which must be a androidx.fragment.app.FragmentActivity or the constructor
 * throws.
 */
DatabaseViewModel databaseViewModel;
    /**
     * Both lookups go through the same activity, so every adapter built on that activity gets the
     * same two view model instances, not fresh ones.
     */
    public BookmarkListAdapter(Context context, ArrayList<Reminder> items) {
        this.items = items;
        this.context = context;
        productSession = ViewModelProviders.of(((androidx.fragment.app.FragmentActivity) context)).get(SearchSelectionViewModel.class);
        databaseViewModel = ViewModelProviders.of(((androidx.fragment.app.FragmentActivity) this.context)).get(DatabaseViewModel.class);

    }

    /**
     * Matches type ignoring case. Product flags are keyed by productId, Video and Document flags
     * by videoDocId, and ServiceTag deletes by productTag with false, ignoring isFav. Any other
     * type does nothing, and a null type throws on equalsIgnoreCase.
     */
    private void toggleFavorite(final long productId, final long videoDocId, final String productTag, final String type, final boolean isFav) {
        if (type.equalsIgnoreCase("Product")) {
            databaseViewModel.updateProductBookmark(productId, isFav);
        } else if (type.equalsIgnoreCase("Video")) {
            databaseViewModel.updateVideoBookmark(videoDocId, isFav);
        } else if (type.equalsIgnoreCase("Document")) {
            databaseViewModel.updateDocumentBookmark(videoDocId, isFav);
        } else if (type.equalsIgnoreCase("ServiceTag")) {
            databaseViewModel.deleteServiceTag(productTag, false);
        }
    }

    /**
     * Shows ProductDetailsFragment in frame_container with the arguments productId, productName
     * and url. It is added to the back stack under its class name, which is the name the pop check
     * below looks for.
     */
    private void openProduct(long id, String tag, String imageUrl) {
        productSession.setSelectedId(id);
        productSession.setImageUrl(imageUrl);
        productSession.setProductName(tag);
        androidx.fragment.app.Fragment newContent = new ProductDetailsFragment();
        String Tag = ProductDetailsFragment.class.getName();
        androidx.fragment.app.FragmentManager manager = (((androidx.fragment.app.FragmentActivity) context).getSupportFragmentManager());
        // skip when the details screen is already on the back stack or shown
        if (manager.popBackStackImmediate(Tag, 0) || (manager.findFragmentByTag(Tag) != null)) {
            // On this early return the session already holds the new id, name and image, but the
            // fragment brought back keeps the arguments it was first given.
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // The four animations are enter, exit, pop-enter and pop-exit, so going back slides in the
        // opposite direction.
        transaction.setCustomAnimations(R.animator.slide_from_right, R.animator.slide_to_left,
                R.animator.slide_to_right, R.animator.slide_from_left);
        transaction.replace(R.id.frame_container, newContent, Tag);
        transaction.setTransition(4097);
        final Bundle bundle = new Bundle();
        bundle.putLong("productId", id);
        bundle.putString("productName", tag);
        bundle.putString("url", imageUrl);
        // Arguments are attached before commit, while the fragment is still unadded. commit only
        // schedules the transaction to run later on the main thread.
        newContent.setArguments(bundle);
        transaction.addToBackStack(Tag);
        transaction.commit();
    }

    /**
     * Builds the body as the title, a newline, then a link chosen by type. Video appends link to a
     * video path, product appends id, document shares link as it is, and ServiceTag appends the
     * title. Any other type leaves the body empty. For example, type product, tag Pump and id 42
     * give Pump, a newline, then an overview link ending in /42.
     */
    private void shareItem(long id, String tag, String type, String link) {
        String shareBody = "";
        if (type.equalsIgnoreCase("video")) {
            shareBody = tag + "\nhttps://links.example//Search/VideoPlay/" + link;
        } else if (type.equalsIgnoreCase("product")) {
            shareBody = tag + "\nhttps://links.example/#/product/overview/1/" + id;
        } else if (type.equalsIgnoreCase("document")) {
            shareBody = tag + "\n" + link;
        } else if (type.equalsIgnoreCase("ServiceTag")) {
            shareBody = tag + "\nhttps://links.example/" + tag;
        }
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, selectedName);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        // createChooser shows the app picker on every share instead of reusing a remembered
        // default app.
        context.startActivity(Intent.createChooser(sharingIntent, "Sharing Option"));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(final int position) {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BookmarkViewHolder) {
            // Marked not recyclable, so RecyclerView never returns this holder to its pool for
            // another row to reuse along with its listeners.
            holder.setIsRecyclable(false);
            // The views of the holder passed in; each holder keeps its own.
            BookmarkViewHolder row = (BookmarkViewHolder) holder;
            RelativeLayout removeLayout = row.removeLayout, shareLayout = row.shareLayout, productLayout = row.productLayout;
            TextView videoName = row.videoName, productName = row.productName;
            ImageView thumbnail = row.thumbnail, favoriteButton = row.favoriteButton;
            videoName.setText(items.get(holder.getAdapterPosition()).getTitle());
            productLayout.setTag(items.get(holder.getAdapterPosition()).getTitle());
            // The second text view shows the type string, such as Product or Video, not a product
            // name.
            productName.setText(items.get(holder.getAdapterPosition()).getType());
            // The heart is filled on every row, whatever isBookmark holds.
            favoriteButton.setImageResource(R.drawable.like_fill);

            String url = items.get(holder.getAdapterPosition()).getThumbnailUrl();

            URL u = null;

            try {
                // A null or malformed link throws here and leaves u null. If a later step throws
                // instead, u keeps the last value it was given.
                u = new URL(url);
                // rebuilding through URI escapes characters the raw URL may contain
                URI cleanUri = new URI(u.getProtocol(), u.getUserInfo(), u.getHost(), u.getPort(), u.getPath(), u.getQuery(), u.getRef());
                u = cleanUri.toURL();
                // URI quotes every '%' as well; the link's own escapes are put back.
                u = new URL(u.toString().replace("%25", "%"));
                String decodedUrl = url;
                decodedUrl = URLDecoder.decode(decodedUrl, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Fallback string, used only when the link could not be parsed at all.
            String thumbNailUrl = "thumbnailUrl";
            if (u != null) {
                thumbNailUrl = u.toString();
            }
            // Documents get a fixed drawable and skip Picasso. Every other type loads the rebuilt
            // link with img_01 as both placeholder and error image, and fit() waits until the view
            // is measured to size the image.
            if (items.get(position).getType().equalsIgnoreCase("Document")) {
                thumbnail.setImageResource(R.drawable.document);
            } else {
                com.squareup.picasso.RequestCreator request = Picasso.with(context).load(thumbNailUrl);
                request.placeholder(R.drawable.img_01);
                request.error(R.drawable.img_01);
                request.fit();
                request.into(thumbnail);
            }
            // Reads the holder's position at tap time and does nothing when it is -1, meaning the
            // row is no longer bound to a position.
            removeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = holder.getAdapterPosition();
                    if (selectedPosition != -1) {
                        long pId = items.get(holder.getAdapterPosition()).getProductId();
                        selectedName = items.get(holder.getAdapterPosition()).getTitle();
                        long id = items.get(position).getVideoDocId();
                        String tag = items.get(position).getTitle();
                        String image = items.get(position).getVideoDocGuid();
                        long productId = items.get(position).getProductId();
                        String type = items.get(position).getType();
                        boolean fav = items.get(position).isBookmark();
                        // false always removes the item.
                        toggleFavorite(pId, id, tag, type, false);
                    }

                }
            });
            // Sets selectedName before calling shareItem, because shareItem reads it as the
            // subject. The link passed is the videoDocGuid, which video shares append and document
            // shares use directly.
            shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = holder.getAdapterPosition();
                    long pId = items.get(holder.getAdapterPosition()).getProductId();
                    selectedName = items.get(holder.getAdapterPosition()).getTitle();
                    long id = items.get(position).getVideoDocId();
                    String tag = items.get(position).getTitle();
                    String image = items.get(position).getVideoDocGuid();
                    long productId = items.get(position).getProductId();
                    String type = items.get(position).getType();
                    boolean fav = items.get(position).isBookmark();

                    // productId is passed as the share id, so product links end with the product
                    // id.
                    shareItem(productId, tag, type, image);
                }
            });
            productLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Product taps reset the session product name and selection before
                            // navigating; the product name is the item name and the URL comes from
                            // getThumbnailUrl.
                            if (items.get(position).getType().equalsIgnoreCase("product")) {
                                productSession.clearProductName("" + items.get(holder.getAdapterPosition()).getProductId());
                                productSession.setProductName(items.get(holder.getAdapterPosition()).getTitle());
                                productSession.clearSelection("PRODUCT");
                                long productId = items.get(holder.getAdapterPosition()).getProductId();
                                String tag = items.get(holder.getAdapterPosition()).getTitle();
                                String imageUrl = items.get(holder.getAdapterPosition()).getThumbnailUrl();
                                openProduct(productId, tag, imageUrl);
                                ((Activity) context).overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                            } else if (items.get(position).getType().equalsIgnoreCase("Video")) {

                                // The ids go into extras as strings. PRE_SCREEN is set to SEARCH
                                // and the intent carries FLAG_ACTIVITY_NEW_TASK.
                                long vId = items.get(position).getVideoDocId();
                                String vName = items.get(position).getTitle();
                                String vUrl = items.get(position).getVideoDocGuid();
                                long pId = items.get(position).getProductId();

                                Intent videoIntent = new Intent(context, VideoPlayerFullScreen.class);
                                videoIntent.putExtra("Video_ID", ("" + vId));
                                videoIntent.putExtra("videoName", vName);
                                videoIntent.putExtra("VideoURL", vUrl);
                                videoIntent.putExtra("Product_ID", ("" + pId));
                                videoIntent.putExtra("PRE_SCREEN", "SEARCH");
                                videoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(videoIntent);
                                ((Activity) context).overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_in_top);

                            } else if (items.get(position).getType().equalsIgnoreCase("document")) {

                                String url = items.get(position).getVideoDocGuid();

                                // The check runs on a lowercased copy of the link, so /Files/EN-US
                                // also matches. Matching links open in QRLWebActivity with the
                                // title as Document_ID, and all others go to whatever app handles
                                // ACTION_VIEW for the parsed Uri.
                                if (url.toLowerCase().contains("/files/en-us")) {

                                    long vId = items.get(position).getVideoDocId();


                                    Intent manualIntent = new Intent(context, QRLWebActivity.class);
                                    manualIntent.putExtra("_url_to_view", url);
                                    manualIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    manualIntent.putExtra("Document_ID", ("" + items.get(position).getTitle()));
                                    context.startActivity(manualIntent);
                                    ((Activity) context).overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_in_top);
                                } else {
                                    // If no installed app can handle this Uri, startActivity
                                    // throws ActivityNotFoundException.
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                                    context.startActivity(intent);
                                    ((Activity) context).overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_in_top);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // parent supplies the layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself. viewType is not used.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bookmark_list_all, parent, false);

        return new BookmarkViewHolder(context, v);
    }

    /**
     * Looks up a row's views once per inflation. removeLayout receives remove taps, while
     * favoriteButton only shows the heart image.
     */
    public class BookmarkViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout removeLayout;
        RelativeLayout shareLayout;
        private TextView videoName;
        private TextView productName;
        private ImageView thumbnail;
        RelativeLayout productLayout;
        private ImageView favoriteButton;

        public BookmarkViewHolder(Context context, View v) {
            super(v);
            // Assigns this holder's own fields, so each bind targets the views of the holder
            // passed in.
            productLayout = v.findViewById(R.id.productListLayout);
            videoName = v.findViewById(R.id.txtView_videoName);
            productName= v.findViewById(R.id.tv_video_productname);
            thumbnail= v.findViewById(R.id.imgView_thumbnail);
            favoriteButton=v.findViewById(R.id.imgView_favorite_productlist);
            removeLayout=v.findViewById(R.id.imgView_favorite_productlist_test);
            shareLayout=v.findViewById(R.id.imgView_share_productlist_test);
        }
    }
}
