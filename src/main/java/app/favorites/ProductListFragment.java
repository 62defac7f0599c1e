package app.favorites;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flurry.android.FlurryAgent;

import com.selnenia.db.model.Transfer;
import com.selnenia.db.viewmodel.DatabaseViewModel;
import com.selnenia.qrcode.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment that lists the products of one category, chosen by the "c_id" argument.
 */
public class ProductListFragment extends androidx.fragment.app.Fragment{

    RecyclerView productList;

    ProductListAdapter productAdapter;

    ImageView backButton ;


    TextView categoryTitleView ;

    String categoryTitle ;

    long categoryId ;

    /**
     * The adapter and layout manager are rebuilt on every data change, and the list is made
     * visible at that point.
     */
    private void showProducts(final ArrayList<Transfer> products) {
        productAdapter = new ProductListAdapter(getActivity(),products) ;

        productList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL) ;
        productList.setVisibility(View.VISIBLE);

        productList.setAdapter(productAdapter);
        productList.setLayoutManager(layoutManager);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_product_list, container, false);

        setHasOptionsMenu(true);

        // A missing key falls back to id 1 and title "1". With no arguments at all, categoryId
        // stays 0 and the title stays null.
        Bundle data = getArguments();
        if (data != null) {
            categoryId = data.getLong("c_id", 1);
            categoryTitle = data.getString("c_title", "1");

        }

        // Analytics session setup
        final FlurryAgent.Builder options = new FlurryAgent.Builder();
        options.withLogEnabled(true);
        options.build(getActivity(), "YOUR_ANALYTICS_API_KEY");

        categoryTitleView = rootView.findViewById(R.id.categoryTitle) ;

        productList = rootView.findViewById(R.id.list_productView);

        // This must run after the arguments are read, because the title comes from them.
        categoryTitleView.setText(categoryTitle);

        ImageView closeButton = rootView.findViewById(R.id.productList_close) ;
        backButton = rootView.findViewById(R.id.productList_back) ;

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();

            }
        });


        DatabaseViewModel productViewModel = ViewModelProviders.of(this).get(DatabaseViewModel.class);
        // The query uses the categoryId read above, so the arguments have to be parsed before this
        // call.
        // The observer lasts as long as this view, so coming back to the list adds no second one.
        productViewModel.getDevicesByGroup(categoryId).observe(getViewLifecycleOwner(), new Observer<List<Transfer>>() {
            @Override
            public void onChanged(List<Transfer> products) {
                showProducts( (ArrayList<Transfer>) products);

            }
        });

        HashMap<String, String> attributes = new HashMap<String, String>();
        // The category attribute holds the title from the arguments and is null when no arguments
        // were given.
        attributes.put("category", categoryTitle);

        FlurryAgent.logEvent("Product Category", attributes, true);

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

}
