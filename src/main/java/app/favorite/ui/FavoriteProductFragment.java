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

import app.favorites.ProductListAdapter;

import com.selnenia.db.model.Transfer;
import com.selnenia.db.viewmodel.DatabaseViewModel;
import com.selnenia.qrcode.R;
import com.selnenia.ui.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Product favorites page. It lists stored Transfer rows and shows the empty-state layout when
 * there are none.
 */
public class FavoriteProductFragment extends Fragment {

    String logTag = "FavoriteFragment_tablet";
    Context context;
    RecyclerView recyclerView;
    ProductListAdapter adapter;
    RelativeLayout emptyLayout;
    ImageView emptyImage;
    TextView emptyTitle;
    LiveData<List<Transfer>> products;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        DebugLog.log(logTag, "inside ProductFragment onCreateView ............. ");

        View view = inflater.inflate(R.layout.favorite_product_fragment, container, false);

        emptyLayout = view.findViewById(R.id.noFavorite_layout);
        emptyTitle = view.findViewById(R.id.tv_noFavoriteContent_title);
        emptyImage = view.findViewById(R.id.imgView_noFavoriteContent);
        recyclerView = view.findViewById(R.id.recycler_view_favorite);

        return  view;


    }

    /**
     * A new observer is registered on every resume, all owned by the fragment's own lifecycle.
     * The observer of the resume before is removed first, so one change rebuilds the list once.
     */
    @Override
    public void onResume() {
        observeProducts();
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.log(logTag, "Enter oncreate");
        context = getActivity();
    }

    /**
     * The view model is scoped to this fragment, so it is separate from the ones used by the other
     * favorite pages.
     */
    private void observeProducts() {
        DatabaseViewModel databaseViewModel = ViewModelProviders.of(this).get(DatabaseViewModel.class);
        final Observer<List<Transfer>> listObserver = new Observer<List<Transfer>>() {
            @Override
            public void onChanged(List<Transfer> list) {
                // The cast assumes the LiveData delivers an ArrayList. Any other List type throws
                // ClassCastException here.
                showProducts((ArrayList<Transfer>) list);
            }
        };

        if (products != null) products.removeObservers(this);
        products = databaseViewModel.getAllDrivers();
        products.observe(this, listObserver);
    }

    /**
     * An empty list shows the no-product message and image. The list view is still made visible
     * with an empty adapter.
     */
    private void showProducts(ArrayList<Transfer> transferArrayList) {

        if (transferArrayList.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyTitle.setText(getResources().getString(R.string.no_bookmarked_product));
            emptyImage.setImageResource(R.drawable.no_product_favorite);
        }

        // A new adapter and layout manager are created on every change, so scroll position resets
        // each time the data changes.
        adapter = new ProductListAdapter(context, transferArrayList);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(mLayoutManager);
    }

}
