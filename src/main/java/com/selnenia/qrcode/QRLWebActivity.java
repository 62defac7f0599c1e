/*
 * Shows a web page named by the launching intent in a WebView, framed by a title bar, close and
 * back buttons, and favorite and share icons. onCreate reads the intent extras, logs analytics
 * events, sends PDF URLs to a PDF reader, adds a scheme when the URL has none, and lays out the
 * title bar. initViews then configures the WebView and loads pageUrl; it reads the views and
 * pageUrl that onCreate sets. The nested client routes each followed link by substring tests and
 * replaces the page with a retry dialog on certain network errors, using the activity's shared
 * fields such as isLcdError, lastClickedUrl and the button views.
 */
package com.selnenia.qrcode;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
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

import com.flurry.android.FlurryAgent;
import com.selnenia.ui.BaseActivity;
import com.selnenia.ui.ContactDell;
import com.selnenia.ui.DebugLog;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Listens for touches and clicks on itself: onTouch passes touches on to the WebView, and onClick
 * handles the close and back buttons.
 */
public class QRLWebActivity extends BaseActivity
implements View.OnTouchListener, OnClickListener {
    protected WebView webView;
    private WebSettings webSettings;
    private String pageUrl = "";
    /** Appended to the user agent string. */
    private String userAgentSuffix = "Guide Viewer App";
    /**
     * Shown on every progress callback and dismissed at 100 percent; onDestroy dismisses it and
     * sets it to null.
     */
    Dialog loadingDialog;
    private Handler handler = new Handler();
    private String scannedBarcode = "";

    /**
     * Compared against a lowercased URL in hideIconsForUrl, so it must stay lowercase to match
     * anything.
     */
    String htmlPathPrefix = "/files/en-us/html/";
    String serviceTagConfigPath = "/ServiceTag/Configuration/";
    /**
     * Case-sensitive marker that shareUrl uses to cut the path out of a URL before appending it to
     * baseUrl.
     */
    String filesPath= "/Files";
    /**
     * Prefix for shared links, and the exact target, ignoring case, that shouldOverrideUrlLoading
     * swallows.
     */
    String baseUrl = "https://docs.vendor.example/";
    /**
     * These three are matched as substrings of WebResourceError descriptions in onReceivedError.
     */
    String errInternetDisconnected = "ERR_INTERNET_DISCONNECTED";
    String errConnectionReset = "ERR_CONNECTION_RESET";
    String errAddressUnreachable = "ERR_ADDRESS_UNREACHABLE";
    RelativeLayout heartLayout;
    RelativeLayout shareLayout;
    ImageView heartIcon;
    ImageView shareIcon;
    /**
     * Keeps its default of 0 here, so the PDF reader receives the Document_ID "0".
     */
    int heartState;
    ImageView backButton;
    ImageView closeButton;
    TextView titleView;
	/**
	 * The most recent retry dialog from onReceivedError; the back key dismisses it before stepping
	 * back in history.
	 */
	Dialog errorDialog;
	/**
	 * Application context, set in onCreate only when pageUrl is non-null; activities started from
	 * it need FLAG_ACTIVITY_NEW_TASK.
	 */
	Context appContext;
	/**
	 * Title text: the Document_ID extra, or the SERVICETAG_NAME extra on configuration pages.
	 */
	String documentId;
	
	boolean hasLoadError;
	/**
	 * Overwritten in onCreate from R.bool.isTab; false locks the activity to portrait.
	 */
	boolean isTablet = false;
	/**
	 * True when the start URL contains "LCDError"; it selects the sideways exit animation and the
	 * back button instead of close.
	 */
	boolean isLcdError = false;
	/**
	 * Removes both icons when the lowercased URL contains htmlPathPrefix. The /Files or /files
	 * offset is searched in webView.getUrl(), not in the argument, and stays 0 when neither marker
	 * is in the argument.
	 */
	private void hideIconsForUrl(String url) {
		if (url.toLowerCase().contains(htmlPathPrefix)) {
			String hrefurl = webView.getUrl();
			int fileIndex = 0;
			if (url.contains("/Files"))
					fileIndex =hrefurl.indexOf("/Files");
			else {
				if(url.contains("/files"))
					fileIndex =hrefurl.indexOf("/files");
			}						
			String filesPathUrl = hrefurl.substring(fileIndex);
			
			heartIcon.setVisibility(View.INVISIBLE);
			shareIcon.setVisibility(View.INVISIBLE);
			heartIcon.setVisibility(View.GONE);
			shareIcon.setVisibility(View.GONE);
		}
	}
	/**
	 * Hides the icons but keeps their space; used while a page is still loading.
	 */
	private void setIconsInvisible() {
		heartIcon.setVisibility(View.INVISIBLE);
		shareIcon.setVisibility(View.INVISIBLE);
	}
	/**
	 * GONE takes the icons out of the layout; used before stepping back in history.
	 */
	private void hideIcons() {
		heartIcon.setVisibility(View.INVISIBLE);
		shareIcon.setVisibility(View.INVISIBLE);
		heartIcon.setVisibility(View.GONE);
		shareIcon.setVisibility(View.GONE);
	}	
	/**
	 * Builds a link to share from a page URL and opens the system chooser. Example: a decoded URL
	 * ending in /Files/A B.htm becomes baseUrl followed by /Files/A%20B.htm.
	 */
	private void shareUrl(String url) {
		
		// A decoding failure leaves the URL unchanged.
		try {
			url = URLDecoder.decode(url,"UTF-8");
		} catch (Exception e) {
		}
		int fileIndex =0;
				// Without a /Files segment, the decoded URL is shared as it is, apart from spaces.
				if(url.contains(filesPath)) {
			fileIndex =url.indexOf(filesPath);
			url =url.substring(fileIndex);
			url = baseUrl+url;
		}
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		// Only spaces are re-encoded after decoding; other decoded characters stay literal.
		url = url.replace(" ", "%20"); 
        
		String shareTitle = "AA";
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
		sendIntent.putExtra(Intent.EXTRA_TEXT, shareTitle + "\n" + url);
		Intent chooserIntent = Intent.createChooser(sendIntent, shareTitle);
		// NEW_TASK is needed because the chooser starts from the application context, not from
		// this activity.
		chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		appContext.startActivity(chooserIntent);
	}
    
    /**
     * Sets the like drawable whatever isLiked holds; the tag records which drawable is shown so it
     * can be read back from the view.
     */
    private void setLikedIcon(int isLiked) {
        	heartIcon.setImageResource(R.drawable.like);
        	heartIcon.setTag(R.drawable.like);
    }
    /**
     * Untitled dialog with a transparent window, so only the inflated loading layout shows;
     * requestWindowFeature must come before setContentView, or the platform throws.
     */
    public Dialog createLoadingDialog(Context context) {
		Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_Alert);
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogLayout = inflater.inflate(R.layout.loading_dialog,null);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		dialog.setContentView(dialogLayout);
		return dialog;
	}
    @Override
    public void finish() {
    	// After finishing, asks the page to run its exit() script; the same string has its own
    	// branch in shouldOverrideUrlLoading.
    	super.finish();
		if (webView != null) {
			webView.loadUrl("javascript:exit()");
		}
    }
    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
     * + 0.5 = 28.
     */
    public int dpToPx(Context context, float dp) {
	    float density = context.getResources().getDisplayMetrics().density;
	    return (int) (dp * density + 0.5f);
	}

    /**
     * Configures and loads the WebView. It looks up views by id, so setContentView must have run
     * first, and it loads whatever pageUrl onCreate left.
     */
    @JavascriptInterface
    @Override
    protected void initViews() {
        DebugLog.debug("QRLWebActivity",  "Enter initViews()");
        super.initViews();
        // Created before the chrome client is attached, because onProgressChanged shows it.
        loadingDialog = createLoadingDialog(QRLWebActivity.this);    	
        isConnected(this.getApplicationContext());
        webView = (WebView) findViewById(R.id.webView);
        heartIcon = (ImageView)findViewById(R.id.hrt_image_fav);
        shareIcon = (ImageView)findViewById(R.id.share_image_fav);
        shareLayout = (RelativeLayout)findViewById(R.id.share_image_layout);
        heartLayout= (RelativeLayout)findViewById(R.id.hrt_image_fav_layout);
        shareLayout.setVisibility(View.VISIBLE);
        shareIcon.setVisibility(View.VISIBLE);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        String user_agent = webSettings.getUserAgentString();
		String versionName = "";
		try {
			// If the package lookup fails, versionName stays empty and the suffix becomes "(Guide
			// Viewer App/)".
			versionName = getPackageManager()
					.getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			DebugLog.error("QRLWebActivity",  "Version Name not set in Android.manifest file.",e);
		}
        DebugLog.debug("QRLWebActivity",  "1. user_agent :" + user_agent);
        // Example: a stock agent S becomes "S (Guide Viewer App/V)", where V is the version name.
        webSettings.setUserAgentString(user_agent + " ("
				+ userAgentSuffix + "/" + versionName + ")");
        DebugLog.debug("QRLWebActivity",  "2. user_agent :" + webSettings.getUserAgentString());
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        // Uses cached copies whenever present, even expired ones, and goes to the network only
        // otherwise.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        QrlWebViewClient webViewClient = new QrlWebViewClient();
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            if(loadingDialog!=null)
			{
                loadingDialog.show();
                loadingDialog.setCancelable(false);
			}
                if(newProgress == 100){
                	// With a null URL at 100, the dialog stays up until a later callback.
                	if (view != null && view.getUrl() != null) {
                		String currentUrl = view.getUrl();
                		heartIcon.setVisibility(View.VISIBLE);
                		shareIcon.setVisibility(View.VISIBLE);
                		hideIconsForUrl(currentUrl);
                		if (loadingDialog != null) {
                			loadingDialog.dismiss();
                		}
                	}
                }
                else{
                	setIconsInvisible();
                }
            }
        });
        heartLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String currentUrl = webView.getUrl();
			
				// The heart does nothing on service tag configuration pages or before any URL has
				// loaded.
				if (currentUrl != null && !currentUrl.contains(serviceTagConfigPath))
				setLikedIcon(heartState);
			}
		});
        
        shareLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Shares whatever URL the WebView currently shows.
				shareUrl(webView.getUrl());
			}
		});
        
        
        // Page scripts reach the bridge as window.nativeMobile and can call its invokeScanner
        // method.
        webView.addJavascriptInterface(new ScannerBridge(),"nativeMobile");
        DebugLog.debug("QRLWebActivity", "#1. mUrl : " + pageUrl);
        webView.loadUrl(pageUrl);
        webView.performClick();
        // This activity's onTouch returns false, so the WebView still handles scrolling and taps.
        webView.setOnTouchListener(this);
    } // end of initViews method.

    class ScannerBridge {

        @JavascriptInterface
        public void invokeScanner() {

        }
    }
    
    
