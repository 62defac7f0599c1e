package app.favorites;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.db.model.Transfer;
import com.selnenia.db.viewmodel.DatabaseViewModel;
import com.selnenia.qrcode.R;
import com.selnenia.tablet.SearchSelectionViewModel;

import androidx.fragment.app.FragmentTransaction;

import com.squareup.picasso.Picasso;

import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * Adapter for the product list. Each row shows its name, counts, thumbnail, favorite and share
 * actions.
 */
public class ProductListAdapter extends RecyclerView.Adapter  {

    Context context;
    private ArrayList<Transfer> products;
    String shareTitle ;
    int selectedPosition = -1;
    DatabaseViewModel productViewModel;
    SearchSelectionViewModel sessionViewModel ;

    public ProductListAdapter(Context context, ArrayList<Transfer> data) {
        this.products = data;
        this.context = context;
        sessionViewModel = ViewModelProviders.of((androidx.fragment.app.FragmentActivity) context).get(SearchSelectionViewModel.class) ;
        productViewModel = ViewModelProviders.of((androidx.fragment.app.FragmentActivity) this.context).get(DatabaseViewModel.class);

    }

    /**
     * Opens the product details fragment with id, name and path as arguments. The fragment's class
     * name serves as both its tag and its back-stack name, so Back returns to this list.
     */
    private void openProductDetail(long id, String name, String imageUrl) {
        final String fragmentTag = ProductDetailsFragment.class.getName();
        final ProductDetailsFragment fragment = new ProductDetailsFragment();

        Bundle data = new Bundle();
        data.putLong("productId", id);
        data.putString("productName", name);
        data.putString("url", imageUrl);

        fragment.setArguments(data);
        final androidx.fragment.app.FragmentManager manager = ((androidx.fragment.app.FragmentActivity) context).getSupportFragmentManager();
        // Skip when the details fragment is already on the back stack or shown
        if (manager.popBackStackImmediate(fragmentTag, 0) || manager.findFragmentByTag(fragmentTag) != null) {
            return;
        }
        final FragmentTransaction transaction = manager.beginTransaction();

        transaction.setCustomAnimations(R.animator.slide_from_right, R.animator.slide_to_left, R.animator.slide_to_right, R.animator.slide_from_left);
        transaction.replace(R.id.frame_container, fragment, fragmentTag);
        transaction.setTransition(4097);
        transaction.addToBackStack(fragmentTag);
        transaction.commit();
    }
    /**
     * The new flag is the inverse of the item's current value and is written to the store after
     * the redraw is requested.
     */
    private void toggleFavorite(int position) {
        long id = products.get(position).getTargetId() ;
        boolean newStatus = !products.get(position).isCompleted() ;
        notifyDataSetChanged() ;
        productViewModel.updateSystemFlag(id, newStatus);
    }

