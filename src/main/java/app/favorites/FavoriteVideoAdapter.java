package app.favorites;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.db.model.Invoice;
import com.selnenia.db.viewmodel.DatabaseViewModel;
import com.selnenia.qrcode.R;
import com.selnenia.search.VideoPlayerFullScreen;
import com.selnenia.tablet.SearchSelectionViewModel;

import com.squareup.picasso.Picasso;

import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * Lists favourite videos as Invoice rows. Each holder keeps its own views, and a bind acts on the
 * views of the holder passed in.
 */
public class FavoriteVideoAdapter extends RecyclerView.Adapter {
    private ArrayList<Invoice> videos;
    String videoName;
    String videoUrl;
    DatabaseViewModel favoriteViewModel;
    String productName;
    SearchSelectionViewModel viewModel;
    Context context;
    /**
     * Stays -1 unless set from outside, so the bind's check never matches a holder position.
     */
    int selectedPosition=-1;

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        Context context;
        public ImageView thumbnailImage;
        public TextView videoNameText;
        private TextView productNameText;
        private ImageView  favoriteButton;
        RelativeLayout productListLayout;
        RelativeLayout shareLayout, favoriteLayout;
        public VideoViewHolder(Context context, View itemView) {
            super(itemView);

            this.context = context;
            videoNameText= itemView.findViewById(R.id.txtView_videoName);
            productNameText= itemView.findViewById(R.id.tv_video_productname);

            // The font is loaded from assets again for every new holder.
            Typeface regular = Typeface.createFromAsset(this.context.getAssets(), "fonts/Roboto-Regular.ttf");
            videoNameText.setTypeface(regular);
           thumbnailImage = itemView.findViewById(R.id.imgView_thumbnail);
           productListLayout = itemView.findViewById(R.id.productListLayout);

            shareLayout = itemView.findViewById(R.id.imgView_share_productlist_test);
            favoriteLayout = itemView.findViewById(R.id.imgView_favorite_productlist_test);
            favoriteButton = itemView.findViewById(R.id.imgView_favorite_productlist);


        }
    }

    /**
     * The context must be a androidx.fragment.app.FragmentActivity activity; the view models are scoped to it, and the product
     * name is read once here.
     */
    public FavoriteVideoAdapter(Context context, ArrayList<Invoice> videos){
        this.videos = videos;
        this.context = context;
        viewModel = ViewModelProviders.of((androidx.fragment.app.FragmentActivity) context).get(SearchSelectionViewModel.class);
        productName = viewModel.getProductName();
        favoriteViewModel = ViewModelProviders.of((androidx.fragment.app.FragmentActivity) context).get(DatabaseViewModel.class);
    }

    /**
     * Writes the opposite of the current flag and then refreshes the whole list; the change in the
     * list appears when the data source sends new rows.
     */
    private void toggleFavorite(long videoId, boolean favorite) {
        favoriteViewModel.updateModelFlag(videoId,!favorite);
        notifyDataSetChanged();
    }

    private void shareVideo(String name , long productId, String videoUrl) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        shareIntent.setType("text/plain");
        String shareText = name;
        // The link is the fixed prefix followed by the video reference as given, without encoding.
        shareText = shareText + "\n" +"https://share.example//Search/VideoPlay/"+videoUrl;
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, name);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        context.startActivity(Intent.createChooser(shareIntent, "Sharing Option"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.favorite_grid_video, parent, false);
        return new VideoViewHolder(context, view);
    }

    @Override
    public int getItemViewType(int position) {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
         if (holder instanceof VideoViewHolder) {
                // Marks the holder as not recyclable, so each row keeps its own views.
                holder.setIsRecyclable(false);
                // The views of the holder passed in; each holder keeps its own.
                VideoViewHolder row = (VideoViewHolder) holder;
                TextView videoNameText = row.videoNameText, productNameText = row.productNameText;
                ImageView favoriteButton = row.favoriteButton, thumbnailImage = row.thumbnailImage;
                RelativeLayout productListLayout = row.productListLayout, shareLayout = row.shareLayout, favoriteLayout = row.favoriteLayout;
                videoName = videos.get(position).getCustomer();

                videoUrl = videos.get(position).getTag();
                                 videoNameText.setText(videoName);
                                 productNameText.setText(productName);
                                 final boolean favorite = videos.get(position).isPaid();
                                 if (favorite) {
                                        favoriteButton.setImageResource(R.drawable.like_fill);
                                 } else {
                                  favoriteButton.setImageResource(R.drawable.like);
                                 }

                         if (selectedPosition == holder.getAdapterPosition()) {
                                   if (favorite) {
                                               favoriteButton.setImageResource(R.drawable.like_fill);
                                   } else {
                                       favoriteButton.setImageResource(R.drawable.like);
                                   }
                        }

                                    String thumbNailUrl;

                            URL url = null;
                            // The URL is rebuilt from its parts so that characters like spaces are
                            // quoted. A malformed URL leaves url null and the error is ignored.
                            try {
                                url = new URL(videoUrl);
                                URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(),url.getPort(), url.getPath(), url.getQuery(), url.getRef());
                                url = uri.toURL();
                                // URI quotes every '%' as well; the link's own escapes are put back.
                                url = new URL(url.toString().replace("%25", "%"));
                                videoUrl = URLDecoder.decode(videoUrl, "UTF-8");
                            } catch (Exception e) {
                            }

                                           // Used only when parsing fails; the loader then gets a
                                           // string that is not a real URL and shows the error
                                           // image.
                                           thumbNailUrl = "thumbnailUrl";

                              if (url != null) {
                               thumbNailUrl = url.toString();
                                 }
                                  com.squareup.picasso.RequestCreator requestCreator = Picasso.with(context).load(thumbNailUrl);
                                  requestCreator.placeholder(R.drawable.img_01);
                                  requestCreator.error(R.drawable.img_01);
                                  // Fits the image to the size of the target view.
                                  requestCreator.fit();
                                  requestCreator.into(thumbnailImage);


                                 productListLayout.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                                  public void onClick(View v) {
                                                      // The list item is read again at click time by the
                                                      // bound position, which may be stale if the list
                                                      // changed after binding.
                                                      long videoId = videos.get(position).getTax();
                                                      String videoName = videos.get(position).getCustomer();
                                                      String videoUrl = videos.get(position).getReference();
                                                      long productId = videos.get(position).getDiscount();

                                                      Intent intent = new Intent(context, VideoPlayerFullScreen.class);
                                                      intent.putExtra("Video_ID", "" + videoId);
                                                      intent.putExtra("videoName", videoName);
                                                      intent.putExtra("VideoURL", videoUrl);
                                                      intent.putExtra("Product_ID", "" + productId);
                                                      intent.putExtra("PRE_SCREEN", "SEARCH");
                                                      // A new-task flag is needed when the context is not
                                                      // an activity; the cast below still expects an
                                                      // activity.
                                                      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                      context.startActivity(intent);
                                                      ((Activity) context).overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_in_top);
                                                  }
                                           });

                                    shareLayout.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                        public void onClick(View v) {
                                                videos.get(position).getTax();
                                                String videoName = videos.get(position).getCustomer();
                                                String videoUrl = videos.get(position).getReference();
                                                long productId = videos.get(position).getDiscount();

                              // The product id is passed as the id argument; shareVideo does not
                              // use it.
                              shareVideo(videoName, productId, videoUrl);
                          }
                      });

                        favoriteLayout.setOnClickListener(new View.OnClickListener() {
                                                              @Override
                                                              public void onClick(View v) {
                                                                  // Uses the holder's current position, but the flag
                                                                  // comes from the value captured at bind time.
                                                                  // While that position is not known (-1) the tap does nothing.
                                                                  if (holder.getAdapterPosition() != -1) {
                                                                  long videoId = videos.get(holder.getAdapterPosition()).getTax();

                                                                  toggleFavorite(videoId,favorite);
                                                                  }
                                                              }
                        });
         }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
