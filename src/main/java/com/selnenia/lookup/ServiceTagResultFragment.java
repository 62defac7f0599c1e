package com.selnenia.lookup;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.favorites.ProductDetailsFragment;

import com.flurry.android.FlurryAgent;
import com.selnenia.db.dao2.AccountRepository;
import com.selnenia.db.model.Account;
import com.selnenia.db.model.Transfer;
import com.selnenia.db.viewmodel.DatabaseViewModel;
import com.selnenia.qrcode.R;
import com.selnenia.tablet.SearchSelectionViewModel;
import com.selnenia.ui.DebugLog;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows a service tag's asset details from the activity's AssetViewModel, with a favorite toggle
 * and links out.
 */
public class ServiceTagResultFragment extends Fragment implements View.OnClickListener {

    String logTag = "LookUp_ErrorCode_Result";
    ImageView closeButton;
    TextView countryCodeView, shipDateView, descriptionView,startDateView,endDateView,remainingDaysView,systemView;
    TextView hyperlinkView,hyperlinkView2;
    RelativeLayout supportLayout;
    String imageUrl = "0",supportUrl="0";
    ImageView productImage,favoriteButton;
    RecyclerView productList;
    Button viewProductPage;
    Application application;
    String serviceTag;
    AssetViewModel viewModel;
    DatabaseViewModel databaseViewModel;
    boolean isFavorite=false;

