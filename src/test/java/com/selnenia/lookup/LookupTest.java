package com.selnenia.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.favorites.ProductDetailsFragment;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.selnenia.db.QrlDatabase;
import com.selnenia.db.dao2.AppRepository;
import com.selnenia.db.dao2.LedgerRepository;
import com.selnenia.db.dao2.ProfileRepository;
import com.selnenia.db.model.Account;
import com.selnenia.db.model.Profile;
import com.selnenia.db.model.Transfer;
import com.selnenia.db.viewmodel.DatabaseViewModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selnenia.qrcode.QRLHomeActivity;
import com.selnenia.qrcode.QRLWebActivity_ScanCode;
import com.selnenia.qrcode.R;
import com.selnenia.tablet.SearchSelectionViewModel;
import com.selnenia.ui.ProductComingSoon;
import com.selnenia.whereisservicetag.WhereIsMyServiceTagNew;
import com.selnenia.whereisservicetag.WhereisMyServiceTag;

import org.junit.Before;
import app.favorites.CatalogueData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * The lookup tab (LookUpFragmentNew) in a plain activity with the home screen's container, against
 * the stand-in server (asset API, token) and the app's database.
 */
@RunWith(RobolectricTestRunner.class)
public class LookupTest {
    private FragmentActivity activity;
    private LookUpFragmentNew lookUp;

    @Before
    public void setUp() throws Exception {
        CatalogueData.freshDatabase();
        StandInServer.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        Transfer product = new Transfer();
        product.setTargetId(1001);
        product.setCode("Rack Server RS-740");
        product.setCurrency("https://qrl.vendor.example/images/rs740.png");
        ArrayList<Transfer> products = new ArrayList<>();
        products.add(product);
        new AppRepository(app).saveTransfers(products);

        // home's look-up tab
        activity = Robolectric.setupActivity(QRLHomeActivity.class);
        ((BottomNavigationView) activity.findViewById(R.id.navigation1)).setSelectedItemId(R.id.action_item3);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        lookUp = (LookUpFragmentNew) activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }


    @Test
    public void scannedProductOverviewLinkOpensThatProduct() {
        scan("https://qrl.vendor.example/product/overview/1001");
        waitFor(() -> shown() instanceof ProductDetailsFragment);
        SearchSelectionViewModel selection = ViewModelProviders.of(activity).get(SearchSelectionViewModel.class);
        assertEquals(1001, selection.getSelectedId());
        assertEquals("Rack Server RS-740", selection.getProductName());
    }

