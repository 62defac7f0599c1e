package app.favorites;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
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

import com.squareup.picasso.Picasso;

import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * GRID view of USER FAVOURITE feature for products,videos and manuals
 * This Feature allows user to favorite products/videos.These added
 * favorite is visible/accessible here in this class.
 */
public class FavoriteGridAdapter extends RecyclerView.Adapter {
    /**
     * Backing list is held by reference, not copied; getItemCount and every click handler read it
     * live, so changes made by the owner show after a notify call.
     */
    private ArrayList<Reminder> items;
    Context context;
    SearchSelectionViewModel productSession;
    String sessionProductName;
    DatabaseViewModel databaseViewModel;
    String videoName, url;

    int selectedPosition = -1;

    public FavoriteGridAdapter(Context context, ArrayList<Reminder> items) {
        this.items = items;
        this.context = context;
        // Context must be the activity class androidx.fragment.app.FragmentActivity, or this cast throws; view models are
        // scoped to that activity, so this adapter shares session and repository state with its
        // other screens.
        productSession = ViewModelProviders.of(((androidx.fragment.app.FragmentActivity) context)).get(SearchSelectionViewModel.class);
        // The product name is read once here, so every cell shows the same product name, and later session
        // changes are not reflected until a new adapter is built.
        sessionProductName = productSession.getProductName();
        databaseViewModel = ViewModelProviders.of(((androidx.fragment.app.FragmentActivity) this.context)).get(DatabaseViewModel.class);
    }

    /**
     * Type match ignores case. Product flags are keyed by productId, while Video and Document
     * flags are keyed by videoDocId. Any other type is silently ignored, and productTag is not used.
     */
    private void toggleFavorite(final long productId, final long videoDocId, final String productTag, final String type, final boolean isFav) {
        if (type.equalsIgnoreCase("Product")) {
            databaseViewModel.updateProductBookmark(productId, isFav);
        } else if (type.equalsIgnoreCase("Video")) {
            databaseViewModel.updateVideoBookmark(videoDocId, isFav);
        } else if (type.equalsIgnoreCase("Document")) {
            databaseViewModel.updateDocumentBookmark(videoDocId, isFav);
        }
    }

