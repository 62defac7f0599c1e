/*
 * Drives the first-launch screens under Robolectric by clicking their views and passing each
 * activity to StartApp.follow, whose result must be the screen started next. The tests cover
 * agreeing at the EULA and closing it instead, building a plain list row and a custom text view,
 * and picking a language that must be stored, applied to the configuration and shown on the home
 * screen's tabs.
 */
package com.selnenia.ui;

import static com.selnenia.StartApp.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selnenia.qrcode.QRLHomeActivity;
import com.selnenia.qrcode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import standin.StandInServer;

/** Jobs 3 and 4: the EULA gate and the language picker. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @Test
    public void agreeLeadsToLanguageThenHomeAndLaterStartsGoStraightHome() throws Exception {
        // ensureStarted starts the local HTTPS test server at most once per JVM and otherwise
        // returns the running handle, so any test that needs it can call it in any order.
        StandInServer.ensureStarted();
        EULA eula = Robolectric.setupActivity(EULA.class);
        eula.findViewById(R.id.agree).performClick();
        Activity language = follow(eula);
        assertEquals(Language_setting.class, language.getClass());
        language.findViewById(R.id.continueButton).performClick();
        assertEquals(QRLHomeActivity.class, follow(language).getClass());

        // A fresh EULA instance must see the agreement made above: it finishes during setup, and
        // its next started intent must name home, checked by class name because the shadow gives
        // back only the Intent.
        EULA later = Robolectric.setupActivity(EULA.class);
        assertTrue(later.isFinishing());
        assertEquals(QRLHomeActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPlainLanguageListAndATextViewWithoutAFontNameBuild() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RadioListAdapter plain = new RadioListAdapter(activity, new ArrayList<>(Arrays.asList("English")), false);
        // A null convertView makes the adapter build a new row, and the ListView is the parent the
        // row is laid out for.
        View row = plain.getView(0, null, new ListView(activity));
        assertEquals("English", ((TextView) row.findViewById(R.id.label)).getText().toString());
        // There is no assertion here, so this line passes as long as the constructor does not
        // throw with an attribute set that holds no attributes.
        new CustomFontTextView(activity, Robolectric.buildAttributeSet().build());
    }

    @Test
    public void closeShowsTheDialogAndEndsTheApp() {
        EULA eula = Robolectric.setupActivity(EULA.class);
        eula.findViewById(R.id.close_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // OK in the dialog must finish EULA, and because agree was never clicked, AppPreferences
        // must still report a first launch.
        dialog.findViewById(R.id.dialogbtn_ok).performClick();
        assertTrue(eula.isFinishing());
        assertTrue(new AppPreferences(eula).isFirstTimeLaunch());
    }

    @Test
    public void chosenLanguageIsSavedAppliedAndHomeReturnsToMoreInThatLanguage() throws Exception {
        StandInServer.ensureStarted();
        Activity picker = Robolectric.buildActivity(Language_setting.class,
                new Intent().putExtra("LANGUAGE_SCREEN", "1")).setup().get();
        ListView list = picker.findViewById(R.id.list_view);
        // Row index 1 is the second language, and clicking its label must store the code "es" at
        // once, before OK is pressed.
        list.getChildAt(1).findViewById(R.id.label).performClick();
        assertEquals("es", new AppPreferences(picker).getLanguage());

        picker.findViewById(R.id.okLayout).performClick();
        assertEquals("es", picker.getResources().getConfiguration().getLocales().get(0).getLanguage());
        Activity home = follow(picker);
        BottomNavigationView tabs = home.findViewById(R.id.navigation1);
        // The LANGUAGE_SCREEN extra must make home open on the fourth tab with MoreFragment, and
        // the escaped title checks that this tab's string now comes from the Spanish resources.
        assertEquals(R.id.action_item4, tabs.getSelectedItemId());
        assertEquals("M\u00e1s", tabs.getMenu().findItem(R.id.action_item4).getTitle().toString());
        assertTrue(((QRLHomeActivity) home).getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof MoreFragment);
    }
}