@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        DebugLog.debug("QRLWebActivity", "onActivityResult() called. requestCode :"
                + requestCode + " resultCode :" + resultCode
                + " intent :" + intent);
        super.onActivityResult(requestCode,resultCode,intent);
        if(intent == null){
            DebugLog.debug("QRLWebActivity", "Return.");
            return;
        }
        DebugLog.debug("QRLWebActivity", "1.");
        if(requestCode == 0){
            if (resultCode == Activity.RESULT_OK) {
                DebugLog.debug("QRLWebActivity", "RESULT_OK");
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    DebugLog.debug("QRLWebActivity",
                            "currBarcode :" + scannedBarcode);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                DebugLog.debug("QRLWebActivity", "BarCode scanner cancelled.");

            }
        }

        DebugLog.debug("QRLWebActivity", " Scanned Barcode :" + scannedBarcode);
        
        // Posting to the handler runs the WebView call on the main thread after this callback
        // returns.
        handler.post(new Runnable() {
            @Override
            public void run(){
            	webView.loadUrl("javascript:setServiceTagForAndroid();");
            }
        });
    }


    private void clearPendingState(){

    }

	@Override
    public void onBackPressed() {

		if (isLcdError) {
			finish();
			overridePendingTransition(R.animator.slide_from_left, R.animator.slide_to_right);
		} else {
			finish();
		overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
		}

    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves the event to the WebView.
        return false;
    }

	public void switchProductClicked(View v)
	{
		// lastClickedUrl is null until shouldOverrideUrlLoading has seen a link.
		String feature = lastClickedUrl.substring(lastClickedUrl.lastIndexOf("/")+1);
		
	}

