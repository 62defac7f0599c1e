/*
 * Takes a service tag, fetches its asset record over HTTPS and shows it in
 * ServiceTagResultFragment. On submit, lookUpOrFetch reuses a stored encrypted access token under
 * an hour old, or gets a new one from AccessTokenViewModel and stores it with the time it was
 * fetched. requestAsset starts AssetLookupTask. Its background call parses the JSON into the
 * activity-scoped AssetViewModel and then switches to the result screen on the UI thread. The
 * loading dialog closes when the task ends, and a failed call or a missing token shows the error
 * layout.
 */
package com.selnenia.lookup;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.util.CryptoHelper;
import app.viewmodel.AccessTokenViewModel;

import com.selnenia.qrcode.R;
import com.selnenia.ui.AppPreferences;
import com.selnenia.ui.BooleanResultListener;
import com.selnenia.ui.DebugLog;
import com.selnenia.whereisservicetag.WhereIsMyServiceTagNew;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ssl.TrustManagers;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;

import org.json.JSONArray;
import org.json.JSONObject;

public class LookUpServiceTag extends Fragment implements View.OnClickListener {

    String logTag = "FavoriteFragment_tablet";
    String tabKey = "TAB_ITEM";
    /**
     * The hosting activity, set in onCreate and used for preferences, drawables, the crypto helper
     * and the fragment manager.
     */
    Context context;
    Button submitButton;
    TextView whereIsLink;
    EditText serviceTagInput;
    /**
     * Assigned only in parseAssetJson, on the background thread.
     */
    AssetViewModel assetViewModel;
    /**
     * requestAsset writes this field just before the task starts, and doInBackground reads it from
     * here for the Authorization header.
     */
    String accessToken = "";
    RelativeLayout errorLayout, searchLayout;
    Dialog loadingDialog;
    private AccessTokenViewModel tokenViewModel;

    public native String getSTURL();
    public native String getSTHostName();


