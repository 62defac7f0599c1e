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

import com.selnenia.db.model.Reminder;
import com.selnenia.db.viewmodel.DatabaseViewModel;
import com.selnenia.qrcode.R;
import com.selnenia.tablet.SearchSelectionViewModel;
import com.selnenia.ui.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The All tab: lists Reminder rows for the product from the shared view model, with an empty state
 * when there are none.
 */
public class ProductAllFragment extends androidx.fragment.app.Fragment{
    String TAG = "FavoriteFragment_tablet";
    RecyclerView recyclerView;
    RelativeLayout emptyLayout;
    TextView emptyTitleText;
    ImageView emptyImage;
    Context context;
    long productId;
    SearchSelectionViewModel viewModel;
    LiveData<List<Reminder>> favorites;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.log(TAG, "Enter oncreate ProductView_ALL");
        context = getActivity();
        viewModel = ViewModelProviders.of((androidx.fragment.app.FragmentActivity) context).get(SearchSelectionViewModel.class);
        // The product id is read once at creation, so a later product change needs a new fragment.
        productId = viewModel.getSelectedId();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.log(TAG, "inside ProductView_ALL onCreateView ............. ");
        View view = inflater.inflate(R.layout.product_details_all, container, false);

        emptyLayout = view.findViewById(R.id.noFavorite_layout);
        emptyTitleText = view.findViewById(R.id.tv_noFavoriteContent_title);
        emptyImage = view.findViewById(R.id.imgView_noFavoriteContent);

       recyclerView=  view.findViewById(R.id.recycler_view_favorite);

       // Starts observing when the view is created; onResume observes again on each resume.
       observeFavorites();

        return view;
    }
        private void observeFavorites() {


                    // Observes with this fragment as owner, so updates stop once the fragment is
                    // destroyed. Each call replaces the last observer; each new list builds a new
                    // adapter.
                    if (favorites != null) favorites.removeObservers(this);
                    favorites = ViewModelProviders.of(this).get(DatabaseViewModel.class).getSystemCollection(productId);
                    favorites.observe(this, new Observer<List<Reminder>>() {
                    @Override
                    public void onChanged(List<Reminder> reminders) {
                        // The cast expects the data layer to return an ArrayList; any other List
                        // type would throw.
                        showFavorites((ArrayList<Reminder>) reminders);
                    }
                });
        }

        private void showFavorites(ArrayList<Reminder> reminders) {
            // An empty list shows the empty state and hides the list, which keeps the old
            // adapter, so its rows do not show under it.
            if(reminders.size()==0) {
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                emptyTitleText.setText(getResources().getString(R.string.no_bookmarked_document));
                emptyImage.setImageResource(R.drawable.no_document_favorite);

            }else{
                emptyLayout.setVisibility(View.GONE);
            FavoriteGridAdapter adapter = new FavoriteGridAdapter(context, reminders);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);

                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
                mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(mLayoutManager);
            }
        }

        @Override
        public void onResume() {
            observeFavorites();
            super.onResume();
        }
    }
