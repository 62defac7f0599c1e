/*
 * Scans codes with a camera scanner view, sorts the decoded text by the patterns it contains and
 * opens the matching screen: a coming-soon page, a video player, product details from the local
 * database, a document web page, or a service-tag lookup. A scan flows from handleResult to
 * resolveScanResult, which sends texts that UrlUtils.isQrlUrl rejects through UrlRedirectTask
 * first, and then to handleScanResult. A service-tag scan shows a progress dialog, waits for a
 * token from AccessTokenViewModel, then runs ServiceTagFetchTask on a worker thread. On a 200
 * reply the task parses the JSON into AssetViewModel and swaps in ServiceTagResultFragment. The
 * progressDialog and accessToken fields are shared between the main thread and that task, and the
 * lookup address comes from native methods loaded when the class initializes.
 */
package com.selnenia.lookup;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.flurry.android.FlurryAgent;
import com.google.zxing.Result;
import com.selnenia.db.model.Transfer;
import com.selnenia.db.viewmodel.DatabaseViewModel;
import com.selnenia.qrcode.QRLWebActivity_ScanCode;
import com.selnenia.qrcode.R;
import com.selnenia.search.VideoPlayerFullScreen;
import com.selnenia.tablet.SearchSelectionViewModel;
import com.selnenia.ui.BooleanResultListener;
import com.selnenia.ui.DebugLog;
import com.selnenia.ui.ProductComingSoon;
import com.selnenia.ui.RedirectListener;
import com.selnenia.ui.UrlRedirectTask;
import com.selnenia.ui.UrlUtils;
import com.selnenia.whereisservicetag.WhereisMyServiceTag;

import app.ssl.TrustManagers;
import app.viewmodel.AccessTokenViewModel;
import app.favorites.ProductDetailsFragment;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the click listener for the service-tag help button and as the handler that receives
 * each decoded scan from the scanner view.
 */
public class LookUpQRCode extends Fragment implements View.OnClickListener, ZXingScannerView.ResultHandler{

    Button whereIsServiceTagButton;
    private ZXingScannerView scannerView;
    RelativeLayout scannerLayout;
    Context context;
    String logTag = "LookUp_QRCode";
    ImageView flashIcon;
    /**
     * Tracks the torch state that the flash icon toggles, so each tap flips both the flash and the
     * icon image.
     */
    boolean flashOn=false;
    private AccessTokenViewModel tokenViewModel;
    /**
     * Written on the main thread by fetchServiceTagData just before the task starts, and read by
     * the worker for the Authorization header.
     */
    String accessToken;
    /**
     * Holds the outcome of the latest isNumeric call made while routing a scan.
     */
    boolean isNumericCode = false;
    private String errorKeyword = "Error";
    String comingSoonKeyword = "ComingSoon";
    /**
     * Located with indexOf in the coming-soon branch to find where the category path begins.
     */
    String comingSoonPrefix = "ComingSoon/";
    String pathSeparator = "/";
    String categoryExtra = "CATEGORY";
    String productExtra = "PRODUCT";
    String preScreenExtra = "PRE_SCREEN";
    /**
     * Compared against a lower-cased copy of the scan, so the match ignores case.
     */
    String filesPath = "/files/en-us/";
    String encodedSpace = "%20";
    String documentEvent = "Document";
    String documentIdExtra = "Document_ID";
    AssetViewModel assetViewModel;
    /**
     * progressDialog is created in fetchByServiceTag and dismissed by ServiceTagFetchTask, so a
     * fetch must not start before that method has set it.
     */
    Dialog progressDialog, loadingDialog;

    SearchSelectionViewModel selectionViewModel;


    /**
     * Counts the characters that equal one of the ten ASCII digits. Each character can match at
     * most one digit, so the count equals the length only when every character is a digit.
     * Example: "1234567" gives 7 of 7 and returns true, while "12A4" gives 3 of 4 and returns
     * false. An empty string gives 0 of 0 and returns true.
     */
    private boolean isNumeric(String codeValue)
    {
        short counter = 0;
        char[] numberArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
        char[] charArray = codeValue.toCharArray();
        for (char code: charArray)
        {
            for (short iter = 0; iter < 10; iter++)
            {
                if (code == numberArray[iter])
                    counter++;
            }
        }

                // The double negation is simply counter == length.
                return ! (counter != codeValue.length());
    }

