package app.favorite.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.favorites.FavoriteVideoAdapter;

import com.selnenia.db.model.Invoice;
import com.selnenia.db.viewmodel.DatabaseViewModel;
import com.selnenia.qrcode.R;
import com.selnenia.tablet.SearchSelectionViewModel;
import com.selnenia.ui.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Documents page. It inflates the video layout and uses the video adapter, but shows Invoice rows
 * with a document-specific empty message.
 */
public class FavoriteDocumentFragment extends Fragment {

    String logTag = "FavoriteFragment_tablet";
    Context context;
    RecyclerView recyclerView;
    FavoriteVideoAdapter adapter;
    RelativeLayout emptyLayout;
    ImageView emptyImage;
    TextView emptyTitle;
    LiveData<List<Invoice>> videos;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        DebugLog.log(logTag, "inside ProductFragment onCreateView ............. ");

        View view = inflater.inflate(R.layout.favorite_video_fragment, container, false);

        emptyLayout = view.findViewById(R.id.noFavorite_layout);
        emptyTitle = view.findViewById(R.id.tv_noFavoriteContent_title);
        emptyImage = view.findViewById(R.id.imgView_noFavoriteContent);
        recyclerView = view.findViewById(R.id.recycler_view_favorite);
        return  view;
    }

    /**
     * Each resume sets the shared product name again and observes again, in place of the observer of
     * the resume before.
     */
    @Override
    public void onResume() {
        observeDocuments();
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.log(logTag, "Enter oncreate");
        context = getActivity();
    }

    /**
     * Casting the context to FragmentActivity requires that onCreate ran while the fragment was
     * attached to a FragmentActivity. The selection view model is activity-scoped, so setting its
     * product name affects other fragments of the same activity.
     */
    private void observeDocuments() {
        SearchSelectionViewModel viewModel = ViewModelProviders.of((FragmentActivity) context).get(SearchSelectionViewModel.class);
        viewModel.setProductName("Video");

        DatabaseViewModel databaseViewModel = ViewModelProviders.of(this).get(DatabaseViewModel.class);
        final Observer<List<Invoice>> listObserver = new Observer<List<Invoice>>() {
            @Override
            public void onChanged(List<Invoice> list) {
                // Assumes the LiveData delivers an ArrayList, otherwise this cast throws
                // ClassCastException.
                showDocuments((ArrayList<Invoice>) list);
            }
        };

        // The observer of an earlier call is removed first, so one change rebuilds the list once.
        if (videos != null) videos.removeObservers(this);
        videos = databaseViewModel.getAllModels();
        videos.observe(this, listObserver);
    }

    /**
     * Unlike the other pages, an empty result leaves the previous adapter in place. Rows from an
     * earlier non-empty load are hidden with the list behind the empty-state layout.
     */
    private void showDocuments(ArrayList<Invoice> invoiceArrayList) {

        if(invoiceArrayList.size()==0) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            emptyTitle.setText(getResources().getString(R.string.no_bookmarked_document));
            emptyImage.setImageResource(R.drawable.no_document_favorite);
        }else{
            emptyLayout.setVisibility(View.GONE);
            // The adapter and layout manager are rebuilt on every non-empty change, which resets
            // the scroll position.
            adapter = new FavoriteVideoAdapter(context, invoiceArrayList);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(mLayoutManager);
        }
    }
}