    /**
     * Nothing is added if a fragment of the same class can be popped back to, or already has that
     * tag, so repeated taps don't stack copies.
     */
    private void showFragments(Fragment fragmentToShow) {
        String backStateName = fragmentToShow.getClass().getName();
        FragmentManager manager = getActivity().getSupportFragmentManager();
        if (!manager.popBackStackImmediate(backStateName, 0)
                && manager.findFragmentByTag(backStateName) == null) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.frame_container, fragmentToShow, backStateName);
            // fade transition
            ft.setTransition(4099);
            ft.addToBackStack(backStateName);
            ft.commit();
        }
    }
    // Toggles the favorite state of the service tag and stores it
    private void saveFavorite(String itemName){
        AccountRepository repository = new AccountRepository(application);
        ArrayList<Account> accountsList = new ArrayList<Account>();
        Account newAccount = new Account();
        String noteString=  "ServiceTag";
        newAccount.setType(noteString);
        newAccount.setServiceTag(itemName);
        newAccount.setThumbnailUrl(imageUrl);
        if(isFavorite){
            favoriteButton.setImageResource(R.drawable.like_fill_fav);
            newAccount.setBookmark(false);
        }else{
            favoriteButton.setImageResource(R.drawable.like_fill);
            newAccount.setBookmark(true);
        }
        accountsList.add(newAccount);
        repository.saveServiceTags(accountsList);

    }

    private void bindProductDetails(Transfer transferCurrency){
        imageUrl=transferCurrency.getThumbnailUrl();

        // Only spaces are encoded, so "a b.png" becomes "a%20b.png"; other URL characters go
        // through unchanged.
        imageUrl=imageUrl.replace(" ","%20");
        Picasso.with(application)
                .load(imageUrl)
                .placeholder(R.drawable.img_01)
                .error(R.drawable.img_01)
                .into(productImage);

        // This overwrites the "System : " label set in onCreateView with the tag and the product line.
        systemView.setText(serviceTag+" ["+viewModel.getProductLineDescription()+"]");
        countryCodeView.setText(viewModel.getCountryCode());
        shipDateView.setText(viewModel.getShipDate());
        descriptionView.setText(viewModel.getProductLineDescription());
        startDateView.setText(viewModel.getCreatedDate());
        endDateView.setText(viewModel.getUpdatedDate());
        remainingDaysView.setText(viewModel.getDaysRemaining());
        ArrayList<ProductComponent> items = new ArrayList<>();
        items=viewModel.getComponents();
        ServiceTagInfoAdapter serviceInfoAdapter = new ServiceTagInfoAdapter(application,items);
        productList.setHasFixedSize(true);
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(application);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        productList.setVisibility(RecyclerView.VISIBLE);
        productList.setAdapter(serviceInfoAdapter);
        productList.setLayoutManager(layoutManager);
        // The page button is only enabled here, after a product record has loaded.
        viewProductPage.setBackgroundColor(getResources().getColor(R.color.BlueColor));
        viewProductPage.setText(R.string.view_product_page);
        viewProductPage.setEnabled(true);
        viewProductPage.setTextColor(getResources().getColor(R.color.WhiteColor));
        supportLayout.setVisibility(View.GONE);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.debug(logTag, "Enter oncreate");

        // The view model is scoped to the activity, so it shares the lookup values set elsewhere
        // in that activity.
        viewModel = ViewModelProviders.of(requireActivity()).get(AssetViewModel.class);
        application = getActivity().getApplication();


    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        DebugLog.debug(logTag, "inside ProductFragment onCreateView ............. ");
        View rootView = inflater.inflate(R.layout.lookup_servicetag_result,container,false);
        productList = (RecyclerView) rootView.findViewById(R.id.rvProductDetails);
        // The service tag is read before any use; the favorite click handler depends on it.
        serviceTag=viewModel.getServiceTag();
        countryCodeView=(TextView)rootView.findViewById(R.id.tv_countryCode);
        shipDateView=(TextView)rootView.findViewById(R.id.tv_shipDate);
        descriptionView=(TextView)rootView.findViewById(R.id.tv_description);
        startDateView=(TextView)rootView.findViewById(R.id.tv_startdate);
        endDateView=(TextView)rootView.findViewById(R.id.tv_enddate);
        remainingDaysView=(TextView)rootView.findViewById(R.id.tv_r_day);
        productImage=(ImageView) rootView.findViewById(R.id.product_image);
        favoriteButton=(ImageView)rootView.findViewById(R.id.fav_imageview);
        systemView=(TextView)rootView.findViewById(R.id.tv4);
        systemView.setText("System : "+viewModel.getProductLineDescription());
        hyperlinkView =(TextView) rootView.findViewById(R.id.tv_hyperlink);
        hyperlinkView2 =(TextView) rootView.findViewById(R.id.tv_hyperlink2);
        closeButton = (ImageView)rootView.findViewById(R.id.close_btn);
        closeButton.setOnClickListener(this);
        hyperlinkView2.setMovementMethod(LinkMovementMethod.getInstance());
        hyperlinkView2.setLinkTextColor(getResources().getColor(R.color.BlueColor));
        viewProductPage=(Button)rootView.findViewById(R.id.viewProductPage);
        RelativeLayout favoriteLayout=(RelativeLayout)rootView.findViewById(R.id.fav_img_layout);
        supportLayout=(RelativeLayout)rootView.findViewById(R.id.solvesupportLayout);
        databaseViewModel= ViewModelProviders.of(this).get(DatabaseViewModel.class);
        // Only the first matching account sets the favorite state; with no match the icon stays as
        // laid out.
        databaseViewModel.getByServiceTag(viewModel.getServiceTag()).observe(getViewLifecycleOwner(), new
                Observer<List<Account>>() {
                    @Override
                    public void onChanged(List<Account> accounts) {
                        if (accounts.size()>0) {
                            isFavorite=accounts.get(0).isBookmark();
                            if(isFavorite){
                                favoriteButton.setImageResource(R.drawable.like_fill);
                            }else{
                                favoriteButton.setImageResource(R.drawable.like);
                            }
                        }

                    }
                });
        long qrl_product_id=viewModel.getQrlProductId();
        supportUrl=viewModel.getSolveUrl();

        // A product id of 0 means no product record: the page button is disabled, unless a support
        // URL other than "0" exists, in which case the support links take its place.
        if(qrl_product_id==0) {
            imageUrl="0";
            if (supportUrl != null) {
                if (supportUrl.equals("0")) {
                    viewProductPage.setEnabled(false);
                    viewProductPage.setBackgroundColor(getResources().getColor(R.color.selectedVideo));
                    viewProductPage.setText(R.string.product_not_support_qrl);
                    viewProductPage.setTextColor(getResources().getColor(R.color.LightGrayColor));
                    supportLayout.setVisibility(View.GONE);
                } else {
                    viewProductPage.setVisibility(View.GONE);
                    supportLayout.setVisibility(View.VISIBLE);
                }
            } else {
                viewProductPage.setEnabled(false);
                viewProductPage.setBackgroundColor(getResources().getColor(R.color.selectedVideo));
                viewProductPage.setText(R.string.product_not_support_qrl);
                viewProductPage.setTextColor(getResources().getColor(R.color.LightGrayColor));
                supportLayout.setVisibility(View.GONE);
            }
        } else {
            // Product details are bound on every emission of this record, so a later database
            // change refreshes the screen.
            ViewModelProviders.of(this).get(DatabaseViewModel.class).getProductById(qrl_product_id).observe(getViewLifecycleOwner(), new Observer<Transfer>() {
                @Override
                public void onChanged(Transfer transferCurrency) {
                    bindProductDetails(transferCurrency);

                }
            });
        }
        favoriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFavorite(serviceTag);
            }

        });

        hyperlinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/support/contents/category/Contact-Information"));
                startActivity(browserIntent);
            }
        });
        hyperlinkView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // supportUrl is read when clicked, and it can be null or "0" in the branches
                // above.
                String url=supportUrl;
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(browserIntent);
            }
        });

        viewProductPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared model is scoped to the activity so the product details fragment can
                // read the id, image and title.
                SearchSelectionViewModel sharedViewModel = ViewModelProviders.of(requireActivity()).get(SearchSelectionViewModel.class);
                String title=viewModel.getProductLineDescription();
                sharedViewModel.setSelectedId(viewModel.getQrlProductId());
                sharedViewModel.setSelectedName(imageUrl);
                sharedViewModel.setCategory(title);
                ProductDetailsFragment product = new ProductDetailsFragment();
                showFragments(product);
            }
        });

        FlurryAgent.Builder adobe = new FlurryAgent.Builder();
        adobe.withLogEnabled(true);
        adobe.build(application,"YOUR_ANALYTICS_API_KEY");
        HashMap<String, String> data = new HashMap<String, String>();
        FlurryAgent.logEvent("Service Tag", data, true);


        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onClick(View v) {
        if ( v==closeButton) {
            getFragmentManager().popBackStack();
        }
    }


}
