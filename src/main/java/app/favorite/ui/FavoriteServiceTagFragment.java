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
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.db.model.Account;
import com.selnenia.db.viewmodel.DatabaseViewModel;
import com.selnenia.qrcode.R;
import com.selnenia.ui.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Service-tag favorites page. It lists stored Account rows with the same empty-state handling as
 * the product page.
 */
public class FavoriteServiceTagFragment extends Fragment {
    String logTag = "FavoriteFragment_tablet";
    Context context;
    RecyclerView recyclerView;
    RelativeLayout emptyLayout;
    ImageView emptyImage;
    TextView emptyTitle;
    LiveData<List<Account>> serviceTags;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        DebugLog.log(logTag, "inside ProductFragment onCreateView ............. ");

        View view = inflater.inflate(R.layout.favorite_servicetag_fragment, container, false);

        emptyLayout = view.findViewById(R.id.noFavorite_layout);
        emptyTitle = view.findViewById(R.id.tv_noFavoriteContent_title);
        emptyImage = view.findViewById(R.id.imgView_noFavoriteContent);
        recyclerView = view.findViewById(R.id.recycler_view_favorite);

        return  view;


    }

    /**
     * Observing in onResume swaps in a new observer on each resume. Each one rebuilds the list when
     * the data changes.
     */
    @Override
    public void onResume() {
        observeServiceTags();
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.log(logTag, "Enter oncreate");
        context = getActivity();
    }

    private void observeServiceTags() {
        // This view model is scoped to this fragment's own lifecycle.
        DatabaseViewModel databaseViewModel = ViewModelProviders.of(this).get(DatabaseViewModel.class);
        final Observer<List<Account>> listObserver = new Observer<List<Account>>() {
            @Override
            public void onChanged(List<Account> list) {
                // The data must arrive as an ArrayList, or this cast throws ClassCastException.
                showServiceTags((ArrayList<Account>) list);
            }
        };

        // The observer of an earlier call is removed first, so one change rebuilds the list once.
        if (serviceTags != null) serviceTags.removeObservers(this);
        serviceTags = databaseViewModel.getAllAlerts();
        serviceTags.observe(this, listObserver);
    }

    /**
     * Zero items shows the no-service-tag title and image over the list. The adapter is still
     * installed even when the list is empty.
     */
    private void showServiceTags(ArrayList<Account> list) {

        if (list.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyTitle.setText(getResources().getString(R.string.no_bookmarked_servicetag));
            emptyImage.setImageResource(R.drawable.no_servicetag_favorite);
        }

        ServiceTagAdapter adapter = new ServiceTagAdapter(context, list);


        // Uses the application context for the layout manager, so it does not hold a reference to
        // the activity.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(mLayoutManager);

    }


}
