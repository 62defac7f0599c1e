package app.favorite.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.db.dao2.AccountRepository;
import com.selnenia.db.model.Account;
import com.selnenia.qrcode.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;

public class ServiceTagAdapter extends RecyclerView.Adapter {
    String thumbnailUrl = "thumbnailUrl";
    String productUrl,serviceTag;
    String titleText;
    private ArrayList<Account> items;
    Context context;

    public ServiceTagAdapter(Context context, ArrayList<Account> items) {
        this.items = items;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Every position reports the list size as its type, so all rows share one type value.
        return items.size();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The views of the holder passed in; each holder keeps its own.
        ViewHolder row = (ViewHolder) holder;
        TextView titleView = row.titleView, productListTitle = row.productListTitle;
        ImageView thumbnailView = row.thumbnailView;
        RelativeLayout productListLayout = row.productListLayout, favoriteButton = row.favoriteButton, shareButton = row.shareButton;

        if (holder instanceof ViewHolder) {
            // Rows are never recycled, so each position gets its own holder.
            holder.setIsRecyclable(false);
            Account data = items.get(position);
            serviceTag = items.get(position).getServiceTag().toUpperCase();
            productUrl = items.get(position).getThumbnailUrl();
            titleView.setText(serviceTag);
            productListTitle.setText(titleText);
            URL url=null;
            try {
                url = new URL(productUrl);
                // Rebuilding through the multi-argument URI constructor quotes characters that are
                // illegal in the path, query or fragment.
                url=new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef()).toURL();
                // URI quotes every '%' as well; the link's own escapes are put back.
                url=new URL(url.toString().replace("%25", "%"));
                // The decoded form is kept in productUrl, and the row's heart stores it as the
                // service tag's thumbnail URL.
                productUrl = URLDecoder.decode(productUrl,"UTF-8");
            } catch (Exception e) {
            }
            // If parsing fails, url stays null and the literal "thumbnailUrl" is loaded, which shows
            // the error image rather than the thumbnail of the row bound before.
            this.thumbnailUrl = "thumbnailUrl";
            if(url!=null)
            this.thumbnailUrl=url.toString();
            RequestCreator request =  Picasso.with(context).load(this.thumbnailUrl);

            request.placeholder(R.drawable.img_01);
            request.error(R.drawable.products_thubnail);

            request.into(thumbnailView);
            productListLayout.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
        final String rowTag = serviceTag, rowUrl = productUrl;
        favoriteButton.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The tag and url of this row, kept when it was bound.
                saveServiceTag(rowTag.toUpperCase(), rowUrl);

            }
        });
        shareButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });



    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.favorite_grid_servicetag, parent, false);
        return new ViewHolder(context, view);
    }

    /**
     * Each holder keeps its own views, and binding writes to the views of the holder passed in.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        Context context;
        public TextView titleView;
        public ImageView thumbnailView;
        TextView productListTitle;
        RelativeLayout productListLayout;
        RelativeLayout favoriteButton, shareButton;

        public ViewHolder(Context context, View v) {
            super(v);
            this.context = context;

            titleView = v
                    .findViewById(R.id.txtView_videoName);
           // The font is loaded from assets again for every holder created.
           Typeface type = Typeface.createFromAsset(this.context.getAssets(),"fonts/Roboto-Regular.ttf");
            titleView.setTypeface(type);
            thumbnailView = v
                    .findViewById(R.id.imgView_thumbnail);
            productListLayout = v
                    .findViewById(R.id.productListLayout);
            productListTitle =  v.findViewById(R.id.txtView_productList03);
            favoriteButton = v.findViewById(R.id.imgView_favorite_productlist_test);
            shareButton=v.findViewById(R.id.imgView_share_productlist_test);

        }

    }

    /**
     * Saves one new, unbookmarked Account of type "ServiceTag" with the row's url, then rebinds
     * every row. The context must be an Activity, or the cast throws ClassCastException.
     */
    private void saveServiceTag(String tag, String url) {
        AccountRepository accountRepository =  new AccountRepository(((Activity)context).getApplication());
        ArrayList<Account> listAccount = new ArrayList<Account>();
        Account account = new Account();
        account.setType("ServiceTag");
        account.setServiceTag(tag);
        account.setThumbnailUrl(url);
        account.setBookmark(false);
        listAccount.add(account);
        accountRepository.saveServiceTags(listAccount);
        notifyDataSetChanged();
    }
}
