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

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.util.LocaleHelper;

import com.selnenia.db.model.Profile;
import com.selnenia.db.viewmodel.DatabaseViewModel;
import com.selnenia.qrcode.R;
import com.selnenia.ui.AppPreferences;
import com.selnenia.ui.DebugLog;

import d.j.a.o;

import java.util.List;

/**
 * Error code tab: it looks up the upper-cased input in the local database and opens the result
 * screen for the first match.
 */
public class ErrorCodeFragment extends d.j.a.c_2 implements View.OnClickListener {

    String logTag = "FavoriteFragment_tablet";
    String tabKey = "TAB_ITEM";
    Context context;
    Button searchButton;
    EditText errorCodeInput;
    RelativeLayout searchLayout, errorLayout;
    String errorCode;
    @Override
    public void V(Context context) {

        super.V(context);
    }

    @Override
    public void Y(Bundle savedInstanceState) {
        super.Y(savedInstanceState);
        DebugLog.log(logTag, "Enter oncreate");
        context = h();
        AppPreferences appPrefs = new AppPreferences(context.getApplicationContext());
        // The application context's locale is set here and again in s0, so the text follows the
        // saved language setting.
        LocaleHelper.setLanguage(context.getApplicationContext(), appPrefs.getLanguage());
    }

    @Override
    public View c0(LayoutInflater inflater,
                    ViewGroup container, Bundle savedInstanceState) {
        DebugLog.log(logTag, "inside ProductFragment onCreateView ............. ");
        View viewHierarchy = inflater.inflate(R.layout.lookup_errorcode, container, false);

        searchButton = (Button) viewHierarchy.findViewById(R.id.searchErrorCodeBtn);
        searchButton.setOnClickListener(this);

        errorCodeInput = (EditText) viewHierarchy.findViewById(R.id.editText_errorcode);
        searchLayout = viewHierarchy.findViewById(R.id.search_layout);
        errorLayout = viewHierarchy.findViewById(R.id.test1);
        WebView webView = viewHierarchy.findViewById(R.id.webView);
        j1(true);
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
                m1(intent);
            }
        });

        return viewHierarchy;
    }

    @Override
    public void d0() {
        super.d0();

    }

    @Override
    public void onClick(View v) {

        if (v == searchButton) {
            // Upper-casing makes the match case-insensitive, as long as the stored codes are
            // upper-case. The input is not trimmed.
            errorCode = errorCodeInput.getText().toString().toUpperCase();
            // Look up the error code
            searchErrorCode(errorCode);
        }
    }

    private void searchErrorCode(String errorCode) {

        DatabaseViewModel databaseViewModel = ViewModelProviders.of(this).get(DatabaseViewModel.class);
        // Each search adds a new observer, so earlier searches can fire again when the data
        // changes.
        databaseViewModel.searchDevicesByTag(errorCode).observe(this, new Observer<List<Profile>>() {
            @Override
            public void onChanged(final List<Profile> searchResult) {
                System.out.println("errorCode........." + searchResult.size());
                if (searchResult.size() > 0) {
                    d.j.a.c_2 resultFragment = new ErrorCodeResultFragment();

                    Bundle bundle = new Bundle();
                    // The Profile fields are reused to hold error-code data: address holds the
                    // code, phone the message, last name the description, city the response and
                    // country the severity.
                    bundle.putString("ERROR_CODE", searchResult.get(0).getAddress());
                    bundle.putString("errorCodeMsg", searchResult.get(0).getPhone());
                    bundle.putString("errorCodeDesc", searchResult.get(0).getLastName());
                    bundle.putString("errorCodeResp", searchResult.get(0).getCity());
                    bundle.putString("errorCodeSeverity", searchResult.get(0).getCountry());

                    resultFragment.b1(bundle);
                    openResultFragment(resultFragment);
                } else {
                    hideKeyboard(h());
                    searchLayout.setBackground(context.getDrawable(R.drawable.lookup_error));
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Reuses an existing result screen from the back stack by class name rather than stacking
     * duplicates.
     */
    private void openResultFragment(d.j.a.c_2 resultFragment) {
        String backStateName =
                resultFragment.getClass().getName();
        d.j.a.h_2 manager = ((d.j.a.d_2) context).l();

        boolean fragmentPopped = manager.j(backStateName, 0);

        if (!fragmentPopped && manager.c(backStateName) == null) {
            o ft = manager.a();
            ft.m(R.id.frame_container, resultFragment, backStateName);
            // fade transition
            ft.o(4099);
            ft.e(backStateName);
            ft.g();
        }
    }


    void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            // A new view has no window token. The call still runs, but it may not close the
            // keyboard.
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    @Override
    public void s0() {
        AppPreferences appPrefs = new AppPreferences(context.getApplicationContext());
        LocaleHelper.setLanguage(context.getApplicationContext(), appPrefs.getLanguage());
        super.s0();
    }

    @Override
    public void t0(Bundle savedInstanceState) {
        super.t0(savedInstanceState);

    }
}
