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
public class ProductVideoFragment extends androidx.fragment.app.Fragment {
    String TAG = "FavoriteFragment_tablet";
    RecyclerView recyclerView;
    RelativeLayout emptyLayout;
    TextView emptyTitleText;
    ImageView emptyImage;
    Context context;
    long productId;
    SearchSelectionViewModel viewModel;
    LiveData<List<Invoice>> favorites;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.log(TAG, "Enter oncreate ProductView_Videos");
        // The context is the host activity, which FavoriteVideoAdapter later casts to androidx.fragment.app.FragmentActivity
        // and Activity.
        context = getActivity();
        viewModel = ViewModelProviders.of((androidx.fragment.app.FragmentActivity) context).get(SearchSelectionViewModel.class);
        productId = viewModel.getSelectedId();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.log(TAG, "inside ProductView_Videos onCreateView ............. ");

        View view = inflater.inflate(R.layout.product_details_video, container, false);

        emptyLayout = view.findViewById(R.id.noFavorite_layout);
        emptyTitleText = view.findViewById(R.id.tv_noFavoriteContent_title);
        emptyImage = view.findViewById(R.id.imgView_noFavoriteContent);
        recyclerView=  view.findViewById(R.id.recycler_view_favorite);

        // Data first loads in onResume, not at view creation.
        return view;
    }

    private void observeFavorites() {

        // Each call observes on this fragment after removing the observer of the call before, so
        // repeated resumes do not stack observers.
        if (favorites != null) favorites.removeObservers(this);
        favorites = ViewModelProviders.of(this).get(DatabaseViewModel.class).getModelsById(productId);
        favorites.observe(this, new Observer<List<Invoice>>() {
            @Override
            public void onChanged(List<Invoice> videos) {
                showFavorites((ArrayList<Invoice>) videos);
            }
        });

    }

    private void showFavorites(ArrayList<Invoice> videos) {
        // Uses the same empty title and image as the document tab. An empty list leaves any
        // earlier adapter in place, and hides the list so its rows do not show.
        if(videos.size()==0) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            emptyTitleText.setText(getResources().getString(R.string.no_bookmarked_document));
            emptyImage.setImageResource(R.drawable.no_document_favorite);

        }else{
             emptyLayout.setVisibility(View.GONE);
            // A new adapter is built for every update, which resets the scroll position.
            FavoriteVideoAdapter adapter = new FavoriteVideoAdapter(context,videos);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(mLayoutManager);
        }

    }

    @Override
    public void onResume() {
        observeFavorites();
        super.onResume();
    }
}
