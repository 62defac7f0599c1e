package app.favorite.ui;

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

import app.favorites.FavoriteDocumentAdapter;

import com.selnenia.db.model.Document;
import com.selnenia.tablet.SearchSelectionViewModel;
import com.selnenia.db.viewmodel.DatabaseViewModel;
import com.selnenia.qrcode.R;
import com.selnenia.ui.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists bookmarked documents, or shows an empty-state layout when there are none.
 */
public class FavoriteDocumentFragment2 extends androidx.fragment.app.Fragment {
    RelativeLayout noFavoriteLayout;
    TextView noFavoriteTitle;
    ImageView noFavoriteImage;
    RecyclerView recyclerView;
    String TAG = "FavoriteFragment_tablet";
    Context activity;
    LiveData<List<Document>> bookmarked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.log(TAG,"Enter oncreate");
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.log(TAG,"inside ProductFragment onCreateView ............. ");

        View rootView = inflater.inflate(R.layout.favorite_document_fragment, container, false);
        noFavoriteLayout = rootView.findViewById(R.id.noFavorite_layout);
        noFavoriteTitle=rootView.findViewById(R.id.tv_noFavoriteContent_title);
        noFavoriteImage=rootView.findViewById(R.id.imgView_noFavoriteContent);
        recyclerView = rootView.findViewById(R.id.recycler_view_favorite);
        return rootView;
    }

    private void updateList(ArrayList<Document> list) {
        // An empty list leaves the previous adapter in place, hides the list, and
        // shows the placeholder.
        if(list.size()>0) {
            noFavoriteLayout.setVisibility(View.GONE);
            FavoriteDocumentAdapter adapter = new FavoriteDocumentAdapter(activity, list);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity().getApplicationContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(manager);
        } else {
            noFavoriteLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            noFavoriteTitle.setText(getResources().getString(R.string.no_bookmarked_document));
            noFavoriteImage.setImageResource(R.drawable.no_document_favorite);

        }
    }
    private void observeFavorites() {
        // activity must be a androidx.fragment.app.FragmentActivity, or the cast fails. The selection model is scoped to that
        // activity, so the "Document" selection is seen by everything that reads it there.
        SearchSelectionViewModel model = ViewModelProviders.of((androidx.fragment.app.FragmentActivity)activity).get(SearchSelectionViewModel.class);

        // Set again on every call, before the documents are observed.
        model.clearSelection("Document");

        DatabaseViewModel dbModel = ViewModelProviders.of(this).get(DatabaseViewModel.class);
        // The observer of an earlier call is removed first, so one change rebuilds the list once.
        if (bookmarked != null) bookmarked.removeObservers(this);
        bookmarked = dbModel.getAllCategories();
        bookmarked.observe(this, new Observer<List<Document>>() {
            @Override
            public void onChanged(List<Document> documents) {
                // The cast requires the LiveData to deliver an ArrayList; any other List type
                // throws ClassCastException.
                updateList((ArrayList<Document>)documents);
            }
        });
    }
    @Override
    public void onResume() {
        // A new observer is registered on every call, before the superclass method runs.
        observeFavorites();
        super.onResume();
    }
}
