package com.selnenia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.selnenia.db.QrlDatabase;
import com.selnenia.ui.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * The start command (README): starts the stand-in server, launches SplashScreen under
 * Robolectric as the launcher does, follows it to the screen it reaches and prints that screen's
 * name and texts. Not part of the test suite; run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer.ensureStarted();
        // Started with the launcher's MAIN/LAUNCHER intent, so SplashScreen begins as it would
        // from the home screen.
        Activity screen = Robolectric.buildActivity(SplashScreen.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Only one hop is followed; a screen started by the reached screen is not opened in turn.
        screen = follow(screen);
        System.out.println("Screen reached: " + screen.getClass().getName());
        for (String text : texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        System.out.println("Stored rows (category, product, document, video, errorCode): " + counts(screen));
    }

    /** The rows stored in the catalogue's tables. */
    public static java.util.List<Integer> counts(Activity activity) {
        SupportSQLiteDatabase db = QrlDatabase.getDatabase(activity.getApplication()).getOpenHelper().getReadableDatabase();
        java.util.List<Integer> counts = new java.util.ArrayList<>();
        for (String table : new String[]{"category", "product", "document", "video", "errorCode"}) {
            // COUNT(*) always yields exactly one row, so moveToFirst lands on it even for an empty
            // table.
            try (Cursor count = db.query("SELECT COUNT(*) FROM " + table)) {
                count.moveToFirst();
                counts.add(count.getInt(0));
            }
        }
        return counts;
    }

    /** Runs the main looper until the activity starts another one, then starts that one. */
    public static Activity follow(Activity from) throws Exception {
        Intent next = null;
        // Polls up to 600 times at 50 ms, about 30 seconds, running the main looper each round so
        // that posted work and callbacks can finish.
        for (int i = 0; i < 600 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(from).getNextStartedActivity();
        }
        // No screen was started in time, so the splash screen itself is the one reported.
        if (next == null) {
            return from;
        }
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The texts of the shown TextViews (buttons included), in layout order. */
    public static java.util.List<String> texts(View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are skipped. Buttons extend TextView, so their labels are included.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
