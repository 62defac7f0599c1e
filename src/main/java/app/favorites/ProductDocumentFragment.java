package app.favorites;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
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
public class ProductDocumentFragment extends androidx.fragment.app.Fragment {
    String TAG = "FavoriteFragment_tablet";
    RecyclerView recyclerView;
    RelativeLayout emptyLayout;
    TextView emptyTitleText;
    ImageView emptyImage;
    Context context;
    long productId;
    SearchSelectionViewModel viewModel;
    LiveData<List<Document>> favorites;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.log(TAG, "Enter oncreate ProductView_Document");
        context = getActivity();
        viewModel = ViewModelProviders.of((androidx.fragment.app.FragmentActivity) context).get(SearchSelectionViewModel.class);
        // The product id is read once at creation from the activity-scoped selection.
        productId = viewModel.getSelectedId();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.log(TAG, "inside ProductView_Document onCreateView ............. ");

        View view = inflater.inflate(R.layout.product_details_document, container, false);

        emptyLayout = view.findViewById(R.id.noFavorite_layout);
        emptyTitleText = view.findViewById(R.id.tv_noFavoriteContent_title);
        emptyImage = view.findViewById(R.id.imgView_noFavoriteContent);
        recyclerView=  view.findViewById(R.id.recycler_view_favorite);

        // No observing here; data first loads in onResume.
        return view;
    }

    private void observeFavorites() {
        // Each resume observes on this fragment's lifecycle after removing the observer of the
        // resume before, so one change rebuilds the adapter once.
        if (favorites != null) favorites.removeObservers(this);
        favorites = ViewModelProviders.of(this).get(DatabaseViewModel.class).getCategoryItems(productId);
        favorites.observe(this, new Observer<List<Document>>() {
            @Override
            public void onChanged(List<Document> documents) {
                // The cast needs the list to be an ArrayList at run time.
                showFavorites((ArrayList<Document>) documents);
            }
        });
    }

    private void showFavorites(ArrayList<Document> documents) {
        // A list with rows replaces the adapter and layout manager. An empty list shows the empty
        // message and hides the list, so its old rows do not stay on screen.
        if(documents.size()>0) {

            emptyLayout.setVisibility(View.GONE);
            FavoriteDocumentAdapter adapter = new FavoriteDocumentAdapter(context,documents);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(mLayoutManager);

        }else{
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            emptyTitleText.setText(getResources().getString(R.string.no_bookmarked_document));
            emptyImage.setImageResource(R.drawable.no_document_favorite);
        }
    }
    @Override
    public void onResume() {
        observeFavorites();
        super.onResume();
    }
}