    @Test
    public void scannedServiceTagShortLinkShowsItsAssetAndComponents() {
        // a short link: UrlRedirectTask reads where it points (the tag's configuration page)
        scan("https://vendor.example/qrl/abc1234");
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fav_product_view_test) != null);
        assertAssetShown(activity.getSupportFragmentManager().findFragmentById(R.id.fav_product_view_test));
    }

    @Test
    public void scannedUnknownServiceTagShowsTheErrorDialog() {
        scan("https://qrl.vendor.example/servicetag/configuration/QQQ9999");
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialogbtn_error) != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void scannedProductLinkWithoutANumberShowsTheInvalidCodeMessage() {
        scan("https://qrl.vendor.example/product/overview/abc");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.invalid_qr_code),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.invelid_qrcode_tv));
    }

    @Test
    public void twoServiceTagFetchesOnOneWorkerThreadBothSucceed() throws Exception {
        scan("https://qrl.vendor.example/servicetag/configuration/ABC1234");
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fav_product_view_test) != null);
        // AsyncTask reuses its pool threads: a later fetch may run where an earlier one ran
        LookUpQRCode scanner = lookUp.qrCodeFragment;
        ExecutorService worker = Executors.newSingleThreadExecutor();
        for (int i = 0; i < 2; i++) {
            assertTrue(worker.submit(() -> scanner.new ServiceTagFetchTask(null, activity).doInBackground("ABC1234")).get());
        }
        worker.shutdown();
    }

    @Test
    public void typedServiceTagShowsItsAssetAndComponents() {
        submitServiceTag("ABC1234");
        waitFor(() -> shown() instanceof ServiceTagResultFragment);
        assertAssetShown(shown());
    }

    @Test
    public void wrongLengthOrUnknownServiceTagShowsTheErrorMessage() {
        submitServiceTag("ABC12");
        assertEquals(View.VISIBLE, lookUp.serviceTagFragment.errorLayout.getVisibility());

        lookUp.serviceTagFragment.errorLayout.setVisibility(View.GONE);
        submitServiceTag("QQQ9999");
        waitFor(() -> lookUp.serviceTagFragment.errorLayout.getVisibility() == View.VISIBLE);
        assertFalse(shown() instanceof ServiceTagResultFragment);
    }

    @Test
    public void favouriteToggleStoresAndClearsTheTag() {
        submitServiceTag("ABC1234");
        waitFor(() -> shown() instanceof ServiceTagResultFragment);
        View favourite = shown().getView().findViewById(R.id.fav_img_layout);
        DatabaseViewModel db = ViewModelProviders.of(activity).get(DatabaseViewModel.class);

        favourite.performClick();
        waitFor(() -> storedActive(db, true));
        waitFor(() -> ((ServiceTagResultFragment) shown()).isFavorite);
        favourite.performClick();
        waitFor(() -> storedActive(db, false));
    }

    @Test
    public void storedErrorCodeShowsItsFieldsAndUnknownOneTheMessage() {
        Profile code = new Profile();
        code.setFirstName("TMP0120");
        code.setAddress("2");
        code.setPhone("The system inlet temperature is above the warning threshold.");
        code.setLastName("Ambient temperature is too high or airflow is blocked.");
        code.setCity("Reseat the fan. Check the air flow.");
        code.setCountry("Warning");
        ArrayList<Profile> codes = new ArrayList<>();
        codes.add(code);
        new ProfileRepository(RuntimeEnvironment.getApplication()).saveProfiles(codes);
        TabLayout tabs = lookUp.getView().findViewById(R.id.tab_layout);
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        ErrorCodeFragment errorCodes = lookUp.errorCodeFragment;

        errorCodes.errorCodeInput.setText("xyz0000");
        errorCodes.searchButton.performClick();
        waitFor(() -> errorCodes.errorLayout.getVisibility() == View.VISIBLE);

        errorCodes.errorCodeInput.setText("tmp0120");
        errorCodes.searchButton.performClick();
        waitFor(() -> shown() instanceof ErrorCodeResultFragment);
        View result = shown().getView();
        assertEquals("2", text(result, R.id.tv_error_code));
        assertEquals("Warning", text(result, R.id.tv_severty));
        assertEquals("The system inlet temperature is above the warning threshold.", text(result, R.id.tv_Message));
        assertEquals("Reseat the fan\n Check the air flow", text(result, R.id.tv_recom_action));
    }

    @Test
    public void whereIsMyServiceTagScreensOpenFromBothTabs() {
        lookUp.qrCodeFragment.whereIsServiceTagButton.performClick();
        Intent old = shadowOf(activity).getNextStartedActivity();
        assertEquals(WhereisMyServiceTag.class.getName(), old.getComponent().getClassName());
        WhereisMyServiceTag pages = Robolectric.buildActivity(WhereisMyServiceTag.class, old).setup().get();
        assertEquals(3, ((ViewPager) pages.findViewById(R.id.viewpager)).getAdapter().getCount());

        lookUp.serviceTagFragment.whereIsLink.performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(WhereIsMyServiceTagNew.class.getName(), help.getComponent().getClassName());
        Robolectric.buildActivity(WhereIsMyServiceTagNew.class, help).setup();
    }

    @Test
    public void errorCodeResultWithoutArgumentsShowsNoDetails() {
        ErrorCodeResultFragment result = new ErrorCodeResultFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, result).commitNow();
        assertEquals("", text(result.getView(), R.id.tv_error_code));
    }

    @Test
    public void scannedShortComingSoonAndRelativeDocumentLinksOpenTheirScreens() {
        scan("https://qrl.vendor.example/ComingSoon/laptops");
        assertEquals("laptops", started(ProductComingSoon.class).getStringExtra("CATEGORY"));

        // a short link whose redirect gives the document's path only
        scan("https://vendor.example/qrl/manual502");
        assertEquals("https://qrl.vendor.example//files/en-us/rs740_owners_manual.pdf",
                started(QRLWebActivity_ScanCode.class).getStringExtra("_url_to_view"));
    }

    @Test
    public void scannedProductOpensOnceAndAnUnknownOneShowsTheInvalidCodeMessage() throws Exception {
        scan("https://qrl.vendor.example/product/overview/1001");
        waitFor(() -> shown() instanceof ProductDetailsFragment);
        // a bookmark changes the product's row; back then leaves the product
        new LedgerRepository(RuntimeEnvironment.getApplication()).setTransferEnabled(1001, true);
        activity.getSupportFragmentManager().popBackStack();
        waitFor(() -> shown() instanceof LookUpFragmentNew);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(shown() instanceof LookUpFragmentNew);

        scan("https://qrl.vendor.example/product/overview/9999");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.invalid_qr_code),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.invelid_qrcode_tv));
    }

    @Test
    public void aLaterScanDoesNotFetchTheEarlierTagAgain() throws Exception {
        LookUpQRCode scanner = page(LookUpQRCode.class);
        scan("https://qrl.vendor.example/servicetag/configuration/QQQ9999");
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialogbtn_error) != null);
        ShadowDialog.getLatestDialog().dismiss();
        String firstToken = scanner.accessToken;

        scan("https://qrl.vendor.example/servicetag/configuration/ABC1234");
        // the scan asks for a new token; once it is handed out, the fetches it starts are run
        waitFor(() -> !firstToken.equals(scanner.accessToken));
        CountDownLatch fetched = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown);
        assertTrue(fetched.await(20, TimeUnit.SECONDS));
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fav_product_view_test) != null);
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialogbtn_error));
    }

    @Test
    public void aSecondTypedTagShowsOnlyItsOwnComponentsAndDays() throws Exception {
        CatalogueData.product(2001, 1, "Storage Array SA-4012");
        submitServiceTag("ABC1234");
        waitFor(() -> shown() instanceof ServiceTagResultFragment);
        assertAssetShown(shown());
        shown().getView().findViewById(R.id.close_btn).performClick();
        waitFor(() -> shown() instanceof LookUpFragmentNew);

        // its asset has no components
        submitServiceTag("LMN0001");
        waitFor(() -> shown() instanceof ServiceTagResultFragment);
        View second = shown().getView();
        waitFor(() -> text(second, R.id.tv4).startsWith("LMN0001"));
        assertEquals(0, ((RecyclerView) second.findViewById(R.id.rvProductDetails)).getAdapter().getItemCount());
        second.findViewById(R.id.close_btn).performClick();
        waitFor(() -> shown() instanceof LookUpFragmentNew);

        // its asset has no remaining days
        submitServiceTag("XYZ5678");
        waitFor(() -> shown() instanceof ServiceTagResultFragment);
        assertNull(ViewModelProviders.of(activity).get(AssetViewModel.class).getDaysRemaining());
    }

    @Test
    public void incompleteAssetShowsTheErrorMessage() {
        submitServiceTag("NOP0000");
        waitFor(() -> page(LookUpServiceTag.class).errorLayout.getVisibility() == View.VISIBLE);
        assertFalse(page(LookUpServiceTag.class).loadingDialog.isShowing());
        assertFalse(shown() instanceof ServiceTagResultFragment);
    }

    @Test
    public void refusedSignInClosesTheLoadingDialogAndShowsTheErrorMessage() {
        StandInServer.ensureStarted().refuseSignIn(true);
        try {
            submitServiceTag("ABC1234");
            waitFor(() -> !page(LookUpServiceTag.class).loadingDialog.isShowing());
            assertEquals(View.VISIBLE, page(LookUpServiceTag.class).errorLayout.getVisibility());
        } finally {
            StandInServer.ensureStarted().refuseSignIn(false);
        }
    }

    private void scan(String text) {
        page(LookUpQRCode.class).handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
    }

    private void submitServiceTag(String tag) {
        ((TabLayout) lookUp.getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = page(LookUpServiceTag.class).serviceTagInput;
        input.setText(tag);
        page(LookUpServiceTag.class).submitButton.performClick();
    }

    /** The pager's page of that type (the one it shows again after a result screen is closed). */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment page : lookUp.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return type.cast(page);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The next screen of that class started (the camera's permission request is started too). */
    private Intent started(Class<?> screen) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static void assertAssetShown(Fragment result) {
        View view = result.getView();
        waitFor(() -> text(view, R.id.tv4).startsWith("ABC1234"));
        assertEquals("US", text(view, R.id.tv_countryCode));
        assertEquals("2023-03-10", text(view, R.id.tv_shipDate));
        assertEquals("420", text(view, R.id.tv_r_day));
        RecyclerView components = view.findViewById(R.id.rvProductDetails);
        assertEquals(2, components.getAdapter().getItemCount());
    }

    private static boolean storedActive(DatabaseViewModel db, boolean active) {
        List<Account>[] found = new List[1];
        db.searchAlerts("ABC1234").observeForever(l -> found[0] = l);
        shadowOf(Looper.getMainLooper()).idle();
        return found[0] != null && !found[0].isEmpty() && found[0].get(0).isActive() == active;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Runs the main looper while background work (tasks, Room, the stand-in) finishes. */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
