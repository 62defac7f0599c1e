package com.selnenia.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.favorites.ProductDetailsFragment;
import app.util.CryptoHelper;
import app.util.LocaleHelper;
import app.util.SdkInitializer;
import app.viewmodel.AccessTokenViewModel;

import com.flurry.android.FlurryAgent;
import com.selnenia.db.dao2.AppRepository;
import com.selnenia.db.dao2.ProfileRepository;
import com.selnenia.db.model.Document;
import com.selnenia.db.model.Invoice;
import com.selnenia.db.model.Profile;
import com.selnenia.db.model.Setting;
import com.selnenia.db.model.Transfer;
import com.selnenia.db.viewmodel.DatabaseViewModel;
import com.selnenia.qrcode.QRLHomeActivity;
import com.selnenia.qrcode.QRLWebActivity_ScanCode;
import com.selnenia.qrcode.R;
import com.selnenia.search.VideoPlayerFullScreen;
import com.selnenia.tablet.SearchSelectionViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash activity: loads the cached or fresh token, fetches catalog data, stores it, then routes
 * to the EULA screen or to the screen matching the launch URI.
 */
public class SplashScreen extends FragmentActivity {
    private String errorValue = "Error";
    private String comingSoonKey = "ComingSoon";
    private String separator= "/";
    private String categoryExtra = "CATEGORY";
    private String productExtra = "PRODUCT";
    private String preScreenExtra = "PRE_SCREEN";
    private AccessTokenViewModel accessTokenViewModel;
    SearchSelectionViewModel selectionViewModel;
    ProgressBar progressBar;
    boolean isTablet;
    Context appContext;
    Uri launchUri;
    String documentKey = "Document";
    String encodedSpace = "%20";
    String filesPath = "/files/en-us";
    // loads the app's native library
    static {
        System.loadLibrary("native-lib");
    }

