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

import com.selnenia.db.model.Document;
import com.selnenia.db.viewmodel.DatabaseViewModel;
import com.selnenia.qrcode.QRLWebActivity;
import com.selnenia.qrcode.R;
import com.selnenia.tablet.SearchSelectionViewModel;

import java.util.ArrayList;

/**
 * Adapter over the Document rows shown in the favorites grid. It stores the passed list itself, so
 * changes made to that list show up on the next redraw.
 */
public class FavoriteDocumentAdapter extends RecyclerView.Adapter {
    Context context;
    private ArrayList<Document> documents;
    SearchSelectionViewModel sessionViewModel ;

    DatabaseViewModel favoriteViewModel;
    String currentTitle ;

    String productName ;
    int selectedPosition = -1;

    /**
     * The context must be the hosting activity type androidx.fragment.app.FragmentActivity, or the casts throw
     * ClassCastException. productName is read once here, so a later product name change only shows up in
     * a new adapter.
     */
    public FavoriteDocumentAdapter(Context context, ArrayList<Document> documents) {
        this.documents = documents ;
        this.context = context ;
        sessionViewModel = ViewModelProviders.of((androidx.fragment.app.FragmentActivity) context).get(SearchSelectionViewModel.class);
        productName = sessionViewModel.getProductName();

        favoriteViewModel = ViewModelProviders.of((androidx.fragment.app.FragmentActivity)this.context).get(DatabaseViewModel.class);

    }
    /**
     * The stored flag is written as the inverse of the favorite value passed in, and then every
     * row is redrawn.
     */
    private void toggleFavorite(long id, String url, boolean favorite) {
        favoriteViewModel.updateCategoryFlag(id, !favorite) ;
        notifyDataSetChanged();
    }

    /**
     * The body is the title, a newline and the link. For example, title "Guide" and url "a b.pdf"
     * give "Guide\na%20b.pdf". The chooser title is that same body.
     */
    private void shareDocument(String title, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Only the link part gets its spaces escaped
        String shareBody = title + "\n" + url.replace(" ", "%20");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, shareBody);
        Intent shareIntent = Intent.createChooser(intent, shareBody);
        // NEW_TASK lets the chooser start even when the context is not an activity.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(shareIntent);
    }


    @Override
    public int getItemCount() {
        return documents.size();
    }


    @Override
    public int getItemViewType(int position) {
        return documents.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof DocumentHolder) {

            // Rows are never reused for another position, so the listeners set below stay tied to
            // this one document.
            holder.setIsRecyclable(false);

            final Document document = documents.get(position) ;
            // The views of the holder passed in; each holder keeps its own.
            DocumentHolder row = (DocumentHolder) holder;
            TextView titleView = row.titleView, productNameView = row.productNameView;
            ImageView favoriteIcon = row.favoriteIcon;
            RelativeLayout productLayout = row.productLayout, favoriteButton = row.favoriteButton, shareButton = row.shareButton;

            currentTitle = document.getFileName();
            final String url = document.getPath();
            final long id = document.getCreatedAt() ;

            titleView.setText(currentTitle);

            productNameView.setText(productName);
            // The shared flag decides which heart icon is drawn. It is read again from the list
            // rather than from the local document.
            boolean favorite = documents.get(position).isShared() ;
            if(favorite) {
                favoriteIcon.setImageResource(R.drawable.like_fill);
            }else{
                favoriteIcon.setImageResource(R.drawable.like);
            }

            if (selectedPosition == holder.getAdapterPosition()) {
                if(favorite) {
                    favoriteIcon.setImageResource(R.drawable.like_fill);
                }else{
                    favoriteIcon.setImageResource(R.drawable.like);
                }
            }

            productLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openDocument((Activity) context, documents.get(position));
                }
            });
            favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click reads the holder's current position rather than the bound one, so
                    // the row it acts on follows later list changes.
                    selectedPosition = holder.getAdapterPosition();

                    // While that position is not known (-1) the tap does nothing.
                    if (selectedPosition != -1) {
                        String url = documents.get(holder.getAdapterPosition()).getOwner() ;
                        long id = documents.get(holder.getAdapterPosition()).getModifiedAt() ;
                        boolean flag = documents.get(holder.getAdapterPosition()).isShared() ;

                        toggleFavorite(id, url, flag);
                        notifyDataSetChanged();
                    }
                }
            });
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = documents.get(holder.getAdapterPosition()).getOwner() ;

                    String title = documents.get(holder.getAdapterPosition()).getFileName() ;

                    shareDocument(title, url) ;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.favorite_grid_document, parent , false) ;
        return new DocumentHolder(context, view) ;
    }
    /**
     * Archived documents open in the in-app web activity with the owner value as the URL. Any
     * other document is handed to the system as a view intent on that same value. The search
     * results open documents through this too.
     */
    public static void openDocument(Activity activity, Document document) {
        if(document.isArchived()) {
            Intent intent = new Intent(activity, QRLWebActivity.class);
            intent.putExtra("_url_to_view", document.getOwner());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra("Document_ID", "" + document.getFileName());
            activity.startActivity(intent);
        }else{
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(document.getOwner())));
        }
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_in_top);
    }

    /**
     * The holder keeps its own views, and binding draws through the views of the holder passed in.
     */
    public class DocumentHolder extends RecyclerView.ViewHolder{
        Context context ;
        private TextView productNameView;
        private ImageView favoriteIcon;

        public TextView titleView;
        public ImageView thumbnailView;
        RelativeLayout productLayout;
        RelativeLayout shareButton;
        RelativeLayout favoriteButton ;
        public DocumentHolder(Context context, View itemView) {
            super(itemView);
            this.context = context ;
            titleView = itemView.findViewById(R.id.txtView_videoName) ;
            productNameView = itemView.findViewById(R.id.tv_productname) ;

            // The font is loaded from assets each time a holder is created.
            Typeface qrlfont_regular = Typeface.createFromAsset(this.context.getAssets(), "fonts/Roboto-Regular.ttf");
            titleView.setTypeface(qrlfont_regular);
            thumbnailView = itemView.findViewById(R.id.imgView_thumbnail) ;

            productLayout = itemView.findViewById(R.id.productListLayout);

            favoriteButton =
                    itemView.findViewById(R.id.imgView_favorite_productlist_test);
            shareButton =
                    itemView.findViewById(R.id.imgView_share_productlist_test);

            favoriteIcon = itemView.findViewById(R.id.imgView_favorite_productlist) ;



        }
    }
}
