package app.favorites;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selnenia.db.dao2.AppRepository;
import com.selnenia.db.model.Setting;
import com.selnenia.db.viewmodel.DatabaseViewModel;
import com.selnenia.qrcode.R;
import com.selnenia.search.QRLSearch;
import com.selnenia.tablet.ExpandableHeightGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that lists the product categories in a grid.
 */
public class CategoryFragment extends androidx.fragment.app.Fragment {

   ExpandableHeightGridView categoryGrid;

    ProductCategoryAdapter categoryAdapter;

    ImageView searchButton ;

    /**
     * Each emission builds a new adapter that replaces the old one. The grid only becomes visible
     * once data has arrived.
     */
    private void showCategories(ArrayList<Setting> categories) {
        categoryAdapter = new ProductCategoryAdapter(getActivity(), categories);

        categoryGrid.setAdapter(categoryAdapter);
        categoryGrid.setVisibility(View.VISIBLE);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_product_category, container, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());

        categoryGrid = rootView.findViewById(R.id.recycler_view_category);
        setHasOptionsMenu(true);

        searchButton = rootView.findViewById(R.id.search) ;
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search always opens with the fixed catalog categories URL.
                final Intent intent = new Intent(CategoryFragment.this.getContext(), QRLSearch.class);


                    intent.putExtra("_url_to_view", "https://catalog.example/Product/Categories");


                startActivity(intent);
            }
        });



        AppRepository appRepository = new AppRepository(getActivity().getApplication());

        DatabaseViewModel databaseViewModel = ViewModelProviders.of(this).get(DatabaseViewModel.class);

        // The cast requires the emitted list to be an ArrayList, or it throws ClassCastException.
        // The observer lasts as long as this view, so coming back to the grid adds no second one.
        databaseViewModel.getAllDevices().observe(getViewLifecycleOwner(), new Observer<List<Setting>>() {
            @Override
            public void onChanged(List<Setting> categories) {
                showCategories((ArrayList<Setting>) categories);
            }
        });


        return rootView;
    }


}