    private void observeServiceTag(String serviceTag){

        // The observer is bound to this fragment's lifecycle. Every new token value starts another
        // fetch for the same service tag, not only the first one. The observer of an earlier scan
        // is removed first, so its tag is not fetched again.
        LiveData<String> accessTokenData = tokenViewModel.getAccessToken();
        accessTokenData.removeObservers(this);
        accessTokenData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String token) {

                // The token is passed on, and fetchServiceTagData stores it in the field before it
                // launches the task.
                fetchServiceTagData(serviceTag, token);

            }

        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.log(logTag,"Enter oncreate");
        // The host activity doubles as the Context for the dialogs and for the scanner view.
        context = getActivity();

        getResources().getBoolean(R.bool.isTab);
        //Retrieving VM
        tokenViewModel = ViewModelProviders.of(this).get(AccessTokenViewModel.class);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.log(logTag,"inside ProductFragment onCreateView ............. ");
        View view =  inflater.inflate(R.layout.lookup_qrcode, container, false);
        // The selection view model is scoped to the activity, so other fragments of the same
        // activity get the same instance; the cast requires the host to be a FragmentActivity.
        selectionViewModel = ViewModelProviders.of((FragmentActivity) context).get(SearchSelectionViewModel.class);

        scannerLayout = view.findViewById(R.id.layout_scanner);
        whereIsServiceTagButton = view.findViewById(R.id.where_is_my_service_tag);

        // The scanner view is built in code and added to the layout right away. addScannerView
        // later skips it when it already has a parent.
        scannerView = new ZXingScannerView(context);
        scannerView.setBorderColor(getActivity().getColor(R.color.colorWhite));
        scannerView.setLaserColor(getActivity().getColor(R.color.colorWhite));
        scannerView.setLaserEnabled(true);
        // Border stroke width in pixels for the framing corners drawn over the preview.
        scannerView.setBorderStrokeWidth(5);
        scannerLayout.addView(scannerView);

        whereIsServiceTagButton.setOnClickListener(this);

