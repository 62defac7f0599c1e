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
public class CategoryFragment extends d.j.a.c_2 {

   ExpandableHeightGridView categoryGrid;

    ProductCategoryAdapter categoryAdapter;

    ImageView searchButton ;

    /**
     * Each emission builds a new adapter that replaces the old one. The grid only becomes visible
     * once data has arrived.
     */
    private void showCategories(ArrayList<Setting> categories) {
        categoryAdapter = new ProductCategoryAdapter(h(), categories);

        categoryGrid.setAdapter(categoryAdapter);
        categoryGrid.setVisibility(View.VISIBLE);

    }


    @Override
    public View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_product_category, container, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(h().getApplicationContext());

        categoryGrid = (ExpandableHeightGridView)rootView.findViewById(R.id.recycler_view_category);
        j1(true);

        searchButton = (ImageView)rootView.findViewById(R.id.search) ;
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search always opens with the fixed catalog categories URL.
                final Intent intent = new Intent(CategoryFragment.this.o(), QRLSearch.class);


                    intent.putExtra("_url_to_view", "https://catalog.example/Product/Categories");


                m1(intent);
            }
        });



        AppRepository appRepository = new AppRepository(h().getApplication());

        DatabaseViewModel productViewModel = ViewModelProviders.of(this).get(DatabaseViewModel.class);

        // The cast requires the emitted list to be an ArrayList, or it throws ClassCastException.
        productViewModel.getAllDevices().e(this, new Observer<List<Setting>>() {
            @Override
            public void onChanged(List<Setting> products) {
                showCategories((ArrayList<Setting>) products);
            }
        });


        return rootView;
    }


}