/**
 * An inner class, so it reads and changes the activity's views and flags directly.
 */
class QrlWebViewClient extends  WebViewClient {
		
	private boolean pageLoaded = false;
	/**
	 * Sets isTablet; the caller then returns true, so the WebView does not load the product URL
	 * itself.
	 */
	private void openProductDetail(String productnavigationurl) {
	
		String feature = productnavigationurl.substring(productnavigationurl.lastIndexOf("/")+1);
		isTablet = true;

	}
	
	/**
	 * Non-cancelable, untitled dialog that shows the given message in the no-connection layout;
	 * callers make it cancelable after showing it.
	 */
	private Dialog createNoInternetDialog(String messageText) {
		Dialog dialog = new Dialog(QRLWebActivity.this);
		LayoutInflater inflater = LayoutInflater.from(QRLWebActivity.this);
		View dialoglayout = inflater.inflate(R.layout.no_internet_conection_dialog, null);
		TextView message = (TextView) dialoglayout.findViewById(R.id.information_txt);
		message.setText(messageText);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialoglayout);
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
			DebugLog.debug("QRLWebActivity",  "onPageFisnished : url :"+url);
		
		
		// Case-sensitive, unlike the zoom check below.
		if(url.contains("LCDError/Lookup"))
		{
			closeButton.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.INVISIBLE);
			