    /**
     * A value of "0" means no usable token, so the user is sent to the EULA screen. Any other
     * value is stored encrypted with a fresh cache time and then used to fetch data.
     */
    private void observeEulaStatus() {
        accessTokenViewModel.getAccessToken().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String accessToken) {
                AppPreferences appPreferences = new AppPreferences(appContext);
                // AccessTokenViewModel posts "0" on any failure, so a failed sign-in also ends up here.
                if (accessToken.equalsIgnoreCase("0")) {

                    Intent intent = new Intent(SplashScreen.this, EULA.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    CryptoHelper helper = new CryptoHelper();

                    helper.encryptAndStore(accessToken, appContext);
                    appPreferences.setCacheTime(System.currentTimeMillis());

                    loadDataFor(accessToken);
                }
            }
        });
    }

    /**
     * The task runs on the serial executor, so a second call waits for the first to finish.
     * onResult runs on the main thread with the body or "0".
     */
    private void fetchQrlInfo(String accessToken) {
        QrlInfoTask task = new QrlInfoTask(new StringResultListener() {
            @Override
            public void onStarted() {
                progressBar = findProgressBar(SplashScreen.this);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResult(String result) {
                // When the result is "0", the JSONObject parse throws and parseAndSaveResponse
                // moves on to the next screen with nothing saved.
                parseAndSaveResponse(result);
            }
        }, getApplication());
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, accessToken);
    }

    /**
     * Counts the characters that are ASCII digits and compares the count with the length. An empty
     * string therefore returns true.
     */
    private boolean isAllDigits(String string) {
        char[] allowedCharacters = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

        char[] chars = string.toCharArray();
        int k = 0;
        // The counter is a short, so a string longer than 32767 digits wraps the count and returns
        // false.
        short digitCount = 0;
        while (k < (chars.length)) {
            char c = chars[k];
            for (int j = 0; j < allowedCharacters.length; j++) {
                if (c == allowedCharacters[j]) {
                    digitCount++;
                }
            }

            k++;
        }

        if (digitCount == string.length()) {
            return true;
        }
        return false;
    }

    /**
     * Chooses between a network token refresh and the stored encrypted value. A cache time of 0
     * always triggers a refresh.
     */
    private void loadInitialData() {
        AppPreferences appPreferences = new AppPreferences(appContext);
        long cacheTime = appPreferences.getCacheTime();
        // re-fetch when the cached value is older than one hour
        if (System.currentTimeMillis() - cacheTime > 1 * 60 * 60 * 1000) {
            observeEulaStatus();
        } else {
            CryptoHelper helper = new CryptoHelper();

            String prefKey = helper.decryptStoredValue(appContext);
            loadDataFor(prefKey);
        }
    }

    /**
     * Fills this activity's view model; QRLHomeActivity has its own and reads the selection from
     * the extras. The argument detailsFragment is never used.
     */
    private void openQrlHome(Fragment detailsFragment, long productId, String productName, String imageUrl) {
        //Setting required datas in selectionViewModel
        selectionViewModel.setImageUrl(imageUrl);
        selectionViewModel.setProductName(productName);
        selectionViewModel.setSelectedId(productId);
        //Launch the activity
        Intent intent = new Intent(this, QRLHomeActivity.class);
        intent.putExtra("productName", productName);
        intent.putExtra("url", imageUrl);
        intent.putExtra("screen", "SEARCH");
        intent.putExtra("productId", productId);
        startActivity(intent);
        finish();

    }

    private void loadDataFor(String accessToken) {
        fetchQrlInfo(accessToken);
    }

    /**
     * Called once the response is handled, saved or not. With no launch URI it goes to the EULA
     * screen, which clears the activities above it.
     */
    private void proceedToNextScreen() {
        if (launchUri != null) {
            // Concatenating with "" turns the Uri into its string form.
            handleScannedUrl(launchUri + "");
        } else {
            Intent intent = new Intent(this, EULA.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Each array is optional. A missing key skips only that section, but any malformed entry
     * aborts everything still left to run, and the next screen opens.
     */
    private void parseAndSaveResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response.toString());
            JSONArray products = null;
            JSONArray videos = null;
            JSONArray documents = null;
            JSONArray categorys = null;
            JSONArray errors = null;

            if (jsonObject.has("productlocale")) {
                products = jsonObject.getJSONArray("productlocale");
            }
            if (jsonObject.has("videos")) {
                videos = jsonObject.getJSONArray("videos");
            }
            if (jsonObject.has("document")) {
                documents = jsonObject.getJSONArray("document");
            }
            if (jsonObject.has("category")) {
                categorys = jsonObject.getJSONArray("category");
            }
            if (jsonObject.has("errorCode")) {
                errors = jsonObject.getJSONArray("errorCode");
            }

            // Only active categories are stored. Inactive entries are read but dropped.
            if (categorys != null) {
                ArrayList<Setting> categoryList = new ArrayList<>();
                for (int i = 0; i < categorys.length(); i++) {
                    Setting category = new Setting();

                    JSONObject entry = categorys.getJSONObject(i);
                    int catId = entry.getInt("categoryID");
                    String catName = entry.getString("title");
                    String imageUrl = entry.getString("thumbnailURL");
                    boolean isActive = entry.getBoolean("isActive");

                    if (isActive) {
                        category.setCreatedAt(catId);
                        category.setLabel(catName);
                        category.setValue(imageUrl);

                        categoryList.add(category);
                    }
                }
                saveCategories(categoryList);
            }

            long start = System.currentTimeMillis();

            if (products != null) {
                // Documents are saved only when the array is non-empty. Products, videos and
                // errors are saved even when empty.
                saveProducts(products);
            }
            if (documents != null && documents.length() > 0) {
                saveDocuments(documents);
            }
            if (videos != null) {
                saveVideos(videos);
            }

            // proceedToNextScreen is reached through saveErrorCodes, directly when the response
            // has no errorCode array, or below when the download failed ("0") or the response
            // does not parse.
            if (errors != null) {
                saveErrorCodes(errors);
            } else {
                proceedToNextScreen();
            }

        } catch (JSONException ex) {
            proceedToNextScreen();
        } catch (Exception ex) {
            String message = ex.getMessage();
            String errorMsg = message;
        }

    }

    private void saveCategories(ArrayList<Setting> categories) {
        AppRepository appRepository = new AppRepository(getApplication());
        appRepository.saveSettings(categories);
    }

    /**
     * One bad entry throws inside the loop, and then no document from this batch is saved.
     */
    private void saveDocuments(JSONArray documents) {
        long start = System.currentTimeMillis();
        try {

            ArrayList<Document> documentArrayList = new ArrayList<>();
            for (int i = 0; i < documents.length(); i++) {
                JSONObject entry = documents.getJSONObject(i);
                int docId = entry.getInt("documentID");
                String desc = entry.getString("description");
                String title = entry.getString("title");
                title = entry.getString("title");
                String path = entry.getString("documentPath");
                int productId = entry.getInt("productID");
                long publishedDate = entry.getLong("publishedDate");
                boolean isActive = entry.getBoolean("isActive");
                Document document = new Document();

                document.setModifiedAt(docId);
                document.setTitle(desc);
                document.setFileName(title);
                document.setPinned(isActive);
                document.setOwner(path);
                document.setUrl("Document");
                document.setCreatedAt(productId);
                document.setDueDate(new Date(publishedDate));
                // The path is lowercased before the match, so the check ignores case. filesPath
                // itself is already lowercase.
                if (path.toLowerCase().contains(filesPath)) {
                    document.setArchived(true);
                } else
                    document.setArchived(false);

                documentArrayList.add(document);
            }
            AppRepository appRepository = new AppRepository(getApplication());
            appRepository.saveDocuments(documentArrayList);
        } catch (Exception ex) {

            String errorMsg = ex.getMessage();
        }
        long end = System.currentTimeMillis();
    }

    /**
     * Unlike the other save methods, this one always moves on to the next screen, even when
     * parsing fails.
     */
    private void saveErrorCodes(JSONArray errors) {

        long start = System.currentTimeMillis();
        try {

            ArrayList<Profile> errorArrayList = new ArrayList<>();
            for (int i = 0; i < errors.length(); i++) {
                Profile errorCode = new Profile();
                JSONObject entry = errors.getJSONObject(i);
                String errorMessageID = entry.getString("messageID");
                String recommendedResponseAction = entry.getString("recommendedResponseAction");
                String message = entry.getString("message");
                String errorCodeID = entry.getString("errorCodeID");
                String severity = entry.getString("severity");
                String detailedDescription = entry.getString("detailedDescription");

                errorCode.setLastName(detailedDescription);
                errorCode.setAddress(errorCodeID);
                errorCode.setPhone(message);
                errorCode.setFirstName(errorMessageID);
                errorCode.setCity(recommendedResponseAction);
                errorCode.setCountry(severity);

                errorArrayList.add(errorCode);
            }
            ProfileRepository profileRepository = new ProfileRepository(getApplication());
            profileRepository.saveProfiles(errorArrayList);

        } catch (Exception ex) {

            String errorMsg = ex.getMessage();
        }
        long end = System.currentTimeMillis();
        proceedToNextScreen();
    }

    /**
     * The relatedProduct array must be present, or the whole batch is lost, although its value is
     * never stored. isDeleted is read but ignored as well.
     */
    private void saveProducts(JSONArray products) {
        long start = System.currentTimeMillis();
        ArrayList<Transfer> productArrayList = new ArrayList<>();
        try {

            for (int i = 0; i < products.length(); i++) {
                JSONObject entry = products.getJSONObject(i);
                boolean isActive = entry.getBoolean("isActive");
                boolean isDeleted = entry.getBoolean("isDeleted");
                int productId = entry.getInt("productID");
                String productName = entry.getString("name");
                String imageURL = entry.getString("thumbnailURL");
                JSONArray relatedproduct = entry.getJSONArray("relatedProduct");
                int categoryId = entry.getInt("categoryID");
                Transfer product = new Transfer();
                product.setTargetId(productId);
                product.setCode(productName);
                product.setFee(categoryId);
                product.setCurrency(imageURL);
                product.setReversed(isActive);
                product.setReference("Product");
                productArrayList.add(product);
            }
            AppRepository appRepository = new AppRepository(getApplication());
            appRepository.saveTransfers(productArrayList);

        } catch (Exception ex) {

        }
        long end = System.currentTimeMillis();
    }

    private void saveVideos(JSONArray videos) {
        long start = System.currentTimeMillis();
        ArrayList<Invoice> videoArrayList = new ArrayList<>();
        try {

            for (int i = 0; i < videos.length(); i++) {
                JSONObject entry = videos.getJSONObject(i);
                String videoName = entry.getString("title");
                videoName = entry.getString("title");
                String imageURL = entry.getString("thumbnailURL");
                String videoUrl = entry.getString("guid");
                long productID = entry.getLong("productID");
                String description = entry.getString("description");
                int videoId = entry.getInt("videoID");
                boolean isActive = entry.getBoolean("isActive");
                long publishedDate = entry.getLong("publishedDate");
                // Videos without old_Guid get "0".
                String old_Guid = "0";
                if(entry.has("old_Guid"))
                    old_Guid = entry.getString("old_Guid");

                Invoice video = new Invoice();
                video.setTax(videoId);
                video.setCustomer(videoName);
                video.setReference(videoUrl);
                video.setTag(imageURL);
                video.setIssuedAt(new Date(publishedDate));
                video.setDiscount(productID);
                video.setLabel(description);
                video.setComment(old_Guid);
                video.setVoided(isActive);
                video.setCurrency("Video");

                videoArrayList.add(video);
            }
            AppRepository appRepository = new AppRepository(getApplication());
            appRepository.saveInvoices(videoArrayList);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        long end = System.currentTimeMillis();
    }

    /**
     * Routes by substring checks in this order: the error string, ComingSoon, video, product
     * overview, then the files path. The first match wins.
     */
    private void handleScannedUrl(String qrlUrl) {
        String pageUrl = "";

        if (qrlUrl.equalsIgnoreCase(errorValue)) {
            Dialog dialog = createConnectionErrorDialog(SplashScreen.this);
            dialog.show();
        } else if (qrlUrl.contains(comingSoonKey)) {
            // The + 1 skips only the leading "C". tokens[0] is then the rest of "ComingSoon", so
            // the category and product come from the next two segments; a link with only a
            // category has no product part.
            String subUrl = qrlUrl.substring(qrlUrl.indexOf("ComingSoon/") + 1);
            String[] tokens = subUrl.split(separator);
            String category = tokens[1];
            String productName = tokens.length > 2 ? tokens[2] : null;

            Intent comingSoonIntent = new Intent(SplashScreen.this, ProductComingSoon.class);
            comingSoonIntent.putExtra(categoryExtra, category);
            comingSoonIntent.putExtra(productExtra, productName);
            startActivity(comingSoonIntent);
            finish();
        } else if ((qrlUrl.toLowerCase().contains("search/videoplay")) || (qrlUrl.toLowerCase().contains("productvideo"))) {
            if (qrlUrl.toLowerCase().contains("search/videoplay")) {
                // "videoplay/" is 10 characters long, so this keeps everything after it. The
                // search ignores case.
                qrlUrl = qrlUrl.substring(qrlUrl.toLowerCase().indexOf("videoplay/") + 10);
            } else if (qrlUrl.toLowerCase().contains("productvideo")) {
                // "productVideo/" is 13 characters long. The search here is case-sensitive while
                // the branch test is not, so another casing gives indexOf -1 and the cut starts at
                // 12.
                qrlUrl = qrlUrl.substring(qrlUrl.indexOf("productVideo/") + 13);
            }
            Intent videoIntent = new Intent(SplashScreen.this, VideoPlayerFullScreen.class);
            videoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            videoIntent.putExtra("PRE_SCREEN", "SCAN");
            videoIntent.putExtra("VideoURL", qrlUrl);
            videoIntent.putExtra("videoName", "..");
            videoIntent.putExtra("Video_ID", "aaa");
            startActivity(videoIntent);
        } else if (qrlUrl.toLowerCase().contains("product/overview")) {
            if (qrlUrl.toLowerCase().contains("product/overview")) {
                // Keeps the last path segment as the product id.
                qrlUrl = qrlUrl.substring(qrlUrl.toLowerCase().lastIndexOf("/") + 1);
            }
            if (qrlUrl.length() > 0) {
                // Anything other than digits, including trailing whitespace, fails here, so the
                // trim on parse has no effect. A very long digit string passes the check but
                // overflows Long.parseLong.
                isNumericUrl = isAllDigits(qrlUrl.toString());
                boolean isNum = isAllDigits(qrlUrl.toString());
                if (isNumericUrl) {
                    long productId = Long.parseLong(qrlUrl.trim());
                    DatabaseViewModel viewModel = ViewModelProviders.of(this).get(DatabaseViewModel.class);
                    viewModel.getSystemDetail(productId).observe(this, new Observer<Transfer>() {
                        @Override
                        public void onChanged(Transfer product) {
                            // An id with no stored product is a link to nothing, as a bad id is.
                            if (product == null) {
                                createInvalidUrlDialog(1, "", SplashScreen.this).show();
                                return;
                            }

                            // The stored product model reuses its fields: the currency holds the
                            // image URL and the code holds the name.
                            String imageUrl = product.getCurrency();
                            String productName = product.getCode();
                            long productId = product.getTargetId();
                            ProductDetailsFragment detailsFragment = new ProductDetailsFragment();

                            openQrlHome(detailsFragment, productId, productName, imageUrl);
                        }
                    });
                } else {
                    Dialog dialog = createInvalidUrlDialog(1, qrlUrl, this);
                    dialog.show();
                }
            } else {
                Dialog dialog = createInvalidUrlDialog(1, qrlUrl, this);
                dialog.show();
            }

        } else if (qrlUrl.toLowerCase().contains(filesPath)) {
            String urlPath ="";
            if (qrlUrl.contains(Character.toString('\"')))
            {
                // If the string contains a quote anywhere, the first and last characters are both
                // dropped. Otherwise only the first is dropped.
                urlPath = qrlUrl.substring(1, qrlUrl.length() - 1);
            } else {
                urlPath = qrlUrl.substring(1, qrlUrl.length());
            }

            // Cuts the path from "/files" onward, ignoring case. This is always found, because the
            // branch matched "/files/en-us".
            urlPath = urlPath.substring(urlPath.toLowerCase().indexOf("/files"));
            StringBuilder stringBuilder = new StringBuilder();

            if (urlPath.contains(encodedSpace)) {
                // Only %20 is decoded. Other percent escapes stay as they are.
                urlPath = urlPath.replace(encodedSpace, " ");
            }
            pageUrl = "https://qrl.vendor.example/" + urlPath;



            FlurryAgent.Builder analyticsBuilder = new FlurryAgent.Builder();
            analyticsBuilder.withLogEnabled(true);
            analyticsBuilder.build(this, "YOUR_ANALYTICS_API_KEY");

            // append text to existing text
            HashMap hitMap = new HashMap<String, String>();
            // Both appended parts are empty, so the logged value is always " : ".
            stringBuilder.append("").append(" : ").append("");
            hitMap.put(documentKey, stringBuilder.toString());
            FlurryAgent.logEvent(documentKey, hitMap, true);



            Intent webIntent = new Intent(SplashScreen.this, QRLWebActivity_ScanCode.class);
            webIntent.putExtra(preScreenExtra, "SCAN");
            webIntent.putExtra("_url_to_view", pageUrl);
            startActivity(webIntent);
        }
    }

    /**
     * Written only by handleScannedUrl.
     */
    private boolean isNumericUrl = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplication();
        // Phones are locked to portrait. Tablets can rotate.
        isTablet = getResources().getBoolean(R.bool.isTab);
        if (!isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        selectionViewModel = ViewModelProviders.of(this).get(SearchSelectionViewModel.class);

        AppPreferences appPreferences = new AppPreferences(getApplicationContext());
        String languageCode = appPreferences.getLanguage();
        // The locale is applied before setContentView so that the layout loads localized
        // resources.
        LocaleHelper.setLanguage(getApplicationContext(), languageCode);

        // A self-test failure is logged and startup carries on.
        try {
            CryptoHelper helper = new CryptoHelper();
            helper.selfTest();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        setContentView(R.layout.splash_screen);
        FlurryAgent.Builder analyticsBuilder = new FlurryAgent.Builder();
        analyticsBuilder.withLogEnabled(true);
        analyticsBuilder.build(this, "YOUR_ANALYTICS_API_KEY");
        SdkInitializer.initSdk(appContext);
        // Holds the deep-link URI when the app is opened from a scanned link, and null otherwise.
        launchUri = getIntent().getData();

        accessTokenViewModel = ViewModelProviders.of(this).get(AccessTokenViewModel.class);

        loadInitialData();
    }


    /**
     * The dialog cannot be cancelled, and its button closes the splash activity.
     */
    public Dialog createConnectionErrorDialog(final Context context) {

        final Dialog dialog = new Dialog(context);
        final LayoutInflater inflater = LayoutInflater.from(context);
        @SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.error_connection, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        TextView dialogBtn = (TextView) dialog.findViewById(R.id.dialogbtn_error);
        dialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashScreen.this.finish();
            }
        });
        return dialog;
    }

    public Dialog createInvalidUrlDialog(int mediaType, String url, final Context context) {

        final Dialog dialog = new Dialog(context);
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View dialogView = inflater.inflate(R.layout.error_dialog, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);

        TextView errorTv = (TextView) dialog.findViewById(R.id.invelid_qrcode_tv);
        String errorMessage = getResources().getString(R.string.invelid_url);
        errorTv.setText(errorMessage);


        TextView dialogBtn = (TextView) dialog.findViewById(R.id.dialogbtn_error);
        // back to calling activity
        dialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashScreen.this.finish();
            }
        });
        return dialog;
    }

    /**
     * The context argument is ignored, and the bar is looked up in this activity's layout.
     */
    public ProgressBar findProgressBar(Context context) {
        return findViewById(R.id.progressBar);
    }


}
