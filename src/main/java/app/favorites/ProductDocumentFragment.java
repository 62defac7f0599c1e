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

import com.selnenia.db.model.Document;
import com.selnenia.db.viewmodel.DatabaseViewModel;
import com.selnenia.qrcode.R;
import com.selnenia.tablet.SearchSelectionViewModel;
import com.selnenia.ui.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The Documents tab: shows Document rows for the product, with the same empty-state handling as
 * the All tab.
 */
public class ProductDocumentFragment extends d.j.a.c_2 {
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
        DebugLog.log(TAG, "Enter oncreate ProductView_Document");
        context = h();
        viewModel = v.e((d.j.a.d_2) context).a(SearchSelectionViewModel.class);
        // The product id is read once at creation from the activity-scoped selection.
        productId = viewModel.getProductId();
    }
    @Override
    public View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.log(TAG, "inside ProductView_Document onCreateView ............. ");

        View view = inflater.inflate(R.layout.product_details_document, container, false);

        emptyLayout = view.findViewById(R.id.noFavorite_layout);
        emptyTitleText = view.findViewById(R.id.tv_noFavoriteContent_title);
        emptyImage = view.findViewById(R.id.imgView_noFavoriteContent);
        recyclerView=  view.findViewById(R.id.recycler_view_favorite);

        // No observing here; data first loads in s0.
        return view;
    }

    private void observeFavorites() {
        // Each resume adds one more observer on this fragment's lifecycle, so one change can
        // rebuild the adapter several times.
        v.c(this).a(DatabaseViewModel.class).getCategoryItems(productId).e(this, new p<List<Document>>() {
            @Override
            public void a(List<Document> documents) {
                // The cast needs the list to be an ArrayList at run time.
                showFavorites((ArrayList<Document>) documents);
            }
        });
    }

    private void showFavorites(ArrayList<Document> documents) {
        // A list with rows replaces the adapter and layout manager. An empty list shows the empty
        // message but leaves the list as it was.
        if(documents.size()>0) {

            emptyLayout.setVisibility(View.GONE);
            FavoriteDocumentAdapter adapter = new FavoriteDocumentAdapter(context,documents);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(h().getApplicationContext());
            mLayoutManager.u2(LinearLayoutManager.VERTICAL);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(mLayoutManager);

        }else{
            emptyLayout.setVisibility(View.VISIBLE);
            emptyTitleText.setText(z().getString(R.string.no_bookmarked_document));
            emptyImage.setImageResource(R.drawable.no_document_favorite);
        }
    }
    @Override
    public void s0() {
        observeFavorites();
        super.s0();
    }
}