        flashIcon = view.findViewById(R.id.flash_icon);
        flashIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is attached only to flashIcon, so this check always passes; it only
                // guards against sharing the listener.
                if (v == flashIcon) {
                    if (!flashOn) {
                        scannerView.setFlash(true);
                        flashIcon.setImageResource(R.drawable.flash_yellow);
                        flashOn = true;
                    } else {
                        scannerView.setFlash(false);
                        flashIcon.setImageResource(R.drawable.flash_white);
                        flashOn = false;
                    }
                }
            }
        });
        // The camera permission is requested each time the view is created. Code 200 is the code
        // that onRequestPermissionsResult checks.
        requestPermissions(new String[]{"android.permission.CAMERA"}, 200);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera while the fragment is not visible; onResume opens it again.
        scannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The handler is registered before the camera starts, so the first decoded frame already
        // has a receiver.
        scannerView.setResultHandler(LookUpQRCode.this); // Register ourselves as a handler for scan results.
        scannerView.startCamera(); // Start camera on resume
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        if (v == whereIsServiceTagButton) {
            Intent intent = new Intent(context, WhereisMyServiceTag.class);
            startActivity(intent);

        }
    }

    /**
     * Logs the text and its format, routes the text, then pauses the camera. The restart is posted
     * with a 2000 ms delay and stopCamera runs right after the post, so scanning halts for about
     * two seconds after each result.
     */
    @Override
    public void handleResult(Result rawResult) {

        Log.v(logTag, rawResult.getText()); // Prints scan results
        Log.v(logTag, rawResult.getBarcodeFormat().toString()); // Prints the scan format (qrcode, pdf417 etc.)

        String resultString = rawResult.getText();

        resolveScanResult(resultString);

        // An empty TextView is added on top of the scanner view after each result.
        TextView emptyView = new TextView(context);
        scannerView.addView(emptyView);

        // If you would like to resume scanning, call this method below:
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scannerView.startCamera();
            }
        }, 2000);

        scannerView.stopCamera();
    }

    /**
     * Runs the service-tag lookup off the main thread. The listener hears onStarted before the
     * work and onResult after it. The context argument is not stored.
     */
    public class ServiceTagFetchTask extends AsyncTask<String,Void,Boolean> {
        BooleanResultListener listener;
        public ServiceTagFetchTask(BooleanResultListener listener, Context context) {
            this.listener = listener;
        }

        @Override
        protected Boolean doInBackground(String... serviceTags) {
            Boolean result = false;
            try {
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                // Requires exactly one default trust manager of the X.509 type; anything else
                // throws and ends up in the catch below as a false result.
                if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                    throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
                }

                X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{trustManager}, null);

                sslContext.getSocketFactory();
                SSLSocketFactory socketFactory = sslContext.getSocketFactory();
                String serviceTagURL = getSTURL()+serviceTags[0];

                ConnectionSpec.Builder specBuilder = new ConnectionSpec.Builder( ConnectionSpec.MODERN_TLS);
                specBuilder.tlsVersions(TlsVersion.TLS_1_2);
                // Only these three suites are offered, so a server that accepts none of them fails
                // the handshake, which surfaces as an exception and a false result.
                specBuilder.cipherSuites(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256);
                ConnectionSpec spec = specBuilder.build();
                getSTHostName();
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                clientBuilder.connectionSpecs(Collections.singletonList(spec));
                clientBuilder.sslSocketFactory(socketFactory, TrustManagers.getDefaultTrustManager());
                // Redirects are not followed, so a 3xx reply counts as a non-200 reply and leads
                // to the error dialog.
                clientBuilder.followRedirects(false);
                clientBuilder.followSslRedirects(false);
                OkHttpClient client = clientBuilder.build();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url("https://" + serviceTagURL);
                requestBuilder.addHeader("Authorization", "Bearer " + accessToken);
                // Asks for version 1 of the JSON representation.
                requestBuilder.addHeader("Accept", "application/json;versions=1");
                Request request = requestBuilder.build();
                Response response = client.newCall(request).execute();

                // A non-200 status leaves the result false, so onPostExecute shows the service-tag
                // error dialog.
                if (response.code() != 200) {
                    System.out.println("7777777777777777777777 error..34");
                } else {
                    // Gives this worker thread a Looper before the dialogs are touched and parsing
                    // starts from here; AsyncTask reuses its pool threads, so it may have one.
                    if (Looper.myLooper() == null) Looper.prepare();
                    progressDialog.cancel();
                    progressDialog.dismiss();

                    // The body can be read only once, so it is kept in a local string before
                    // parsing.
                    String responseBody = response.body().string();

                    // parseAssetJson catches its own exceptions, so the result becomes true once a
                    // 200 body was read, whether or not it parsed.
                    parseAssetJson(responseBody);

                    result = true;
                }
            }catch (Exception e){
                System.out.println("7777777777777777777777" + e.getMessage());
            }
            return result;
        }

        @Override
        protected void onCancelled(Boolean result) {
            super.onCancelled(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            listener.onStarted();
        }

        /**
         * Runs on the main thread. In both branches the progress dialog is closed; a false result
         * also shows the error dialog, whose button goes back and closes it.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            listener.onResult(true);
            if(result)
            {
                progressDialog.cancel();
                progressDialog.dismiss();
            }
            else {
                progressDialog.cancel();
                progressDialog.dismiss();
                System.out.println("inside activity...........");
                createServiceTagErrorDialog(getActivity());
            }
        }

    }

    /**
     * Shows a non-cancelable progress dialog and keeps it in the field for the task to dismiss.
     * The fetch itself starts only when the token LiveData delivers a value.
     */
    public void fetchByServiceTag(String serviceTag, Context context){
        progressDialog = createLoadingDialog(getActivity());

        progressDialog.show();

        observeServiceTag(serviceTag);

    }


    /**
     * Runs on the worker thread. It reads only the first element of "asset", turns each field into
     * text with toString, and collects "components" into a list. It then posts the switch to
     * ServiceTagResultFragment to the main thread. A missing required key or an empty asset array
     * throws a JSONException, which goes to the catch and skips the fragment switch.
     */
    private void parseAssetJson(String jsonResponse)
    {
       try {
           //ACCESS ROOT JSON OBJECT
           JSONObject responseObject = new JSONObject(jsonResponse);
           // The view model is scoped to the activity, so other fragments of that activity get
           // these same values.
           assetViewModel = ViewModelProviders.of(requireActivity()).get(AssetViewModel.class);

           //READ THE FIRST OBJECT ASSET
           JSONArray assetArray = responseObject.getJSONArray("asset");
           //take the first asset object
           JSONObject assetObject = assetArray.getJSONObject(0);

           //SETTING THE MODEL
           assetViewModel.setCountryCode(assetObject.get("countryCode").toString());
           assetViewModel.setServiceTag(assetObject.get("serviceTag").toString());
           assetViewModel.setCreatedDate(assetObject.get("createdDate").toString());
           assetViewModel.setShipDate(assetObject.get("shipDate").toString());
           assetViewModel.setUpdatedDate(assetObject.get("updatedDate").toString());
           assetViewModel.setExpressServiceCode(assetObject.get("expressServiceCode").toString());
           assetViewModel.setSerialNumber(assetObject.get("serialNumber").toString());
           assetViewModel.setProductLineDescription(assetObject.get("productLineDescription").toString().trim());
           assetViewModel.setSolveUrl(assetObject.get("solveURL").toString().trim());
           // daysRemaining is optional; when it is absent, null is stored instead of a leftover
           // value from an earlier asset.
           if( assetObject.has("daysRemaining")) {
               assetViewModel.setDaysRemaining(assetObject.get("daysRemaining").toString().trim());
           } else {
               assetViewModel.setDaysRemaining(null);
           }
           //getting the long value for asset
           assetViewModel.setQrlProductId(assetObject.getLong("qrlProductID"));


           //READ THE SECOND OBJECT Components
           JSONArray componentsArray = responseObject.getJSONArray("components");

           //Iterate over the component list from the Json
           ArrayList<ProductComponent> components = new ArrayList<ProductComponent>();
           // The components list is stored after the loop, so an empty array clears the previous
           // asset's components.
           if(componentsArray.length()>0) {

               for (int i = 0; i < componentsArray.length(); i++) {
                   JSONObject componentObject = componentsArray.getJSONObject(i);
                   ProductComponent component = new ProductComponent();
                   // Each component needs all three keys; one missing key aborts the whole parse
                   // at this point.
                   component.setPartNumber(componentObject.get("partNumber").toString());
                   component.setPartDescription(componentObject.get("partDescription").toString());
                   component.setAssemblyQuantity(componentObject.get("assemblyQuantity").toString());
                   components.add(component);
               }
           }
           assetViewModel.setComponents(components);



            // runOnUiThread only calls run() on the Thread object, so the body runs on the main
            // thread and no new thread starts.
            getActivity().runOnUiThread(new Thread(new Runnable() {
                public void run() {

                    ServiceTagResultFragment serviceTagResultFragment = new ServiceTagResultFragment();
                    loadFragment(serviceTagResultFragment);

                }
            }));

        } catch (Exception e) {
           loadingDialog.dismiss();
           loadingDialog.cancel();
            e.printStackTrace();
        }
    }

    /**
     * Texts that are not QRL addresses first go through UrlRedirectTask, which shows its own
     * loading dialog. The text that task returns, for example the string "Error", is then routed.
     * QRL addresses are routed directly.
     */
    private void resolveScanResult(String resultString) {
        //parse the result and see if it contains any url.
        if (! UrlUtils.isQrlUrl(resultString.toString())){
            DebugLog.log(logTag, "2. Take the user to the QRL home page." + resultString.toString());
            UrlRedirectTask urlTask = new UrlRedirectTask(new RedirectListener() {
                // A field initializer of the anonymous listener, so the dialog is built when the
                // listener is constructed on the main thread, before the task runs.
                Dialog progressDialog = createLoadingDialog(context);
                @Override
                public void onStarted() {
                    progressDialog.show();

                }
                @Override
                public void onResult(String result ) {
                    progressDialog.cancel();
                    handleScanResult(result);

                }
            }, getActivity());
            urlTask.execute(resultString);
        } else {
            handleScanResult(resultString);
        }
    }
    private void fetchServiceTagData(String serviceTag, String token) {
        // Stored before execute, so the worker reads this token rather than the one from a
        // previous fetch.
        accessToken = token;

        BooleanResultListener listener = new BooleanResultListener() {

            @Override
            public void onStarted() {

            }

            public void onResult(boolean value) {

            }

        };
        ServiceTagFetchTask fetchTask = new ServiceTagFetchTask(listener, context);
        fetchTask.execute(serviceTag);
    }
    /**
     * Tests the patterns in a fixed order and takes the first that matches: exact "Error" ignoring
     * case, "ComingSoon" with case, video paths, "product/overview", the files path, the
     * service-tag configuration path, and finally any last path segment taken as a service tag.
     * Reordering the checks changes where a text that matches several patterns goes. A null text
     * shows the invalid-code dialog.
     */
    private void handleScanResult(String resultString) {
        if (resultString != null) {
            if (resultString.equalsIgnoreCase(errorKeyword)){
                Dialog connectionDialog = createConnectionErrorDialog(getActivity());
                connectionDialog.show();
            }
            else if (resultString.contains(comingSoonKeyword)) {
                // Example: ".../ComingSoon/Laptops/X1" drops only the first character of the
                // marker, giving "omingSoon/Laptops/X1". Splitting that on "/" puts the category
                // at index 1 ("Laptops") and the product at index 2 ("X1"). Without the slash
                // after the marker, indexOf gives -1 and substring(0) keeps the whole text.
                int beginIndex = resultString.indexOf(comingSoonPrefix);
                resultString = resultString.substring(beginIndex + 1);
                String[] pathParts = resultString.split(pathSeparator);
                String category = pathParts[1];
                // A code with only a category after the marker has no product part.
                String product = pathParts.length > 2 ? pathParts[2] : null;
                Intent intent = new Intent(getActivity(), ProductComingSoon.class);
                intent.putExtra(categoryExtra, category);
                intent.putExtra(productExtra, product);
                startActivity(intent);
            } else if (resultString.toLowerCase().contains("search/videoplay") || resultString.toLowerCase().contains("productvideo")) {

                if (resultString.toLowerCase().contains("search/videoplay")) {
                    // 10 is the length of "videoplay/", so only the part after it stays, e.g.
                    // ".../search/VideoPlay/abc" becomes "abc". The index is taken from the
                    // lower-cased copy.
                    resultString = resultString.substring(resultString.toLowerCase().indexOf("videoplay/") + 10);
                } else if (resultString.toLowerCase().contains("productvideo")) {
                    // 13 is the length of "productVideo/". This indexOf matches case, unlike the
                    // check above it.
                    resultString = resultString.substring(resultString.indexOf("productVideo/") + 13);
                }
                Intent i = new Intent(getActivity(), VideoPlayerFullScreen.class);
                // The player is started in a new task, and the hosting activity is then finished.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("PRE_SCREEN", "SCAN");

                i.putExtra("VideoURL", resultString);
                i.putExtra("videoName", "..");
                i.putExtra("Video_ID", "aaa");
                startActivity(i);
                getActivity().finish();
            } else if (resultString.toLowerCase().contains("product/overview")) {

                if (resultString.toLowerCase().contains("product/overview")) {
                    // Keeps the text after the last slash, e.g. ".../product/overview/12345"
                    // becomes "12345". A trailing slash leaves it empty, which leads to the
                    // invalid-code dialog below.
                    resultString = resultString.substring(resultString.toLowerCase().lastIndexOf("/") + 1);
                }
                if(resultString.length()>0) {
                    isNumericCode = isNumeric(resultString.toString());
                    isNumeric(resultString.toString());
                    if (isNumericCode) {
                        // isNumeric has already confirmed digits only, so parseLong gets a plain
                        // digit string.
                        final long scannedId = Long.parseLong(resultString.trim());

                        DatabaseViewModel databaseViewModel = ViewModelProviders.of(this).get(DatabaseViewModel.class);
                        // The record is read once: a later change to the product table (a bookmark,
                        // say) does not open this scan's product again. An id that is not stored
                        // gives null and shows the invalid-code dialog.
                        final LiveData<Transfer> productData = databaseViewModel.getProductById(scannedId);
                        productData.observe(this, new Observer<Transfer>() {

                            @Override
                            public void onChanged(Transfer productRecord) {
                                productData.removeObserver(this);
                                if (productRecord == null) {
                                    Dialog invalidQRDialog = createErrorDialog(1, String.valueOf(scannedId), getActivity());
                                    invalidQRDialog.show();
                                    return;
                                }
                                String productImageUrl = productRecord.getThumbnailUrl();
                                String productName = productRecord.getTitle();
                                long productId = productRecord.getProductId();
                                System.out.println("inside ........");

                                ProductDetailsFragment productDetailsFragment = new ProductDetailsFragment();
                                loadProductFragment(productDetailsFragment, productId, productName, productImageUrl);
                            }
                        });
                    } else {
                        Dialog invalidQRDialog = createErrorDialog(1, resultString, getActivity());
                        invalidQRDialog.show();
                    }
                }else {
                    Dialog invalidQRDialog = createErrorDialog(1, resultString, getActivity());
                    invalidQRDialog.show();

                }



            } else if (resultString.toLowerCase().contains(filesPath)) {
                // When any double quote is present, the first and last characters are both dropped
                // as the surrounding quotes, e.g. "\"/files/en-us/a.pdf\"" becomes
                // "/files/en-us/a.pdf".
                if (resultString.contains(Character.toString('"'))) {
                    resultString = resultString.substring(1, resultString.length() - 1);
                } else {
                    // An unquoted text is kept whole, so one that begins with the files path
                    // still holds "/files".
                    resultString = resultString.substring(0, resultString.length());
                }

                // Cuts the text at the first "/files", found without regard to case, so any host
                // part before it is dropped.
                resultString = resultString.substring(resultString.toLowerCase().indexOf("/files"));

                if (resultString.contains(encodedSpace)) {
                    // Encoded spaces become real spaces before the path is appended to the viewing
                    // address.
                    resultString = resultString.replace(encodedSpace, " ");
                }

                // analytics session and document event
                FlurryAgent.Builder analyticsBuilder = new FlurryAgent.Builder();

                analyticsBuilder.withLogEnabled(true);
                analyticsBuilder.build(getActivity(), "YOUR_ANALYTICS_API_KEY");
                HashMap<String, String> params = new HashMap<>();
                params.put(documentEvent, "" + " : " + "");
                FlurryAgent.logEvent(documentEvent, params, true);

                Intent i = new Intent(getActivity(), QRLWebActivity_ScanCode.class);
                i.putExtra(preScreenExtra, "SCAN");
                i.putExtra(documentIdExtra, "docId");
                // The document path is appended to a fixed base address; the web activity reads it
                // from this extra.
                i.putExtra("_url_to_view", "https://qrl.vendor.example/" + resultString);
                startActivity(i);
                getActivity().finish();

            } else if (resultString.toLowerCase().contains("/servicetag/configuration/")) {
                String serviceTag;
                // Quotes are removed so that the last path segment is the bare tag, e.g.
                // ".../servicetag/configuration/ABC1234" gives "ABC1234".
                resultString = resultString.replace("\"", "");

                serviceTag = resultString.substring(resultString.lastIndexOf("/") + 1);
                // Only a tag of exactly 7 characters is looked up; any other length shows the
                // connection error dialog, whose button finishes the activity.
                if (serviceTag.length() == 7) {
                        fetchByServiceTag(serviceTag,getContext());

                } else {
                    Dialog connectionDialog = createConnectionErrorDialog(context);
                    connectionDialog.show();
                }
            } else {
                // The fallback for any other text: its last path segment is treated as a service
                // tag.
                String serviceTag;
                resultString = resultString.replace("\"", "");
                serviceTag = resultString.substring(resultString.lastIndexOf("/") + 1);

                if(serviceTag.length()>0) {
                    isNumericCode = isNumeric(serviceTag.toString());
                    isNumeric(serviceTag.toString());
                    // The length alone decides the route here; the digit check only updates
                    // isNumericCode.
                    if (serviceTag.length() == 7) {
                        fetchByServiceTag(serviceTag,getContext());


                    } else {
                        Dialog invalidQRDialog = createErrorDialog(1, resultString, getActivity());
                        invalidQRDialog.show();
                    }
                }else {
                    Dialog invalidQRDialog = createErrorDialog(1, resultString, getActivity());
                    invalidQRDialog.show();

                }
            }
        } else {
            Dialog invalidQRDialog = createErrorDialog(1, resultString, getActivity());
            invalidQRDialog.show();
        }

    }

    /**
     * Pops back to an existing stack entry named after the fragment's class. A new fragment is
     * added only when nothing was popped and no fragment carries that tag, so repeated scans do
     * not stack duplicates. 4099 is the fade transition constant of FragmentTransaction.
     */
    private void loadFragment(Fragment fragment) {
        DebugLog.log(logTag,"Enter loadFragment");
        String backStateName = fragment.getClass().getName();
        FragmentManager manager = getActivity().getSupportFragmentManager();
        boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0);
        if (!fragmentPopped && manager.findFragmentByTag(backStateName) == null) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.fav_product_view_test, fragment, backStateName);
            ft.setTransition(4099);
            ft.addToBackStack(backStateName);
            ft.commit();
        }
    }

    /**
     * The selection view model is filled before the fragment is added, so the product screen can
     * read these values.
     */
    private void loadProductFragment(Fragment fragment, long productId, String productName, String productImageUrl) {

        selectionViewModel.setImageUrl(productImageUrl);
        selectionViewModel.setProductName(productName);
        selectionViewModel.setSelectedId(productId);
        String backStateName = fragment.getClass().getName();
        FragmentManager manager = getActivity().getSupportFragmentManager();
        boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0);
        if (!fragmentPopped && manager.findFragmentByTag(backStateName) == null) {
            FragmentTransaction ft = manager.beginTransaction();
            // Uses frame_container, a different container from the one loadFragment fills.
            ft.replace(R.id.frame_container, fragment, backStateName);
            ft.setTransition(4099);
            ft.addToBackStack(backStateName);
            ft.commit();
        }

    }

    //creation of the loading dialogue
    public Dialog createLoadingDialog(Context context) {
        Dialog loadingDialog = new Dialog(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View loadingView = inflater.inflate(R.layout.loading_dialog, null);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        loadingDialog.setContentView(loadingView);
        loadingDialog.setCancelable(false);
        return loadingDialog;
    }

    /**
     * Error dialog that can only be closed with its own button, which cancels it and leaves the
     * screen as it is.
     */
    public Dialog createErrorDialog(int errorType, String url, Context context) {
        Dialog invalidQRDialog = new Dialog(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View errorLayout = inflater.inflate(R.layout.error_dialog, null);
        invalidQRDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        invalidQRDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        invalidQRDialog.setContentView(errorLayout);
        invalidQRDialog.setCancelable(false);
        TextView errorText = invalidQRDialog.findViewById(R.id.invelid_qrcode_tv);
        TextView dialogButton = invalidQRDialog.findViewById(R.id.dialogbtn_error);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invalidQRDialog.cancel();

            }
        });
        return invalidQRDialog;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code 200 must match the one used for the camera permission request. A grant
        // adds the scanner view unless onCreateView has already added it.
        if (requestCode == 200)
        {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                addScannerView();
            }
        }
    }

    public void addScannerView(){
        // addView throws when the view already has a parent, so the check keeps a second add from
        // failing.
        if (scannerView.getParent() == null)
            scannerLayout.addView(scannerView);

    }

    /**
     * The only way out of this dialog is its button, which finishes the hosting activity instead
     * of just closing the dialog.
     */
    public Dialog createConnectionErrorDialog(Context context) {
        Dialog connectionDialog = new Dialog(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View errorLayout = inflater.inflate(R.layout.error_connection, null);
        connectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        connectionDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        connectionDialog.setContentView(errorLayout);
        connectionDialog.setCancelable(false);
        TextView dialogButton = connectionDialog.findViewById(R.id.dialogbtn_error);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return connectionDialog;
    }

    /**
     * Unlike the other builders, this one shows the dialog itself. Its button first navigates back
     * and then cancels the dialog.
     */
    public void createServiceTagErrorDialog(Context context) {
        Dialog serviceTagErrorDialog = new Dialog(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View errorLayout = inflater.inflate(R.layout.servicetag_error_connection, null);
        serviceTagErrorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        serviceTagErrorDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        serviceTagErrorDialog.setContentView(errorLayout);
        serviceTagErrorDialog.setCancelable(false);
        TextView dialogButton = serviceTagErrorDialog.findViewById(R.id.dialogbtn_error);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
                serviceTagErrorDialog.cancel();
            }
        });
        serviceTagErrorDialog.show();
    }
    /**
     * Provides the lookup address without a scheme; doInBackground appends the tag to it.
     */
    public native String getSTURL();
    public native String getSTHostName();
    static {
        // Runs once when the class initializes. The native methods above work only after this
        // library has loaded, and loading fails with an UnsatisfiedLinkError if it is absent.
        System.loadLibrary("native-lib");
    }

}
