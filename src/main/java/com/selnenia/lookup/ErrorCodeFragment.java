/*
 * Looks up an error code in the local database and, on a match, opens a result fragment with its
 * details in the activity's frame container. A click on the search button upper-cases the typed
 * text and passes it to searchErrorCode. That method observes a query from DatabaseViewModel: the
 * first match fills a Bundle for ErrorCodeResultFragment, and no match hides the keyboard and
 * shows the error look. Tapping the input restores the normal look. onCreate and onResume apply
 * the saved language to the application context.
 */
package com.selnenia.lookup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.util.LocaleHelper;

import com.selnenia.db.model.Profile;
import com.selnenia.db.viewmodel.DatabaseViewModel;
import com.selnenia.qrcode.R;
import com.selnenia.ui.AppPreferences;
import com.selnenia.ui.DebugLog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class ErrorCodeFragment extends Fragment implements View.OnClickListener {

    String logTag = "FavoriteFragment_tablet";
    String tabKey = "TAB_ITEM";
    /**
     * The hosting activity, set in onCreate before any view exists. Later code loads drawables
     * from it and casts it to FragmentActivity.
     */
    Context context;
    Button searchButton;
    EditText errorCodeInput;
    /**
     * searchLayout frames the input and swaps between the normal and error backgrounds;
     * errorLayout holds the not-found message and is visible only after a search with no match.
     */
    RelativeLayout searchLayout, errorLayout;
    String errorCode;
    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.log(logTag, "Enter oncreate");
        context = getActivity();
        AppPreferences appPrefs = new AppPreferences(context.getApplicationContext());
        // The application context's locale is set here and again in onResume, so the text follows the
        // saved language setting.
        LocaleHelper.setLanguage(context.getApplicationContext(), appPrefs.getLanguage());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                    ViewGroup container, Bundle savedInstanceState) {
        DebugLog.log(logTag, "inside ProductFragment onCreateView ............. ");
        View viewHierarchy = inflater.inflate(R.layout.lookup_errorcode, container, false);

        searchButton = viewHierarchy.findViewById(R.id.searchErrorCodeBtn);
        searchButton.setOnClickListener(this);

        errorCodeInput = viewHierarchy.findViewById(R.id.editText_errorcode);
        searchLayout = viewHierarchy.findViewById(R.id.search_layout);
        errorLayout = viewHierarchy.findViewById(R.id.test1);
        WebView webView = viewHierarchy.findViewById(R.id.webView);
        setHasOptionsMenu(true);
        if (savedInstanceState != null) {
            int mSelectedTabIndex = savedInstanceState.getInt(tabKey);
        }

        TextView contactSupportLink = viewHierarchy.findViewById(R.id.tv_hyperlink);
        errorCodeInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchLayout.setBackground(context.getDrawable(R.drawable.lookup_edittext));
                errorLayout.setVisibility(View.GONE);

            }
        });

        contactSupportLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/support/contents/category/Contact-Information"));
                startActivity(intent);
            }
        });

        return viewHierarchy;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {

        if (v == searchButton) {
            // toUpperCase() with no argument uses the default locale, so "e12a" is queried as
            // "E12A" and a lower-case entry finds the upper-case row.
            errorCode = errorCodeInput.getText().toString().toUpperCase();
            // Look up the error code
            searchErrorCode(errorCode);
        }
    }

    private void searchErrorCode(String errorCode) {

        // Scoped to this fragment, so repeated searches reuse one DatabaseViewModel instance.
        DatabaseViewModel databaseViewModel = ViewModelProviders.of(this).get(DatabaseViewModel.class);
        // Each search observes its result once, so earlier searches do not fire again when the
        // data changes.
        final LiveData<List<Profile>> searchData = databaseViewModel.getErrorCodesByMessageId(errorCode);
        searchData.observe(this, new Observer<List<Profile>>() {
            @Override
            public void onChanged(final List<Profile> searchResult) {
                searchData.removeObserver(this);
                System.out.println("errorCode........." + searchResult.size());
                // Only index 0 is read. With three matching profiles, the bundle gets the details
                // of the first one only.
                if (searchResult.size() > 0) {
                    Fragment resultFragment = new ErrorCodeResultFragment();

                    Bundle bundle = new Bundle();
                    bundle.putString("ERROR_CODE", searchResult.get(0).getErrorCodeID());
                    bundle.putString("errorCodeMsg", searchResult.get(0).getMessage());
                    bundle.putString("errorCodeDesc", searchResult.get(0).getDetailedDescription());
                    bundle.putString("errorCodeResp", searchResult.get(0).getRecommendedResponseAction());
                    bundle.putString("errorCodeSeverity", searchResult.get(0).getSeverity());

                    resultFragment.setArguments(bundle);
                    openResultFragment(resultFragment);
                } else {
                    // The keyboard is hidden before the error message is shown below the input.
                    hideKeyboard(getActivity());
                    searchLayout.setBackground(context.getDrawable(R.drawable.lookup_error));
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void openResultFragment(Fragment resultFragment) {
        // The back stack name is the class name, so result screens share one entry.
        // popBackStackImmediate with flag 0 pops everything above an existing entry of that name
        // and returns true. In that case the new fragment and its arguments are not used. A new
        // transaction is built only when no such entry exists and no fragment carries that tag.
        String backStateName =
                resultFragment.getClass().getName();
        // The cast needs the host to be a FragmentActivity, or it throws a ClassCastException.
        FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();

        boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0);

        if (!fragmentPopped && manager.findFragmentByTag(backStateName) == null) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.frame_container, resultFragment, backStateName);
            // fade transition
            ft.setTransition(4099);
            // The back stack entry lets Back return from the result to this search screen.
            ft.addToBackStack(backStateName);
            ft.commit();
        }
    }


    void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    @Override
    public void onResume() {
        AppPreferences appPrefs = new AppPreferences(context.getApplicationContext());
        LocaleHelper.setLanguage(context.getApplicationContext(), appPrefs.getLanguage());
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

    }
}
