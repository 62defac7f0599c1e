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

import app.favorites.BookmarkListAdapter;

import com.selnenia.db.model.Reminder;
import com.selnenia.db.viewmodel.DatabaseViewModel;
import com.selnenia.qrcode.R;
import com.selnenia.ui.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists bookmarked products from the database reminders, or shows an empty-state layout when there
 * are none.
 */
public class FavoriteProductFragment2 extends androidx.fragment.app.Fragment {
    RelativeLayout noFavoriteLayout;
    TextView noFavoriteTitle;
    ImageView noFavoriteImage;
    RecyclerView recyclerView;
    String TAG = "FavoriteFragment_tablet";
    Context activity;
    BookmarkListAdapter adapter;
    LiveData<List<Reminder>> bookmarks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.log(TAG,"Enter oncreate");
        // Kept as the context for the adapter built in updateList.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        DebugLog.log(TAG,"inside ProductFragment onCreateView ............. ");

        View rootView = inflater.inflate(R.layout.favorite_product_fragment, container, false);
        noFavoriteLayout = rootView.findViewById(R.id.noFavorite_layout);
        noFavoriteTitle=rootView.findViewById(R.id.tv_noFavoriteContent_title);
        noFavoriteImage=rootView.findViewById(R.id.imgView_noFavoriteContent);
        recyclerView = rootView.findViewById(R.id.recycler_view_favorite);
        return rootView;
    }

    private  void updateList(ArrayList<Reminder> favorites)
    {


        // An empty list still gets a new empty adapter, so rows from an earlier non-empty list
        // disappear.
        if(favorites.size()>0) {
            noFavoriteLayout.setVisibility(View.GONE);
        } else {
            noFavoriteLayout.setVisibility(View.VISIBLE);
            noFavoriteTitle.setText(getResources().getString(R.string.no_bookmarked_product));
            noFavoriteImage.setImageResource(R.drawable.no_product_favorite);
        }
        // A new adapter and layout manager are created every time the data changes.
        adapter = new BookmarkListAdapter(activity, favorites);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity().getApplicationContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);
    }

    private void observeFavorites() {
        // ViewModelProviders.of(this) scopes the view model to this fragment.
        DatabaseViewModel dbModel = ViewModelProviders.of(this).get(DatabaseViewModel.class);
        // The observer of an earlier call is removed first, so one change rebuilds the list once.
        if (bookmarks != null) bookmarks.removeObservers(this);
        bookmarks = dbModel.getAllSystems();
        bookmarks.observe(this, new Observer<List<Reminder>>() {
            @Override
            public void onChanged(List<Reminder> favorite) {
                // The cast requires the LiveData to deliver an ArrayList; any other List type
                // throws ClassCastException.
                updateList((ArrayList<Reminder>)favorite);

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
