package app.favorites;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.p;
import androidx.lifecycle.v;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.db.model.Invoice;
import com.selnenia.db.viewmodel.DatabaseViewModel;
import com.selnenia.qrcode.R;
import com.selnenia.tablet.SearchSelectionViewModel;
import com.selnenia.ui.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The Videos tab: shows Invoice rows for the product through FavoriteVideoAdapter.
 */
public class ProductVideoFragment extends d.j.a.c_2 {
    String TAG = "FavoriteFragment_tablet";
    RecyclerView recyclerView;
    RelativeLayout emptyLayout;
    TextView emptyTitleText;
    ImageView emptyImage;
    Context context;
    long productId;
    SearchSelectionViewModel viewModel;


    @Override
    public void Y(Bundle savedInstanceState) {
        super.Y(savedInstanceState);
        DebugLog.log(TAG, "Enter oncreate ProductView_Videos");
        // The context is the host activity, which FavoriteVideoAdapter later casts to d.j.a.d_2
        // and Activity.
        context = h();
        viewModel = v.e((d.j.a.d_2) context).a(SearchSelectionViewModel.class);
        productId = viewModel.getProductId();
    }
    @Override
    public View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.log(TAG, "inside ProductView_Videos onCreateView ............. ");

        View view = inflater.inflate(R.layout.product_details_video, container, false);

        emptyLayout = view.findViewById(R.id.noFavorite_layout);
        emptyTitleText = view.findViewById(R.id.tv_noFavoriteContent_title);
        emptyImage = view.findViewById(R.id.imgView_noFavoriteContent);
        recyclerView=  view.findViewById(R.id.recycler_view_favorite);

        // Data first loads in s0, not at view creation.
        return view;
    }

    private void observeFavorites() {

        // Each call adds an observer owned by this fragment, so repeated resumes stack observers.
        v.c(this).a(DatabaseViewModel.class).getModelsById(productId).e(this, new p<List<Invoice>>() {
            @Override
            public void a(List<Invoice> invoice) {
                showFavorites((ArrayList<Invoice>) invoice);
            }
        });

    }

    private void showFavorites(ArrayList<Invoice> invoice) {
        // Uses the same empty title and image as the document tab. An empty list leaves any
        // earlier adapter in place.
        if(invoice.size()==0) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyTitleText.setText(z().getString(R.string.no_bookmarked_document));
            emptyImage.setImageResource(R.drawable.no_document_favorite);

        }else{
             emptyLayout.setVisibility(View.GONE);
            // A new adapter is built for every update, which resets the scroll position.
            FavoriteVideoAdapter adapter = new FavoriteVideoAdapter(context,invoice);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(h().getApplicationContext());
            mLayoutManager.u2(LinearLayoutManager.VERTICAL);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(mLayoutManager);
        }

    }

    @Override
    public void s0() {
        observeFavorites();
        super.s0();
    }
}
