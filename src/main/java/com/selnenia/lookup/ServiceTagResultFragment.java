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
    TextView contactLink,supportLink;
    RelativeLayout supportLayout;
    String imageUrl = "0",supportUrl="0";
    ImageView productImage,favoriteButton;
    RecyclerView componentList;
    Button viewProductPage;
    Application application;
    String serviceTag;
    AssetViewModel assetViewModel;
    DatabaseViewModel databaseViewModel;
    boolean isFavorite=false;

    /**
     * Nothing is added if a fragment of the same class can be popped back to, or already has that
     * tag, so repeated taps don't stack copies.
     */
    private void showFragment(Fragment fragmentToShow) {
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
        newAccount.setNote(noteString);
        newAccount.setTitle(itemName);
        newAccount.setCode(imageUrl);
        if(isFavorite){
            favoriteButton.setImageResource(R.drawable.like_fill_fav);
            newAccount.setActive(false);
        }else{
            favoriteButton.setImageResource(R.drawable.like_fill);
            newAccount.setActive(true);
        }
        accountsList.add(newAccount);
        repository.saveAccounts(accountsList);

    }

    private void bindProductDetails(Transfer productRecord){
        imageUrl=productRecord.getCurrency();

        // Only spaces are encoded, so "a b.png" becomes "a%20b.png"; other URL characters go
        // through unchanged.
        imageUrl=imageUrl.replace(" ","%20");
        Picasso.with(application)
                .load(imageUrl)
                .placeholder(R.drawable.img_01)
                .error(R.drawable.img_01)
                .into(productImage);

        // This overwrites the "System : " label set in onCreateView with the tag and the product line.
        systemView.setText(serviceTag+" ["+assetViewModel.getProductLineDescription()+"]");
        countryCodeView.setText(assetViewModel.getCountryCode());
        shipDateView.setText(assetViewModel.getShipDate());
        descriptionView.setText(assetViewModel.getProductLineDescription());
        startDateView.setText(assetViewModel.getCreatedDate());
        endDateView.setText(assetViewModel.getUpdatedDate());
        remainingDaysView.setText(assetViewModel.getDaysRemaining());
        ArrayList<ProductComponent> items = assetViewModel.getComponents();
        ServiceTagInfoAdapter serviceInfoAdapter = new ServiceTagInfoAdapter(application,items);
        componentList.setHasFixedSize(true);
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(application);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        componentList.setVisibility(RecyclerView.VISIBLE);
        componentList.setAdapter(serviceInfoAdapter);
        componentList.setLayoutManager(layoutManager);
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
        assetViewModel = ViewModelProviders.of(requireActivity()).get(AssetViewModel.class);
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
        componentList = rootView.findViewById(R.id.rvProductDetails);
        // The service tag is read before any use; the favorite click handler depends on it.
        serviceTag=assetViewModel.getServiceTag();
        countryCodeView=rootView.findViewById(R.id.tv_countryCode);
        shipDateView=rootView.findViewById(R.id.tv_shipDate);
        descriptionView=rootView.findViewById(R.id.tv_description);
        startDateView=rootView.findViewById(R.id.tv_startdate);
        endDateView=rootView.findViewById(R.id.tv_enddate);
        remainingDaysView=rootView.findViewById(R.id.tv_r_day);
        productImage=rootView.findViewById(R.id.product_image);
        favoriteButton=rootView.findViewById(R.id.fav_imageview);
        systemView=rootView.findViewById(R.id.tv4);
        systemView.setText("System : "+assetViewModel.getProductLineDescription());
        contactLink =rootView.findViewById(R.id.tv_hyperlink);
        supportLink =rootView.findViewById(R.id.tv_hyperlink2);
        closeButton = rootView.findViewById(R.id.close_btn);
        closeButton.setOnClickListener(this);
        supportLink.setMovementMethod(LinkMovementMethod.getInstance());
        supportLink.setLinkTextColor(getResources().getColor(R.color.BlueColor));
        viewProductPage=rootView.findViewById(R.id.viewProductPage);
        RelativeLayout favoriteLayout=rootView.findViewById(R.id.fav_img_layout);
        supportLayout=rootView.findViewById(R.id.solvesupportLayout);
        databaseViewModel= ViewModelProviders.of(this).get(DatabaseViewModel.class);
        // Only the first matching account sets the favorite state; with no match the icon stays as
        // laid out.
        databaseViewModel.searchAlerts(assetViewModel.getServiceTag()).observe(getViewLifecycleOwner(), new
                Observer<List<Account>>() {
                    @Override
                    public void onChanged(List<Account> accounts) {
                        if (accounts.size()>0) {
                            isFavorite=accounts.get(0).isActive();
                            if(isFavorite){
                                favoriteButton.setImageResource(R.drawable.like_fill);
                            }else{
                                favoriteButton.setImageResource(R.drawable.like);
                            }
                        }

                    }
                });
        long qrlProductId=assetViewModel.getQrlProductId();
        supportUrl=assetViewModel.getSolveUrl();

        // A product id of 0 means no product record: the page button is disabled, unless a support
        // URL other than "0" exists, in which case the support links take its place.
        if(qrlProductId==0) {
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
            ViewModelProviders.of(this).get(DatabaseViewModel.class).getSystemDetail(qrlProductId).observe(getViewLifecycleOwner(), new Observer<Transfer>() {
                @Override
                public void onChanged(Transfer productRecord) {
                    bindProductDetails(productRecord);

                }
            });
        }
        favoriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFavorite(serviceTag);
            }

        });

        contactLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/support/contents/category/Contact-Information"));
                startActivity(browserIntent);
            }
        });
        supportLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // supportUrl is read when clicked, and it can be null or "0" in the branches
                // above.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(supportUrl));
                startActivity(browserIntent);
            }
        });

        viewProductPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared model is scoped to the activity so the product details fragment can
                // read the id, image and title.
                SearchSelectionViewModel sharedViewModel = ViewModelProviders.of(requireActivity()).get(SearchSelectionViewModel.class);
                String title=assetViewModel.getProductLineDescription();
                sharedViewModel.setSelectedId(assetViewModel.getQrlProductId());
                sharedViewModel.setImageUrl(imageUrl);
                sharedViewModel.setProductName(title);
                ProductDetailsFragment product = new ProductDetailsFragment();
                showFragment(product);
            }
        });

        FlurryAgent.Builder analyticsBuilder = new FlurryAgent.Builder();
        analyticsBuilder.withLogEnabled(true);
        analyticsBuilder.build(application,"YOUR_ANALYTICS_API_KEY");
        HashMap<String, String> eventParams = new HashMap<String, String>();
        FlurryAgent.logEvent("Service Tag", eventParams, true);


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
