/*
 * Starts the app through SplashScreen with a launcher intent or a deep link, and checks which
 * screen StartApp.follow reports next. The database is reset before each test, and the server's
 * sign-in refusal is cleared after each one. One test checks the rows stored on a first start and
 * that a second start downloads changes with the cached token. Another checks that a refused
 * cached token still reaches EULA, and the last maps each kind of link to its screen or dialog.
 */
package com.selnenia.ui;

import static com.selnenia.StartApp.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.selnenia.StartApp;
import com.selnenia.qrcode.QRLHomeActivity;
import com.selnenia.qrcode.QRLWebActivity_ScanCode;
import com.selnenia.qrcode.R;
import com.selnenia.search.VideoPlayerFullScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import app.favorites.ProductDetailsFragment;
import app.favorites.CatalogueData;
import app.util.CryptoHelper;
import standin.StandInServer;

/** Jobs 1 and 2: the launcher fills the database from the stand-in, then routes. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    private final StandInServer server = StandInServer.ensureStarted();
    @Before
    public void freshDatabase() throws Exception {
        CatalogueData.freshDatabase();
    }


    @After
    public void reset() throws Exception {
        // The server keeps its flags in one JVM-wide state that every Robolectric sandbox shares,
        // so a refusal left set here would reach the tests that follow.
        server.refuseSignIn(false);
    }

    static Activity start(String link) throws Exception {
        Intent intent = link == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        return follow(Robolectric.buildActivity(SplashScreen.class, intent).setup().get());
    }

    private static String storedDate(Activity activity) {
        // getAll().values().toString() prints every value in the file as a list, so it can be
        // compared even when nothing is stored yet.
        return activity.getSharedPreferences("SERVICE_REQUEST_PREF_NAME", 0).getAll().values().toString();
    }

    @Test
    public void firstStartFillsTheDatabaseAndASecondStartUsesTheCachedToken() throws Exception {
        Activity first = start(null);
        assertEquals(EULA.class, first.getClass());
        // the rows are stored in the background while EULA opens
        CatalogueData.waitFor(() -> StartApp.counts(first).toString().equals("[3, 4, 3, 2, 3]"));
        String firstDate = storedDate(first);

        // inside the hour no new token is asked for: a refusing sign-in changes nothing
        server.refuseSignIn(true);
        server.updateCatalogue("productlocale", "productID", 1002, "name", "Rack Server RS-640");
        Activity second = start(null);
        assertEquals(EULA.class, second.getClass());
        // The update is dated after every earlier entry, so the server's lastUpdatedOn rises, and
        // the stored date can differ only if the second download ran with the token cached before
        // sign-in was refused.
        assertNotEquals(firstDate, storedDate(second));
    }

    @Test
    public void aCatalogueThatRefusesTheCachedTokenStillLeadsToEula() throws Exception {
        new CryptoHelper().encryptAndStore("not-a-token", RuntimeEnvironment.getApplication());
        // With the cache time set to now, the invalid token is the one the catalogue request is
        // expected to carry, and the server answers 401 to it. Even so, the start must still end
        // at EULA.
        new AppPreferences(RuntimeEnvironment.getApplication()).setCacheTime(System.currentTimeMillis());
        assertEquals(EULA.class, start(null).getClass());
    }

    @Test
    public void eachLinkReachesItsScreen() throws Exception {
        assertEquals(ProductComingSoon.class, start("https://qrl.vendor.example/ComingSoon/Servers/rs900").getClass());
        assertEquals(ProductComingSoon.class, start("https://qrl.vendor.example/ComingSoon/Servers").getClass());

        Activity video = start("https://links.example//Search/VideoPlay/guid701");
        assertEquals(VideoPlayerFullScreen.class, video.getClass());
        assertEquals("guid701", video.getIntent().getStringExtra("VideoURL"));

        Activity home = start("https://qrl.vendor.example/product/overview/1001");
        assertEquals(QRLHomeActivity.class, home.getClass());
        assertTrue(((QRLHomeActivity) home).getSupportFragmentManager()
                .findFragmentById(R.id.frame_container) instanceof ProductDetailsFragment);

        // This splash is not followed, because an unknown product id must raise a dialog on it
        // instead, and the check is polled because the dialog appears later.
        Robolectric.buildActivity(SplashScreen.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://qrl.vendor.example/product/overview/9999"))).setup();
        CatalogueData.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        Activity document = start("https://qrl.vendor.example/files/en-us/rs740_owners_manual.html");
        assertEquals(QRLWebActivity_ScanCode.class, document.getClass());
        assertEquals("https://qrl.vendor.example//files/en-us/rs740_owners_manual.html",
                document.getIntent().getStringExtra("_url_to_view"));

        Activity splash = start("https://qrl.vendor.example/product/overview/rs740");
        // A non-numeric overview id must keep the splash open with the invalid-URL dialog, and the
        // dialog's error button then finishes the splash.
        assertEquals(SplashScreen.class, splash.getClass());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.invelid_url), ((TextView) dialog.findViewById(R.id.invelid_qrcode_tv)).getText().toString());
        dialog.findViewById(R.id.dialogbtn_error).performClick();
        assertTrue(splash.isFinishing());
    }
}