    private void shareProduct(long id, String title) {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    // The link ends with the product id. For example, id 42 gives ".../overview/1/42".
    String shareBody = title + "\n" + "https://catalog.example/#/product/overview/1/"+id ;
    intent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
    intent.putExtra(Intent.EXTRA_TEXT, shareBody);
    context.startActivity(Intent.createChooser(intent, "Sharing Option"));

    }


    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public int getItemViewType(int position) {
        return products.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final  int position) {
        if(holder instanceof ProductHolder) {

            holder.setIsRecyclable(false);
            // The views of the holder passed in; each holder keeps its own.
            ProductHolder row = (ProductHolder) holder;
            TextView productNameView = row.productNameView, videoCountView = row.videoCountView, documentCountView = row.documentCountView;
            ImageView productImageView = row.productImageView, favoriteIcon = row.favoriteIcon;
            RelativeLayout favoriteButton = row.favoriteButton, productLayout = row.productLayout, shareButton = row.shareButton;

            // Both counts are queried from the view model on every bind of this row.
            long videoCount = productViewModel.countSystemItems(this.products.get(position).getTargetId()) ;
            long documentCount = productViewModel.countByDeviceId(this.products.get(position).getTargetId()) ;

            productNameView.setText(this.products.get(holder.getAdapterPosition()).getCode());
            productLayout.setTag(this.products.get(holder.getAdapterPosition()).getCode()) ;
            videoCountView.setText(videoCount + "");
            documentCountView.setText(documentCount + "");

            boolean favorite = this.products.get(position).isCompleted();
            if (favorite) {
                favoriteIcon.setImageResource(R.drawable.like_fill);
            } else {
                favoriteIcon.setImageResource(R.drawable.like);
            }
            if (selectedPosition == holder.getAdapterPosition()) {
                if(favorite) {
                    favoriteIcon.setImageResource(R.drawable.like_fill);
                }else{
                    favoriteIcon.setImageResource(R.drawable.like);
                }
            }
            // Rebuilding through URI escapes characters that URL alone accepts. For example, a
            // space in the path becomes %20.
            String thumbnailUrl = this.products.get(holder.getAdapterPosition()).getCurrency();
            URL url = null;
            try {
                // Rebuild through URI so that illegal characters in the link get escaped
                url = new URL(thumbnailUrl);
                url = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(),
                        url.getPath(), url.getQuery(), url.getRef()).toURL();
                // URI quotes every '%' as well; the link's own escapes are put back.
                url = new URL(url.toString().replace("%25", "%"));
                URLDecoder.decode(thumbnailUrl, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // When parsing fails, url stays null and the literal "thumbnailUrl" is loaded instead.
            // That literal is not a valid address.
            thumbnailUrl = url != null ? url.toString() : "thumbnailUrl";

            // Any earlier image click listener is cleared before the image is loaded.
            productImageView.setOnClickListener(null);

            com.squareup.picasso.RequestCreator request = Picasso.with(this.context).load(thumbnailUrl);
            request.placeholder(R.drawable.img_01);
            request.error(R.drawable.img_01);
            request.into(productImageView);

            // The favorite action uses the holder's current position, so it follows any later list
            // changes.
            favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPosition = holder.getAdapterPosition();
                    if (selectedPosition != -1) {
                        toggleFavorite(selectedPosition);

                    }
                }
            });
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPosition = holder.getAdapterPosition();
                    long id = products.get(holder.getAdapterPosition()).getTargetId();
                    shareTitle = products.get(holder.getAdapterPosition()).getCode();
                    shareProduct(id, shareTitle);

                }
            });

            productLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The session is reset and filled with this product before the details open.
                    // The product name ends up set to the product code.
                    sessionViewModel.clearProductName(""+products.get(holder.getAdapterPosition()).getTargetId());
                    sessionViewModel.setProductName(products.get(holder.getAdapterPosition()).getCode());

                    sessionViewModel.clearSelection("PRODUCT");

                    long id = products.get(holder.getAdapterPosition()).getTargetId() ;
                    String name = products.get(holder.getAdapterPosition()).getCode() ;
                    String imageUrl = products.get(holder.getAdapterPosition()).getCurrency() ;

                    sessionViewModel.setSelectedId(id);
                    sessionViewModel.setImageUrl(imageUrl);
                    sessionViewModel.setProductName(name);

                    openProductDetail(id, name, imageUrl);

                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_productlist,
                parent, false);
        return new ProductHolder(context, view);
    }




    /**
     * Each holder keeps its own views, and binding writes to the views of the holder passed in.
     */
    public class ProductHolder extends RecyclerView.ViewHolder {
        private TextView productNameView;
        private TextView videoCountView;
        private TextView documentCountView ;
        private ImageView productImageView;
        private ImageView favoriteIcon;
        RelativeLayout favoriteButton ;
        RelativeLayout productLayout ;
        RelativeLayout shareButton;

        public ProductHolder(Context context, View itemView) {
            super(itemView);

            productLayout = itemView.findViewById(R.id.productListLayout);
            productNameView = itemView.findViewById(R.id.txtView_productList_productName);
            documentCountView = itemView.findViewById(R.id.documentCount);
            videoCountView = itemView.findViewById(R.id.videoCount);
            productImageView = itemView.findViewById(R.id.imgView_productList);
            favoriteIcon = itemView.findViewById(R.id.imgView_favorite_productlist);

            favoriteButton = itemView.findViewById(R.id.imgView_favorite_productlist_test);
            shareButton = itemView.findViewById(R.id.imgView_share_productlist_test);


            Typeface qrlfont_regular = Typeface.createFromAsset(context.getAssets(),
                    "fonts/Roboto-Regular.ttf");
            productNameView.setTypeface(qrlfont_regular);
            videoCountView.setTypeface(qrlfont_regular);
            documentCountView.setTypeface(qrlfont_regular);
        }
    }
}