    /**
     * The link form depends on type. A video appends link to the video path, a product appends
     * id, and a document shares link as it stands. Any other type shares an empty body with only
     * the subject set.
     */
    private void shareItem(long id, String tag, String type, String link) {
        String shareBody = "";
        if (type.equalsIgnoreCase("video")) {
            shareBody = tag + "\nhttps://links.example//Search/VideoPlay/" + link;
        } else if (type.equalsIgnoreCase("product")) {
            shareBody = tag + "\nhttps://links.example/#/product/overview/1/" + id;
        } else if (type.equalsIgnoreCase("document")) {
            shareBody = tag + "\n" + link;
        }
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, tag);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        context.startActivity(Intent.createChooser(sharingIntent, "Sharing Option"));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // Every position returns the list size as its view type, so all rows share one type, and
        // that type changes whenever the size changes.
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FavoriteViewHolder) {
            holder.setIsRecyclable(false);
            // The views of the holder passed in; each holder keeps its own.
            FavoriteViewHolder row = (FavoriteViewHolder) holder;
            TextView nameView = row.nameView, productName = row.productName;
            ImageView favoriteButton = row.favoriteButton, thumbnail = row.thumbnail;
            RelativeLayout productLayout = row.productLayout, shareLayout = row.shareLayout, favoriteLayout = row.favoriteLayout;
            // videoName and url are adapter fields overwritten on each bind, so they hold only the
            // most recently bound row and must not be read from click handlers.
            videoName = items.get(position).getTitle();
            url = items.get(position).getThumbnailUrl();

            // nameView and the other views are those of this holder, so each cell shows its own
            // row.
            nameView.setText(videoName);
            productName.setText(sessionProductName);

            boolean favorite = items.get(position).isBookmark();

            if (favorite) {
                favoriteButton.setImageResource(R.drawable.like_fill);
            } else {
                favoriteButton.setImageResource(R.drawable.like);
            }

            // Repeats the icon choice above with the same result, so the selected row looks the
            // same as any other.
            if (selectedPosition == holder.getAdapterPosition()) {
                if (favorite) {
                    favoriteButton.setImageResource(R.drawable.like_fill);
                } else {
                    favoriteButton.setImageResource(R.drawable.like);
                }
            }

            // Stays null when the URL is missing or malformed, and the exception is swallowed; the
            // thumbnail then falls back to the placeholder string below.
            URL u = null;
            try {
                u = new URL(url);
                // rebuilding through URI escapes characters the raw URL may contain
                URI cleanUri = new URI(u.getProtocol(), u.getUserInfo(), u.getHost(), u.getPort(), u.getPath(), u.getQuery(), u.getRef());
                u = cleanUri.toURL();
                // URI quotes every '%' as well; the link's own escapes are put back.
                u = new URL(u.toString().replace("%25", "%"));
                // The decoded value is stored in the url field only; the thumbnail uses u, which
                // was built before decoding.
                url = URLDecoder.decode(url, "UTF-8");
            } catch (Exception e) {
            }

            // Placeholder that no image URL will match, so the loader shows its error drawable.
            String thumbnailUrl = "thumbNailUrl";
            if (u != null) {
                thumbnailUrl = u.toString();
            }

            // Note decides the kind of row. Only videos load a remote thumbnail; every other kind
            // shows the document icon. A null note throws here.
            if (items.get(position).getType().equalsIgnoreCase("video")) {
                com.squareup.picasso.RequestCreator request = Picasso.with(context).load(thumbnailUrl);
                request.placeholder(R.drawable.img_01);
                request.error(R.drawable.img_01);
                request.fit();
                request.into(thumbnail);
            } else {
                thumbnail.setImageResource(R.drawable.document);
            }

            // Listeners capture the bind-time position. Because holders are made non-recyclable
            // this stays tied to the row, but list changes without a rebind make it stale.
            productLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Video extras pass ids as strings: videoDocId is the video id and productId the
                    // product id.
                    if (items.get(position).getType().equalsIgnoreCase("Video")) {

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

                        // Only URLs containing this path segment open in the in-app web view;
                        // anything else goes to an external ACTION_VIEW handler and throws if no
                        // app can handle it.
                        if (url.toLowerCase().contains("/files/en-us"))
                        {

                            long vId = items.get(position).getVideoDocId();


                            Intent manualIntent = new Intent(context, QRLWebActivity.class);
                            manualIntent.putExtra("_url_to_view", url);
                            manualIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            manualIntent.putExtra("Document_ID", ("" + items.get(position).getTitle()));
                            context.startActivity(manualIntent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_in_top);
                        }
                        else
                            {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_in_top);
                        }
                    }
                }
            });

            shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long id = items.get(position).getVideoDocId();
                    String tag = items.get(position).getTitle();
                    String image = items.get(position).getVideoDocGuid();
                    long productId = items.get(position).getProductId();
                    String type = items.get(position).getType();
                    boolean fav = items.get(position).isBookmark();
                    shareItem(productId, tag, type, image);
                }
            });
            favoriteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long id = items.get(position).getVideoDocId();
                    String tag = items.get(position).getTitle();
                    String image = items.get(position).getVideoDocGuid();
                    long productId = items.get(position).getProductId();
                    String type = items.get(position).getType();
                    boolean fav = items.get(position).isBookmark();

                    // Passes the negated current flag, so each tap flips the state. The icon
                    // updates only after the list is rebound with fresh items.
                    toggleFavorite(productId, id, tag, type, !fav);
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.favorite_grid_video, parent, false);

        return new FavoriteViewHolder(context, v);
    }

    public class FavoriteViewHolder extends RecyclerView.ViewHolder {
        Context context;
        RelativeLayout shareLayout, favoriteLayout;
        RelativeLayout productLayout;
        private ImageView favoriteButton;
        public ImageView thumbnail;
        private TextView productName;
        public TextView nameView;

        /**
         * Writes views into this holder's fields, and binding writes to the views of the holder
         * passed in.
         */
        public FavoriteViewHolder(Context context, View v) {
            super(v);
            this.context = context;

            nameView = v.findViewById(R.id.txtView_videoName);
            productName = v.findViewById(R.id.tv_video_productname);

            // Loads the font asset on every holder creation.
            Typeface roboto_Regular = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
            nameView.setTypeface(roboto_Regular);

            thumbnail = v.findViewById(R.id.imgView_thumbnail);
            productLayout = v.findViewById(R.id.productListLayout);
            shareLayout = v.findViewById(R.id.imgView_share_productlist_test);
            favoriteLayout = v.findViewById(R.id.imgView_favorite_productlist_test);
            favoriteButton = v.findViewById(R.id.imgView_favorite_productlist);

        }
    }
}
