/*
 * Shows a web page inside a WebView, taking the address from the launching Intent. onCreate reads
 * the extras and hands any address containing ".pdf" to PDF_Reader. Otherwise it adds an http
 * scheme when none is present, locks phones to portrait and inflates the layout that initViews
 * later searches for its views. initViews configures the WebView, adds the app name and version to
 * the user agent and shows a loading dialog driven by page progress. It also exposes a JavaScript
 * bridge and loads the page. PageWebViewClient decides per URL whether the WebView loads it, and
 * replaces the page with a retry dialog on known network errors.
 */
package com.selnenia.qrcode;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.ClientCertRequest;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnenia.ui.BaseActivity;
import com.selnenia.ui.ContactDell;
import com.selnenia.ui.DebugLog;

import java.util.regex.Pattern;

public class QRLWebActivity_ScanCode extends BaseActivity implements
        View.OnTouchListener, View.OnClickListener {

    private static final String TAG = "QRLWebActivity";
    /**
     * Created in initViews and shown on every progress callback. It is dismissed when progress
     * reaches 100 and set to null in onDestroy, which is why the progress callback checks it for
     * null.
     */
    Dialog loadingDialog;
    protected WebView webView;
    TextView titleView;
    private WebSettings webSettings;
    private String url = "";
    private String appName = "Example Viewer";
    private Handler handler = new Handler();
    private String barcode = "";
    /**
     * Set to every URL passed to the String overload of shouldOverrideUrlLoading;
     * switchProductClicked takes its last path segment.
     */
    String lastUrl;

    ImageView backButton, closeButton,shareImage;
    String title;
    String documentId;
    /**
     * Set to true by onReceivedError for every reported load error, whatever its description.
     */
    boolean hasError;
    /**
     * Holds the most recent error dialog so the back key handler can dismiss it before moving back
     * in the WebView history.
     */
    Dialog errorDialog;
    /**
     * This and the next two codes are matched as substrings of WebResourceError.getDescription()
     * to decide which error dialog onReceivedError shows.
     */
    String noInternetError = "ERR_INTERNET_DISCONNECTED";
    String connectionResetError = "ERR_CONNECTION_RESET";
    String addressUnreachableError = "ERR_ADDRESS_UNREACHABLE";
    /**
     * Compared case-insensitively against the requested URL in shouldOverrideUrlLoading.
     */
    String homeUrl = "https://app.vendor.example/";
    /**
     * Filled from the isTab boolean resource in onCreate; when it is false the Activity is locked
     * to portrait.
     */
    boolean isTablet = false;

     /**
      * Builds an untitled dialog around the loading_dialog layout on a transparent window
      * background; the progress callback decides when it shows and makes it non-cancelable.
      */
     public  Dialog createLoadingDialog(android.content.Context context) {
    Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_Alert);
    View layout = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
     dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
     dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
     dialog.setContentView(layout);
     return dialog;
     }

    /**
     * Finishes the Activity and tells the loaded page to exit.
     */
    @Override
    public void finish() {
        // The javascript: URL runs exit() in the page that is currently loaded, provided initViews
        // has already assigned webView.
        super.finish();
            if(webView!=null)
            {
                    webView.loadUrl("javascript:exit()");
            }
    }
    /**
     * Set in onCreate when the start URL contains "LCDError"; onBackPressed uses it to pick the
     * exit animation.
     */
    boolean isLcdError = false;

    /**
     * The method is used to initialise controls of the page
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled" })
    @Override
    @JavascriptInterface
    protected void initViews() {
        DebugLog.info(TAG, "Enter initViews()");
        super.initViews();
        // Must exist before the WebChromeClient below starts reporting progress, because every
        // progress update shows this dialog.
        loadingDialog = createLoadingDialog(QRLWebActivity_ScanCode.this);
        // The result is discarded, so connectivity does not affect what happens next.
        isConnected(getApplicationContext());
        webView = (WebView) findViewById(R.id.webView);
        ImageView favImage = (ImageView) findViewById(R.id.hrt_image_fav);

        shareImage = (ImageView) findViewById(R.id.share_image_fav);

        // The share icon is forced visible for every page this Activity shows.
        shareImage.setVisibility(View.VISIBLE);

        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        String user_agent;
        user_agent = webSettings.getUserAgentString();
        // Stays empty if the package lookup fails, which yields a suffix like " (Example
        // Viewer/)".
        String versionName = "";
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pinfo = pm.getPackageInfo(getPackageName(), 0);
            versionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.error(TAG,
                    "Version Name not set in Android.manifest file.", e);
        }
        DebugLog.info(TAG, "1. user_agent :" + user_agent);
        // Appends the app name and version to the default agent, e.g. version 2.1 turns
        // "Mozilla/5.0 ..." into "Mozilla/5.0 ... (Example Viewer/2.1)", so the server can
        // recognise this app.
        user_agent += " (" + this.appName + "/" + versionName + ")";
        webSettings.setUserAgentString(user_agent);
        DebugLog.info(TAG, "2. user_agent :" + webSettings.getUserAgentString());

        // DOM storage lets page scripts keep localStorage data; JavaScript is enabled again on the
        // next line with the same effect as before.
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK serves cached copies even when they are stale, and goes to the
        // network only when nothing is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        PageWebViewClient pageWebViewClient = new PageWebViewClient();
        webView.setWebViewClient(pageWebViewClient);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                super.onProgressChanged(view, newProgress);

                // Every progress step, not just the first, shows the dialog and blocks cancelling,
                // so the user cannot dismiss it while the page loads.
                if(loadingDialog!=null){loadingDialog.show();
                loadingDialog.setCancelable(false);}

                // The dialog is dismissed only at 100 percent and only when the view reports a
                // URL; lower values leave it showing.
                if (newProgress == 100) {
                   
                    if (view != null && view.getUrl() != null) {
                        String strUrl = view.getUrl();
                        if ((strUrl != null)) {
                             if(loadingDialog!=null)loadingDialog.dismiss();

                        }
                    }

                }

            }

        });

        // Page scripts reach ScannerJsInterface as window.nativeMobile; only methods marked
        // @JavascriptInterface are callable from JavaScript.
        webView.addJavascriptInterface(new ScannerJsInterface(), "nativeMobile");
        DebugLog.info(TAG, "#1. mUrl : " + this.url);
        // The URL has already been given a scheme in onCreate; a null URL from a missing extra is
        // passed through as is.
        webView.loadUrl(this.url);
        webView.performClick();
        // The listener returns false, so touches still reach the WebView for scrolling and links.
        webView.setOnTouchListener(this);

    }

    /**
     * Bridge object registered as nativeMobile in initViews; page JavaScript can call
     * invokeScanner because of its annotation.
     */
    class ScannerJsInterface {
        ScannerJsInterface() {
        }

        @JavascriptInterface
        public void invokeScanner() {
        }
    }

    /**
     * Called from onPageFinished while PageWebViewClient.firstLoad is false.
     */
    private void onFirstPageLoad() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent intent) {
        DebugLog.info(TAG,
                "onActivityResult() called. requestCode :" + requestCode
                        + " resultCode :" + resultCode + " intent :" + intent);
        super.onActivityResult(requestCode, resultCode, intent);
        // A null Intent ends the method before the page is told about a scan result, so
        // setServiceTagForAndroid only runs when data came back.
        if (intent == null) {
            DebugLog.info(TAG, "Return.");
            return;
        }
        DebugLog.info(TAG, "1.");
        // Request code 0 is the only one examined; RESULT_OK only logs the current barcode field,
        // and cancellation only logs.
        if (requestCode == 0) {
            if (resultCode  == RESULT_OK) { 
                // Handle successful scan
                DebugLog.info(TAG, "RESULT_OK");
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    DebugLog.info(TAG, "currBarcode :" + this.barcode);
                }
            } else if (resultCode == RESULT_CANCELED) {
                // Handle cancel
                DebugLog.info(TAG, "BarCode scanner cancelled.");
            }

        }
        DebugLog.info(TAG, " Scanned Barcode :" + this.barcode);
        // Posting to the handler runs the JavaScript call after this callback returns; it happens
        // for every non-null result, whatever the request code or result code.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                QRLWebActivity_ScanCode.this.webView
                        .loadUrl("javascript:setServiceTagForAndroid();");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Both branches finish; LCD error pages leave with the horizontal slide animators, all
        // other pages with the vertical slide animations.
        if (isLcdError == true) {
            finish();
            overridePendingTransition(R.animator.slide_from_left,
                    R.animator.slide_to_right);
        } else {
            finish();
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
        }
    }

    @Override
    public void onClick(View v) {
        // The close and back buttons both go through onBackPressed, so they share the same finish
        // and animation choice.
        if (v == closeButton) {
            onBackPressed();
        } else if (v == backButton) {
            onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @SuppressLint("NewApi")
    @Override
    /**
     * The method is an override of the onCreate method in android, to
     * get extras from previous page and set up the screen
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.info(TAG, "Enter method onCreate()");
        // May be null when the extra is absent; every later check on url guards against that.
        this.url = getIntent().getStringExtra("_url_to_view");

        String documentIdStr = getIntent().getStringExtra("Document_ID");

        String previousScreen = getIntent().getStringExtra("PRE_SCREEN");

        if (this.url != null && this.url.contains("LCDError")) {

            isLcdError = true;
        }
        Context context = getApplicationContext();
        // documentId is set only here; without the extra it stays null and the PDF Intent below
        // sends the text "null".
        if (documentIdStr != null) {
            this.documentId = documentIdStr;

            this.title = 12 + "";
        }
        // Create a Pattern object
        Pattern pattern = Pattern.compile("\\.pdf");

        // Now create matcher object.
        if (this.url != null && pattern.matcher(this.url).find()) {

            Intent pdfIntent = new Intent(QRLWebActivity_ScanCode.this, PDF_Reader.class);
            pdfIntent.putExtra("Document_ID", (documentId + ""));
            pdfIntent.putExtra("URL", this.url);
            pdfIntent.putExtra("SCREEN", "WEB");

            startActivity(pdfIntent);
            overridePendingTransition(R.anim.slide_in_bottom,
                    R.anim.slide_in_top);

            // finish does not return from onCreate, so the remaining setup still runs for this
            // closing Activity.
            finish();

        }

        if (this.url != null && !this.url.contains("http://")
                && !this.url.contains("https://")) {
            this.url = "http://" + this.url;
        }

        this.isTablet = getResources().getBoolean(R.bool.isTab);

        if (this.isTablet == false) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // initViews and the lookups below depend on this layout being set, because findViewById
        // searches the current content view.
        setContentView(com.selnenia.qrcode.R.layout.webview_layout_scancode);
        RelativeLayout appbar = (RelativeLayout) findViewById(R.id.webview_appbar);
        titleView = (TextView) findViewById(R.id.titleTv);
        
        // title is null unless a document ID extra arrived, in which case setText shows an empty
        // title.
        titleView.setText(title);
        backButton = (ImageView) findViewById(R.id.backBtn);
        closeButton = (ImageView) findViewById(R.id.closeBtn);
        // Only the close button starts usable; shouldOverrideUrlLoading and onPageFinished keep
        // the back button hidden on lookup pages.
        backButton.setVisibility(View.INVISIBLE);

        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        DebugLog.info(TAG, "Exit method onCreate()");
    }

    @Override
    protected void onDestroy() {
         // Nulling the field before super.onDestroy makes later progress callbacks skip the dialog
         // because of their null check.
         loadingDialog.dismiss();
           loadingDialog = null;
  
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // When the WebView has history, the back key moves back one page and is consumed.
            // Otherwise the base class handles it, which normally leads to onBackPressed.
            if (this.webView.canGoBack()) {
                // Webview back else go to previous page

                if (this.errorDialog != null) {
                    this.errorDialog.dismiss();
                }

                this.webView.goBack();

                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Asks the WebView to release what memory it can when the system is low.
        this.webView.freeMemory();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event unconsumed, so the WebView still gets it.
        return false;
    }

    /**
     * Routes navigation by URL substrings, adjusts the toolbar and zoom when a page finishes, and
     * turns known network errors into a retry dialog.
     */
    class PageWebViewClient extends WebViewClient {
        /**
         * Read in onPageFinished; onFirstPageLoad runs for each finished page while this is false.
         */
        private boolean firstLoad = false;

        /**
         * Dialogs start non-cancelable; onReceivedError makes them cancelable only after showing
         * them.
         */
        private Dialog createErrorDialog(String errorMsg) {
            Dialog dialog = new Dialog(QRLWebActivity_ScanCode.this);
            View v = LayoutInflater.from(QRLWebActivity_ScanCode.this).inflate(
                    R.layout.no_internet_conection_dialog, null);
            TextView message = (TextView) v
                    .findViewById(R.id.information_txt);

            message.setText(errorMsg);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(v);
            dialog.setCancelable(false);
            return dialog;
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend,
                Message resend) {
            super.onFormResubmission(view, dontResend, resend);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
              DebugLog.info(TAG, "onPageFisnished : url :" + url);
                
                // On the LCD error lookup page the close button is shown and the back button stays
                // hidden.
                if(url.contains("LCDError/Lookup"))
                {
                    closeButton.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.INVISIBLE);
                } 
                 // Zoom controls are switched on only for electricalOverview pages, ignoring case,
                 // and explicitly switched off elsewhere because the setting carries over to later
                 // pages.
                 if(url.toLowerCase().contains("electricalOverview".toLowerCase())){
                     webSettings.setBuiltInZoomControls(true);
                 } else{
                     webSettings.setBuiltInZoomControls(false);
                 }

            if (!this.firstLoad) {
                QRLWebActivity_ScanCode.this.onFirstPageLoad();
            }
            DebugLog.info("QRLWebActivity", "onPagefinished");
            // After every finished page, this clicks the element with id buttonClick if the page
            // has one; the anonymous function keeps the result from replacing the page.
            QRLWebActivity_ScanCode.this.webView
            .loadUrl("javascript:(function(){document.getElementById('buttonClick').click();})()");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Any URL containing google.com, ignoring case, skips the default handling; nothing
            // else differs.
            if (url.toLowerCase().contains("google.com")) {
                return;
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedClientCertRequest(WebView view,
                ClientCertRequest request) {
            super.onReceivedClientCertRequest(view, request);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                WebResourceError error) {
            // The first check below stands on its own, while the other three codes form an else-if
            // chain, so at most one of those three branches runs for a given description.
            hasError = true;
            DebugLog.info(TAG, "Error is" + view.getUrl());
            DebugLog.info(TAG, "Error is" + error.toString());
            DebugLog.info(TAG, "Error is" + error.getDescription().toString());

            if (error.getDescription().toString().contains(noInternetError)) {
                try {
                    // Each branch stops the load, steps back if it can and loads about:blank so
                    // the failed page is not left on screen under the dialog.
                    webView.stopLoading();
                } catch (Exception e) {

                }
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                webView.loadUrl("about:blank");

                errorDialog = createErrorDialog(getResources().getString(
                        R.string.device_is_not_connected_nto_the_internet));
                errorDialog.show();
                // Called while the dialog is still non-cancelable; the next line then lets the
                // user dismiss it with back.
                errorDialog.onBackPressed();
                errorDialog.setCancelable(true);
                TextView tryAgain = (TextView) errorDialog
                        .findViewById(R.id.tryagain_btn);
                tryAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Try again restarts the Activity with its original Intent, so onCreate
                        // runs again with the same URL and extras.
                        finish();
                        startActivity(getIntent());

                    }
                });
            }

            // connection Reset
            if (error.getDescription().toString().contains(connectionResetError)) {
                try {
                    webView.stopLoading();
                } catch (Exception e) {

                }
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                webView.loadUrl("about:blank");

                errorDialog = createErrorDialog(getResources().getString(
                        R.string.connection_reset));
                errorDialog.show();
                errorDialog.onBackPressed();
                errorDialog.setCancelable(true);
                TextView tryAgain = (TextView) errorDialog
                        .findViewById(R.id.tryagain_btn);
                tryAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        finish();
                        startActivity(getIntent());

                    }
                });
            }

            else if (error.getDescription().toString()
                    .contains(addressUnreachableError)) {

                try {
                    webView.stopLoading();
                } catch (Exception e) {

                }
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                webView.loadUrl("about:blank");

                errorDialog = createErrorDialog(getResources().getString(
                        R.string.no_internet_connection));

                errorDialog.show();
                errorDialog.onBackPressed();
                errorDialog.setCancelable(true);
                TextView tryAgain = (TextView) errorDialog
                        .findViewById(R.id.tryagain_btn);
                tryAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        finish();
                        startActivity(getIntent());

                    }
                });

            } else if (error.getDescription().toString()
                    .contains("ERR_NAME_NOT_RESOLVED")) {
                try {
                    webView.stopLoading();
                } catch (Exception e) {

                }
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                webView.loadUrl("about:blank");

                errorDialog = createErrorDialog(getResources().getString(
                        R.string.no_internet_connection));

                errorDialog.show();
                errorDialog.onBackPressed();
                errorDialog.setCancelable(true);
                TextView tryAgain = (TextView) errorDialog
                        .findViewById(R.id.tryagain_btn);
                tryAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        startActivity(getIntent());

                    }
                });
            }
            // The default handling always runs last, after any dialog has been shown.
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedLoginRequest(WebView view, String realm,
                String account, String args) {
            super.onReceivedLoginRequest(view, realm, account, args);
        }

        @Override
        public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
            super.onUnhandledKeyEvent(view, event);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view,
                WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view,
                WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @JavascriptInterface
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            QRLWebActivity_ScanCode.this.lastUrl = url;
            try {
                if (url.equals("javascript:exit()")) {
                    DebugLog.info(TAG, "# 2url : " + url);
                    return false;
                } else if (url.contains("/Product/Detail")) {
                    // Product detail links are blocked: true with no load means the WebView stays
                    // on the current page.
                    return true;

                } else if (url.contains("ErrorCodeLookup?")) {
                    if (url.contains("=")) {
                        // For example ".../ErrorCodeLookup?code=42" splits into
                        // ["...ErrorCodeLookup?code", "42"], giving key "42". A URL ending in "="
                        // splits into one element, because trailing empty strings are dropped, so
                        // index 1 throws and the catch below loads the URL.
                        String partsUrl[] = url.split("=");

                        String lookUpKey = partsUrl[1];
                        backButton.setVisibility(View.INVISIBLE);
                        closeButton.setVisibility(View.VISIBLE);
                    }
                    return false;

                } else if (url.contains("ContactDell.html")) {

                    // The contact screen opens with FROM_WEB set, and CLEAR_TOP removes any
                    // activities above an existing instance of it.
                    Intent contactIntent = new Intent(QRLWebActivity_ScanCode.this,
                            ContactDell.class);
                    contactIntent.putExtra("FROM_WEB", true);
                    contactIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(contactIntent);
                    overridePendingTransition(R.anim.slide_in_bottom,
                            R.anim.slide_in_top);
                    return true;

                } else if (url.contains("/Favorite/Index")) {

                    // A favorites link closes this viewer instead of loading.
                    finish();
                    overridePendingTransition(R.anim.slide_in_up,
                            R.anim.slide_in_down);
                    return true;

                } else if (view.getUrl() != null && url.contains(view.getUrl())) {
                    DebugLog.info(TAG, "# 3url : " + url);
                    return false;
                } else if ((url.toLowerCase()).contains("app.vendor.example")) {
                    DebugLog.info(TAG, "# 4url : " + url);
                    DebugLog.info(TAG, "# bottomnavigation_item_background...: .....1");
                    // Loads the URL explicitly and also returns false, so navigation to this host
                    // goes through the WebView.
                    view.loadUrl(url);
                    return false;
                }

                else if ((url.toLowerCase()).contains("vendor.example")) {

                    DebugLog.info(TAG, "# bottomnavigation_item_background...: .....2");
                    DebugLog.info(TAG, "# 4url : " + url);
                    return false;

                }

                else if ((url.toLowerCase()).equalsIgnoreCase(homeUrl)) {

                    DebugLog.info(TAG, "# 8url @#@@@@@@@@@@@@@@@@@@@@@@@: " + url);

                    String serviceTag;
                    String serviceTagUrl = view.getUrl();
                    // Takes the text after the last slash of the current page URL, e.g.
                    // ".../detail/ABC123" gives "ABC123".
                    serviceTag = serviceTagUrl.substring(serviceTagUrl
                            .lastIndexOf("/") + 1);
                    DebugLog.info(TAG, "serviceTag " + serviceTag);
                    DebugLog.info(TAG, "serviceTagUrl " + serviceTagUrl);
                    return true;
                }

                else {
                    DebugLog.info(TAG, "# 9url @#@@@@@@@@@@@@@@@@@@@@@@@: " + url);
                    // Any other URL is loaded by calling loadUrl directly, and true stops the
                    // WebView from also loading the original request.
                    view.loadUrl(url);
                    return true;
                }
            } catch (Exception ex) {
                DebugLog.info(TAG, "# 9url exception: ");
                DebugLog.error(TAG, "Exception in URL :" + url, ex);
                // On any exception the URL is still loaded, so a parsing failure does not leave
                // the user stuck.
                view.loadUrl(url);
                return false;
            }
        }
    }

    public void switchProductClicked(View v) {
   
        // lastUrl is set only in shouldOverrideUrlLoading, so a navigation must have happened
        // first. With no slash, lastIndexOf returns -1 and the whole string is taken.
        String serviceTag = lastUrl.substring(lastUrl
                .lastIndexOf("/") + 1);
    }

    public boolean isConnected(Context context) {
        // Returns false for every context.
        return false;
    }
}