    static {
        // Loads the native library when the class is first loaded. Without it, the native methods
        // throw UnsatisfiedLinkError when called.
        System.loadLibrary("native-lib");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.log(logTag, "Enter oncreate");
        context = getActivity();
        // Built once per fragment instance and reused for every lookup.
        loadingDialog = createLoadingDialog(getActivity());
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                    ViewGroup container, Bundle savedInstanceState) {
        DebugLog.log(logTag, "inside ProductFragment onCreateView servieceTag ............. ");
        View viewHierarchy = inflater.inflate(R.layout.lookup_servicetag, container, false);


        whereIsLink = viewHierarchy.findViewById(R.id.whereismyservicetag);
        submitButton = viewHierarchy.findViewById(R.id.submitBtn_servicetag);
        serviceTagInput = viewHierarchy.findViewById(R.id.editText_servicetag);

        errorLayout = viewHierarchy.findViewById(R.id.test2);
        searchLayout = viewHierarchy.findViewById(R.id.search_layout);

        whereIsLink.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        setHasOptionsMenu(true);
        // The input is cleared each time the view is built, so a returning user starts from an
        // empty field.
        serviceTagInput.getText().clear();
        TextView contactSupportLink = viewHierarchy.findViewById(R.id.tv_hyperlink);
        contactSupportLink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/support/contents/category/Contact-Information"));
                startActivity(intent);           }
        });


        if (savedInstanceState != null) {
            int mSelectedTabIndex = savedInstanceState.getInt(tabKey);
        }


        serviceTagInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchLayout.setBackground(context.getDrawable(R.drawable.lookup_edittext));
                errorLayout.setVisibility(View.GONE);
            }
        });

        // Scoped to this fragment, so every submit observes the same token LiveData.
        tokenViewModel = ViewModelProviders.of(this).get(AccessTokenViewModel.class);

        return viewHierarchy;
    }


    @Override
    public void onClick(View v) {
        if (v == whereIsLink) {
            // Open where is my service tag activity
            Intent intent = new Intent(context, WhereIsMyServiceTagNew.class);
            startActivity(intent);
        } else if (v == submitButton) {
            // make the get asset lookup call

            if (serviceTagInput.getText().toString().trim().length() >= 7) {
                loadingDialog.show();
                long clickTime = System.currentTimeMillis();
                lookUpOrFetch(serviceTagInput.getText().toString());

            } else if (serviceTagInput.getText().toString().trim().length() >= 1) {
                showErrorLayout();

            }
        }
    }

    private void lookUpOrFetch(final String serviceTag) {
        AppPreferences appPreferences = new AppPreferences(context);
        // The time, in milliseconds since the epoch, that fetchAssetFromViewModel last stored a
        // token.
        final long storedFetchTime = appPreferences.getCacheTime();
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - storedFetchTime;
        // 60 * 60 * 1000 = 3,600,000 ms, one hour. With a stored time of 10:00:00, a click at
        // 10:45:00 gives a difference of 2,700,000 and reuses the stored token. A click at
        // 11:00:01 gives 3,601,000 and fetches a new one. Exactly one hour still counts as fresh,
        // because the test is strictly greater.
        if (timeDiff > 60 * 60 * 1000) {
            fetchAssetFromViewModel(serviceTag);
        } else {
            CryptoHelper cryptoHelper = new CryptoHelper();
            String decryptedValue = cryptoHelper.decryptStoredValue(context);
            requestAsset(serviceTag, decryptedValue);
        }
    }


    /**
     * The string "0" from the view model is treated as "no token": nothing is stored, no request
     * is made, the loading dialog is dismissed and the error layout shown. The observer of an
     * earlier lookup is removed first, so only this tag is fetched.
     */
    private void fetchAssetFromViewModel(final String serviceTag) {
        LiveData<String> accessTokenData = tokenViewModel.getAccessToken();
        accessTokenData.removeObservers(this);
        accessTokenData.observe(this, new Observer<String>() {

            @Override
            public void onChanged(String accessToken) {
                AppPreferences appPreferences = new AppPreferences(context);
                if (!accessToken.equalsIgnoreCase("0")) {
                    CryptoHelper cryptoHelper = new CryptoHelper();
                    // The token is stored before the time, so the next lookup within the hour
                    // takes the decrypt branch of lookUpOrFetch and skips this fetch.
                    cryptoHelper.encryptAndStore(accessToken, context);
                    long time = System.currentTimeMillis();
                    appPreferences.setCacheTime(time);
                    requestAsset(serviceTag, accessToken);
                } else {
                    loadingDialog.dismiss();
                    showErrorLayout();
                }
            }
        });
    }

    public Dialog createLoadingDialog(Context context) {
        final Dialog dialog = new Dialog(context);// 创建自定义样式dialog
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
        Window dialogWindow = dialog.getWindow();
        // requestWindowFeature has to come before setContentView; after content is added the
        // window throws an AndroidRuntimeException.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);//设置无边框背景
        dialog.setContentView(v);// 设置布局
        // Back and outside taps do not close the dialog. The code closes it in the task listener,
        // in the no-token branch and in the parseAssetJson catch.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Touches views, so it must run on the UI thread. Its callers are onPostExecute and the
     * LiveData observer, both of which run there.
     */
    private void showErrorLayout() {
        searchLayout.setBackground(context.getDrawable(R.drawable.lookup_error));
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

    }

    /**
     * An inner class, so it can call the fragment's native methods, parseAssetJson and
     * showErrorLayout.
     */
    public class AssetLookupTask extends AsyncTask<String, Void, Boolean> {

        BooleanResultListener listener;

        public AssetLookupTask(BooleanResultListener mListener, Context context) {
            listener = mListener;
        }

        @Override
        protected Boolean doInBackground(String... params) {

            try {
                TrustManagerFactory
                        trustManagerFactory
                        = TrustManagerFactory
                        .getInstance(
                                TrustManagerFactory
                                        .getDefaultAlgorithm());

                trustManagerFactory
                        .init((KeyStore)null);

                TrustManager[] trustManagers
                        = trustManagerFactory
                        .getTrustManagers();

                // The default factory has to yield exactly one X509TrustManager. Otherwise the
                // thrown IllegalStateException is caught below and the task returns false.
                if (trustManagers.length != 1
                        || !(trustManagers[0]
                        instanceof X509TrustManager)) {
                    throw new IllegalStateException(
                            "Unexpected default trust managers:"
                                    + Arrays.toString(
                                    trustManagers));
                }

                X509TrustManager trustManager
                        = (X509TrustManager)trustManagers[0];

                SSLContext sslContext
                        = SSLContext.getInstance(
                        "TLS");

                sslContext.init(
                        null,
                        new TrustManager[]{trustManager},
                        null);

                sslContext
                        .getSocketFactory();

                SSLSocketFactory
                        sslSocketFactory
                        = sslContext
                        .getSocketFactory();

                String url = getSTURL() + params[0];
                // Limits connections to TLS 1.2 and three AES-128-GCM suites. A server that offers
                // none of them fails the handshake, which ends in the catch block.
                ConnectionSpec spec
                        = new ConnectionSpec
                        .Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .cipherSuites(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                           CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                           CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256)
                        .build();

                String hostName = getSTHostName();

                // With redirects disabled, a 3xx reply is returned as it is. Its code is not 200,
                // so the task returns false.
                OkHttpClient client
                        = new OkHttpClient.Builder()
                        .connectionSpecs(Collections.singletonList(
                                spec))
                        .sslSocketFactory(
                                sslSocketFactory,
                                TrustManagers.getDefaultTrustManager())
                        .followRedirects(false)
                        .followSslRedirects(false)
                        .build();


                // The Accept header asks for version 1 of the JSON format.
                Request request
                        = new Request.Builder()
                        .url("https://" + url)
                        .addHeader("Authorization",
                           "Bearer " + accessToken)
                        .addHeader("Accept",
                           "application/json;versions=1")
                        .build();

                Response
                        response
                        = client
                        .newCall(request)
                        .execute();

                // Only exactly 200 counts as success: 204 or 401, for example, return false
                // without reading the body.
                if (response.code() == 200)
                    parseAssetJson(response.body().string());
                else
                    return false;

            } catch (Exception e) {
                System.out.println("7777777777777777777777" + e.getMessage());
                e.fillInStackTrace();
                e.printStackTrace();
                return false;
            }

            return true;
        }

        @Override
        protected void onCancelled(Boolean result) {
            super.onCancelled(result);
        }

        /**
         * Runs on the UI thread. The listener receives true whatever the outcome, so the dialog
         * always closes, and a false result also shows the error layout.
         */
        @Override
        protected void onPostExecute(Boolean value) {

            listener.onResult(true);
            if (!value) {
                showErrorLayout();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            listener.onStarted();
        }
    }

    private void requestAsset(String serviceTag, String accessToken) {
        // doInBackground reads the token from this field, so it must be written before execute.
        this.accessToken = accessToken;
        new AssetLookupTask(new BooleanResultListener() {
            @Override
            public void onResult(boolean value) {

                    loadingDialog.dismiss();
                    loadingDialog.cancel();
            }

            @Override
            public void onStarted() {
            }
        }, context).execute(serviceTag);
    }

    /**
     * Runs on the background thread. The asset must have at least one entry, and only the first is
     * used. The view model is scoped to the hosting activity so the result screen can read it. Any
     * missing required key throws, which dismisses the dialog and is passed on, so the task fails.
     */
    private void parseAssetJson(String assetJson) throws Exception {
        try {
            JSONObject responseObject = new JSONObject(assetJson);

            assetViewModel = ViewModelProviders.of(requireActivity()).get(AssetViewModel.class);

            JSONArray assetArray = responseObject.getJSONArray("asset");

            JSONObject assetObject = assetArray.getJSONObject(0);
            // get throws a JSONException when a key is absent. toString turns a number into its
            // digits and a JSON null into "null".
            assetViewModel.setCountryCode(assetObject.get("countryCode").toString());
            assetViewModel.setServiceTag(assetObject.get("serviceTag").toString());
            assetViewModel.setCreatedDate(assetObject.get("createdDate").toString());
            assetViewModel.setShipDate(assetObject.get("shipDate").toString());
            assetViewModel.setUpdatedDate(assetObject.get("updatedDate").toString());
            assetViewModel.setExpressServiceCode(assetObject.get("expressServiceCode").toString());
            assetViewModel.setSerialNumber(assetObject.get("serialNumber").toString());
            assetViewModel.setProductLineDescription(assetObject.get("productLineDescription").toString().trim());
            assetViewModel.setSolveUrl(assetObject.get("solveURL").toString().trim());
            // daysRemaining is optional; if it is absent, the earlier asset's value is cleared
            // from the shared view model.
            if (assetObject.has("daysRemaining")) {
                assetViewModel.setDaysRemaining(assetObject.get("daysRemaining").toString().trim());
            } else {
                assetViewModel.setDaysRemaining(null);
            }
            // getLong accepts a number or numeric text: "12345" becomes 12345L, and anything else
            // throws.
            assetViewModel.setQrlProductId(assetObject.getLong("qrlProductID"));
            // A top-level "components" array is required. It is a sibling of "asset", not part of
            // it.
            JSONArray componentsArray = responseObject.getJSONArray("components");

            ArrayList<ProductComponent> components = new ArrayList<ProductComponent>();

            // Components are always replaced, so an empty list clears the components of a
            // previous lookup.
            if (componentsArray.length() > 0) {
                for (int i = 0; i < componentsArray.length(); i++) {
                    JSONObject componentObject = componentsArray.getJSONObject(i);
                    ProductComponent component = new ProductComponent();
                    // Each component needs all three keys. One missing key aborts the whole parse,
                    // and nothing more is written to the view model.
                    component.setPartNumber(componentObject.get("partNumber").toString());
                    component.setPartDescription(componentObject.get("partDescription").toString());
                    component.setAssemblyQuantity(componentObject.get("assemblyQuantity").toString());
                    components.add(component);
                }
            }
            assetViewModel.setComponents(components);
            // This method runs on the background thread, so the fragment switch is posted to the
            // UI thread.
            getActivity().runOnUiThread(new Thread(new Runnable() {
                @Override
                public void run() {
                    showResultFragment();
           
                }
            }));


        } catch (Exception e) {
            e.printStackTrace();
            loadingDialog.dismiss();
            throw e;
        }
    }

    /**
     * Uses the same class-name back stack rule as loadFragment in the host activity, but adds the
     * entry to the back stack. If an entry already exists, popping back to it shows the earlier
     * result fragment instance rather than this new one.
     */
    private void showResultFragment() {
        ServiceTagResultFragment resultFragment = new ServiceTagResultFragment();
        String backStateName =
                resultFragment.getClass().getName();
        FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();

        boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0);

        if (!fragmentPopped && manager.findFragmentByTag(backStateName) == null) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.frame_container, resultFragment, backStateName);
            // fade transition
            ft.setTransition(4099);
            ft.addToBackStack(backStateName);
            ft.commit();
        }
    }
}
