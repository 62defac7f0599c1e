/*
 * Robolectric tests of QRLHomeActivity's bottom navigation and of the screens its More tab opens.
 * Each test drives real views by clicking or selecting tab ids. It then reads the fragment in
 * R.id.frame_container, or the next intent the shadow recorded. Back presses are checked to return
 * to the dashboard tab (R.id.action_item1) rather than close home. That includes after a lifecycle
 * restart and after a second home instance opened on top has closed. @Before resets the catalogue
 * database so rows a test adds never reach another test.
 */
package com.selnenia.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selnenia.dashboard.FavoriteFragment;
import com.selnenia.lookup.LookUpFragmentNew;
import com.selnenia.search.QRLSearch;
import com.selnenia.ui.About;
import com.selnenia.ui.ContactDell;
import com.selnenia.ui.Language_setting;
import com.selnenia.ui.MoreFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.favorite.ui.FavoriteTabFragment;
import app.favorites.CatalogueData;
import app.favorites.CategoryFragment;
import app.favorites.ProductListFragment;
import standin.StandInServer;

/** Jobs 5 and 16: home's four tabs, and what each entry of the More tab starts. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Runs before every test, so the category 81 and product 8101 rows added below exist only in
     * the test that adds them.
     */
    @Before
    public void freshDatabase() throws Exception {
        CatalogueData.freshDatabase();
    }

    /**
     * Idles the main looper first so pending fragment transactions have committed; without that
     * the frame could still hold the previous tab's fragment when an assertion reads it.
     */
    private static Fragment shown(QRLHomeActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * Calls StandInServer.ensureStarted() before setupActivity, which takes the activity through
     * create, start, resume and visible. The tests that build home by hand call it in the same
     * order.
     */
    private static QRLHomeActivity home() {
        StandInServer.ensureStarted();
        return Robolectric.setupActivity(QRLHomeActivity.class);
    }

    @Test
    public void eachTabShowsItsFragment() {
        QRLHomeActivity home = home();
        BottomNavigationView navigation = home.findViewById(R.id.navigation1);
        // With no extras, home opens on the dashboard tab, which shows FavoriteFragment.
        assertTrue(shown(home) instanceof FavoriteFragment);
        navigation.setSelectedItemId(R.id.action_item2);
        assertTrue(shown(home) instanceof CategoryFragment);
        // Back from a tab other than the first selects action_item1 again instead of finishing the
        // activity.
        home.onBackPressed();
        assertEquals(R.id.action_item1, navigation.getSelectedItemId());
        assertTrue(shown(home) instanceof FavoriteFragment);
        navigation.setSelectedItemId(R.id.action_item3);
        assertTrue(shown(home) instanceof LookUpFragmentNew);
        navigation.setSelectedItemId(R.id.action_item4);
        assertTrue(shown(home) instanceof MoreFragment);
        // One back press from More reaches FavoriteFragment directly; it does not step back
        // through LookUpFragmentNew.
        home.onBackPressed();
        assertTrue(shown(home) instanceof FavoriteFragment);
    }

    @Test
    public void fromTheLanguageScreenHomeShowsMoreOnceAndBackStepsBackOneScreen() throws Exception {
        // Exactly one category with one product, so the wait below can look for a grid count of 1.
        CatalogueData.category(81, "Routers");
        CatalogueData.product(8101, 81, "Router A");
        StandInServer.ensureStarted();
        // The "screen" extra set to "LANG" makes home open on the More tab, as the next assertion
        // checks.
        Intent language = new Intent(RuntimeEnvironment.getApplication(), QRLHomeActivity.class).putExtra("screen", "LANG");
        ActivityController<QRLHomeActivity> controller = Robolectric.buildActivity(QRLHomeActivity.class, language).setup();
        QRLHomeActivity home = controller.get();
        BottomNavigationView navigation = home.findViewById(R.id.navigation1);
        assertTrue(shown(home) instanceof MoreFragment);

        navigation.setSelectedItemId(R.id.action_item2);
        shown(home);
        GridView grid = home.findViewById(R.id.recycler_view_category);
        // The category grid's adapter fills asynchronously, so the test polls until it exists and
        // holds the single Routers category.
        CatalogueData.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        // The row view is built from the adapter with no convertView, and its productCategory
        // child is clicked to open that category's product list.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.productCategory).performClick();
        assertTrue(shown(home) instanceof ProductListFragment);
        // Back first pops ProductListFragment to CategoryFragment, then a second back leaves the
        // tab for the dashboard; this is one screen per press.
        home.onBackPressed();
        assertTrue(shown(home) instanceof CategoryFragment);
        home.onBackPressed();
        assertEquals(R.id.action_item1, navigation.getSelectedItemId());
        assertTrue(shown(home) instanceof FavoriteFragment);

        // coming back to home keeps the dashboard tab
        controller.pause().stop().restart().start().resume();
        // The restart must not put home back on More, the tab its launch intent named.
        assertEquals(R.id.action_item1, navigation.getSelectedItemId());
        assertTrue(shown(home) instanceof FavoriteFragment);
    }

    @Test
    public void homeComesBackOnItsTabWhenASecondHomeOpenedFromSearchCloses() {
        StandInServer.ensureStarted();
        // The first home is left on the More tab (action_item4) and stopped, as it would be when
        // another activity covers it.
        ActivityController<QRLHomeActivity> first = Robolectric.buildActivity(QRLHomeActivity.class).setup();
        ((BottomNavigationView) first.get().findViewById(R.id.navigation1)).setSelectedItemId(R.id.action_item4);
        first.pause().stop();
        // a product found by search opens home again, on top, showing its details
        Intent product = new Intent(RuntimeEnvironment.getApplication(), QRLHomeActivity.class)
                .putExtra("screen", "SEARCH").putExtra("productName", "Router A").putExtra("productId", 8101L);
        // The SEARCH extras carry productName and productId 8101, so this second instance opens on
        // that product's details.
        ActivityController<QRLHomeActivity> second = Robolectric.buildActivity(QRLHomeActivity.class, product).setup();
        second.get().onBackPressed();
        second.pause().stop().destroy();

        // The first instance must still show the tab it was left on; the second instance's back
        // press and destruction must not change it.
        first.restart().start().resume();
        assertTrue(shown(first.get()) instanceof MoreFragment);
        first.get().onBackPressed();
        assertTrue(shown(first.get()) instanceof FavoriteFragment);
    }

    @Test
    public void eachMoreEntryStartsWhatItNames() {
        // All More entries are clicked on one instance. Each getNextStartedActivity call removes
        // the intent it returns, so each assertion sees only the intent from the click just before
        // it.
        QRLHomeActivity home = home();
        ((BottomNavigationView) home.findViewById(R.id.navigation1)).setSelectedItemId(R.id.action_item4);
        MoreFragment more = (MoreFragment) shown(home);
        // Fetched before the clicks and clicked last, after About has replaced the More screen, to
        // check that the bookmarks entry still switches the frame to FavoriteTabFragment.
        android.view.View bookmarks = more.getView().findViewById(R.id.layout_more_bookmarks);

        more.getView().findViewById(R.id.search).performClick();
        assertEquals(QRLSearch.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        more.getView().findViewById(R.id.layout_more_contact_dell).performClick();
        assertEquals(ContactDell.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        more.getView().findViewById(R.id.layout_more_language).performClick();
        Intent language = shadowOf(home).getNextStartedActivity();
        assertEquals(Language_setting.class.getName(), language.getComponent().getClassName());
        // The language entry also passes LANGUAGE_SCREEN as the string "1".
        assertEquals("1", language.getStringExtra("LANGUAGE_SCREEN"));

        // Registers an activity that handles SENDTO with a mailto scheme in the shadow package
        // manager, so an activity resolves for the feedback intent.
        IntentFilter mail = new IntentFilter(Intent.ACTION_SENDTO);
        mail.addDataScheme("mailto");
        mail.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName mailApp = new ComponentName("org.example.mail", "org.example.mail.Compose");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(mailApp);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(mailApp, mail);
        more.getView().findViewById(R.id.layout_more_feedback).performClick();
        Intent feedback = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        // The first EXTRA_EMAIL recipient must equal the feedback_mail_id string resource.
        assertEquals(home.getString(R.string.feedback_mail_id), feedback.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        more.getView().findViewById(R.id.layout_more_about).performClick();
        assertTrue(shown(home) instanceof About);
        bookmarks.performClick();
        assertTrue(shown(home) instanceof FavoriteTabFragment);
    }

    @Test
    public void contactScreenCallsAndOpensTheSupportPage() {
        // Telephony is enabled and CALL_PHONE granted before the contact screen is created.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ContactDell contact = Robolectric.setupActivity(ContactDell.class);
        contact.findViewById(R.id.call_button_small_business).performClick();
        Intent call = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:1-800-555-0100", call.getDataString());
        // the permission is held already: no request whose answer would dial a second time
        assertNull(shadowOf(contact).getLastRequestedPermission());

        // The hyperlink text view starts a view of the fixed support URL asserted below.
        contact.findViewById(R.id.tv_hyperlink).performClick();
        assertEquals("https://www.vendor.example/support/contents/category/Contact-Information",
                shadowOf(contact).getNextStartedActivity().getDataString());
    }
}