			String errTitle = getResources().getString(R.string.error_code_lookup);
			titleView.setText(errTitle);
			
		}
		if(url.toLowerCase().contains("electricalOverview".toLowerCase()) ){
			webSettings.setBuiltInZoomControls(true);
		} else{
			webSettings.setBuiltInZoomControls(false);
		}
		if(!pageLoaded){
			clearPendingState();
		}
		DebugLog.debug("QRLWebActivity",  "onPagefinished");
		// Also runs after about:blank is loaded following an error.
		webView.loadUrl("javascript:(function(){document.getElementById('buttonClick').click();})()");
		
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Skips only the superclass call for URLs containing google.com; the WebView still loads
		// them.
		if(url.toLowerCase().contains("google.com"))
			return;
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
		hasLoadError = true;
		DebugLog.debug("QRLWebActivity",  "Error is" +view.getUrl());	
		DebugLog.debug("QRLWebActivity",  "Error is" +error.toString());
		DebugLog.debug("QRLWebActivity",  "Error is" +error.getDescription().toString());
		// A separate if, not part of the else-if chain below.
		if (error.getDescription().toString().contains(errInternetDisconnected)) {
			try {
				webView.stopLoading();
			} catch (Exception e) {
			}

			if (webView.canGoBack()) {
				webView.goBack();
			}

			// Blanking keeps the platform's own error page from showing behind the dialog.
			webView.loadUrl("about:blank");
			errorDialog = createNoInternetDialog(getResources().getString(R.string.device_is_not_connected_nto_the_internet));
			errorDialog.show();
			// The dialog is still non-cancelable here, so this call has no effect; the next line
			// lets the back key cancel it later.
			errorDialog.onBackPressed();
			errorDialog.setCancelable(true);
			final TextView tryAgainBtntext = ((TextView) errorDialog
					.findViewById(R.id.tryagain_btn));
			tryAgainBtntext.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Restarting with getIntent() reloads the same URL and extras from the start.
					finish();
					startActivity(getIntent());
				}
			});
		}
		if(error.getDescription().toString().contains(errConnectionReset)){
			try {
				webView.stopLoading();
			} catch (Exception e) {
			}
			
			if (webView.canGoBack()) {
				webView.goBack();
			}
			

			webView.loadUrl("about:blank");
			errorDialog = createNoInternetDialog(getResources().getString(R.string.connection_reset));
			
			errorDialog.show();
			errorDialog.onBackPressed();
			errorDialog.setCancelable(true);
			final TextView tryAgainBtntext = ((TextView) errorDialog.findViewById(R.id.tryagain_btn));
			tryAgainBtntext.setOnClickListener(new  OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
					startActivity(getIntent());
				}
			});
		} else if (error.getDescription().toString()
				.contains(errAddressUnreachable)) {
			try {
				webView.stopLoading();
			} catch (Exception e) {
			}

			if (webView.canGoBack()) {
				webView.goBack();
			}

			webView.loadUrl("about:blank");
			errorDialog = createNoInternetDialog(getResources().getString(R.string.no_internet_connection));
			errorDialog.show();
			errorDialog.onBackPressed();
			errorDialog.setCancelable(true);
			final TextView tryAgainBtntext = ((TextView) errorDialog
					.findViewById(R.id.tryagain_btn));
			tryAgainBtntext.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
					startActivity(getIntent());
				}
			});
		} else if (error.getDescription().toString().contains("ERR_NAME_NOT_RESOLVED")) {
				try {
					webView.stopLoading();
				} catch (Exception e) {
				}

				if (webView.canGoBack()) {
					webView.goBack();
				}

				webView.loadUrl("about:blank");
				errorDialog = createNoInternetDialog(getResources().getString(R.string.no_internet_connection));
				errorDialog.show();
				errorDialog.onBackPressed();
				errorDialog.setCancelable(true);
				final TextView tryAgainBtntext = ((TextView) errorDialog
						.findViewById(R.id.tryagain_btn));
				tryAgainBtntext.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
						startActivity(getIntent());
					}
				});
			}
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

	/**
	 * The base implementation passes the request's URL to the string overload below, so its
	 * routing applies on newer API levels too.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view,
			WebResourceRequest request) {
		return super.shouldOverrideUrlLoading(view, request);
	}

	@JavascriptInterface
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
       lastClickedUrl = url;
   		try{
    		
    		// Matches only this exact string.
    		if(url.equals("javascript:exit()"))
    		{
    			
    			DebugLog.debug("QRLWebActivity",  "# 2url : " + url);
    			return false;
    		}
    		else if(url.contains("/Product/Detail"))
    		{
    			openProductDetail(url);
    			return true;
    		}
    		else if(url.contains("ErrorCodeLookup?"))
    		{
    			// Only the text between the first and second '=' is taken; a URL ending in '='
    			// splits into one part, so reading partsUrl[1] throws and the catch below loads
    			// the URL in place.
    			if (url.contains("=")) {
    				String[] partsUrl = url.split("=");
    				String lookUpKey = partsUrl[1];
    				
    				backButton.setVisibility(View.INVISIBLE);
    				closeButton.setVisibility(View.VISIBLE);
    				
    			}
    			
    			return false;
    		}
    		else if(url.contains("ContactDell.html"))
    		{
    		       	// CLEAR_TOP reuses an existing contact screen in the task and closes any
    		       	// activities above it.
    		       	Intent contactdell_intent = new Intent(QRLWebActivity.this, ContactDell.class);
    		        contactdell_intent.putExtra("FROM_WEB", true);
    		        contactdell_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		        startActivity(contactdell_intent);
    		        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_in_top);
    		        return true;
    		}
    		else if(url.contains("/Favorite/Index"))
    		{
    			// The favorites link closes this screen instead of loading a page.
    			finish();
    			overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
    		return true;
    		}
    		else if(view.getUrl()!=null && url.contains(view.getUrl())){
    			DebugLog.debug("QRLWebActivity",  "# 3url : " + url);
    			return false;
    		}
     		else if(url.toLowerCase().contains("docs.vendor.example")){
                DebugLog.debug("QRLWebActivity",  "# 4url : " + url);
                DebugLog.debug("QRLWebActivity", "# bottomnavigation_item_background...: .....1");
                view.loadUrl(url);
                return false;
            }
    		else if (url.toLowerCase().contains("http://www.vendor.example/support")) {
    			Intent intent = new Intent(Intent.ACTION_VIEW, 
    		               Uri.parse(url));
    		      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		      appContext.startActivity(intent);

    		      finish();
    		      return false;
    		}

             else if(url.toLowerCase().contains("vendor.example")){
                DebugLog.debug("QRLWebActivity", "# bottomnavigation_item_background...: .....2");
                DebugLog.debug("QRLWebActivity",  "# 4url : " + url);
                return false;
            }
            else if(url.toLowerCase().equalsIgnoreCase(baseUrl)){
    			
    			DebugLog.debug("QRLWebActivity",  "# 8url @#@@@@@@@@@@@@@@@@@@@@@@@: " + url);
    			
    			String currentUrl = view.getUrl();
    			int slashIndex = currentUrl.lastIndexOf("/");
    			String serviceTag = currentUrl.substring(slashIndex +1);
    			DebugLog.debug("QRLWebActivity",  "serviceTag " +serviceTag);
    			DebugLog.debug("QRLWebActivity",  "serviceTagUrl " +currentUrl);
    			return true;	
    		}	
         
    		else{
    			DebugLog.debug("QRLWebActivity",  "# 9url @#@@@@@@@@@@@@@@@@@@@@@@@: " + url);
    			// Loads the link explicitly and returns true, so the WebView does not start a
    			// second load.
    			view.loadUrl(url);
                return true;
            }
    		}
    	catch (Exception e) {
    		DebugLog.debug("QRLWebActivity",  "# 9url exception: ");
    		DebugLog.error("QRLWebActivity",  "Exception in URL :" + url, e);
            view.loadUrl(url);
        } 
    	return false;
    }
}

  
    @Override
    public void onClick(View view) {
    	if (view == closeButton) {
    		onBackPressed();
        }
    	else if (view == backButton) {
    		onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    String lastClickedUrl;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.debug("QRLWebActivity",  "Enter method onCreate()");
        
        pageUrl = getIntent().getStringExtra("_url_to_view");
		// This local shadows the field; the field takes its value only when the extra is present.
		String documentId = getIntent().getStringExtra("Document_ID");
        if (pageUrl != null) {
        	if (pageUrl.contains("LCDError")) {
				isLcdError = true;
			}
        	appContext = this.getApplicationContext();
			if (documentId != null) {
				this.documentId = documentId;
				FlurryAgent.Builder config = new FlurryAgent.Builder();
				config.withLogEnabled(true);
				config.build(this, "YOUR_ANALYTICS_API_KEY");
				HashMap<String,String>  param = new HashMap<String, String>();
				// The id is joined to itself, so an id D7 is logged as "D7 : D7".
				param.put("Document", documentId+" : "+ documentId );
				// The final true makes this a timed event in the analytics library.
				FlurryAgent.logEvent("Document",param, true);
			} else {
			/* Report the service tag when the url is a configuration page. */
			if(	pageUrl.contains(serviceTagConfigPath)){
				// Example: a URL ending in /ServiceTag/Configuration/abc12 logs the service tag
				// "ABC12".
				int slashIndex = pageUrl.lastIndexOf("/");
				String serviceTag = pageUrl.substring(slashIndex+1);
				FlurryAgent.Builder config = new FlurryAgent.Builder();
				config.withLogEnabled(true);
				config.build(this, "YOUR_ANALYTICS_API_KEY");
				HashMap<String, String>  param = new HashMap<String, String>();
				param.put("Service Tag", serviceTag.toUpperCase());
				FlurryAgent.logEvent("Service Tag",param, true);
								
				
			}
			}
        }
		// Matches ".pdf" anywhere and case-sensitively, so guide.pdf?x=1 goes to the reader but
		// GUIDE.PDF does not.
		String pdfRegex ="\\.pdf";
		
		
		Pattern pdfPattern = Pattern.compile(pdfRegex);
		Matcher pdfMatcher = null;
		if(pageUrl != null)
		{
			pdfMatcher =pdfPattern.matcher(pageUrl);
		}
		  if (pdfMatcher != null && pdfMatcher.find()) {
				
				Intent pdfIntent = new Intent(QRLWebActivity.this,PDF_Reader.class);
		        pdfIntent.putExtra("Document_ID", "" + heartState);
		           pdfIntent.putExtra("URL", pageUrl);
		        pdfIntent.putExtra("SCREEN", "WEB");
				QRLWebActivity.this.startActivity(pdfIntent);
				overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_in_top);
				// finish() does not end onCreate; the layout below is still inflated before the
				// activity closes.
				finish();
			}
	   if (pageUrl != null)
	    {
	 if (!pageUrl.contains("http://") && !pageUrl.contains("https://")) {
	    	pageUrl = "http://" + pageUrl;
	    }
	    }
	isTablet = getResources().getBoolean(R.bool.isTab);
    	
    	 if (!isTablet) {
    		 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    		     }
        
       
        setContentView(R.layout.webview_layout);
        RelativeLayout appBar = (RelativeLayout) findViewById(R.id.webview_appbar);
        
        titleView = (TextView)findViewById(R.id.titleTv);
        // Still null here when no Document_ID extra was given.
        titleView.setText(this.documentId);
        backButton = (ImageView) findViewById(R.id.backBtn);
        closeButton = (ImageView) findViewById(R.id.closeBtn);
        backButton.setVisibility(View.INVISIBLE);
        final  RelativeLayout   favLayout = (RelativeLayout) findViewById(R.id.favorite_layout);
        
    	  if(pageUrl!=null) {
			  
			  // Both branches place the favorites row 10 dp down; only configuration pages hide
			  // the app bar.
			  if (pageUrl.contains("ServiceTag/Configuration")) {
				  appBar.setVisibility(View.GONE);
				  favLayout.setY(dpToPx(this.getApplicationContext(), 10));
			} else {
				favLayout.setY(dpToPx(this.getApplicationContext(), 10));
			}
			  
			  if (isLcdError) {
				  appBar.setVisibility(View.VISIBLE);
				  closeButton.setVisibility(View.INVISIBLE);
				  backButton.setVisibility(View.VISIBLE);
				  
			  }
			  // Runs after the hiding step above, so a URL with the leading slash shows the app
			  // bar again, with the service tag name as its title.
			  if (pageUrl.contains("/ServiceTag/Configuration")) {
				this.documentId  = getIntent().getStringExtra("SERVICETAG_NAME");
				  titleView.setText(this.documentId);
				  appBar.setVisibility(View.VISIBLE);
				  closeButton.setVisibility(View.VISIBLE);
				  backButton.setVisibility(View.INVISIBLE);
			  }
			  
			  // Replaces any title set above on LCD error pages.
			  if (pageUrl.contains("LCDError")) {
				  String errTitle = getResources().getString(R.string.error_code_lookup);
				  titleView.setText(errTitle);
				  
				}
		}
    	  closeButton.setOnClickListener(this);
    	  backButton.setOnClickListener(this);
        DebugLog.debug("QRLWebActivity",  "Exit method onCreate()");
    } // end of onCreate method.

   
  
   	
   		

    @Override
    protected void onDestroy() {
    	// Dismissing keeps the dialog window from outliving the activity; after the null, progress
    	// callbacks skip the dialog.
    	loadingDialog.dismiss();
		loadingDialog = null;
        super.onDestroy();

    } // end of onDestroy method.

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	switch (keyCode) {
    	case KeyEvent.KEYCODE_BACK:
    		if (webView.canGoBack()) {
    			if (errorDialog != null)
    				errorDialog.dismiss();
    			hideIcons();
    			webView.goBack();
    			return true;
    		}	
    		break;
    	}
    	return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Asks the WebView to release what memory it can.
        webView.freeMemory();
        
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    
	/**
	 * Returns false for any context.
	 */
	public boolean isConnected(Context context) {
		return false;
	}


}
