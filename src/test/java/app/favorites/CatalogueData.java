/*
 * Shared test helpers. They reset the database singleton and insert categories, products, videos,
 * documents and settings through the app's DAOs on a worker thread. They also read a row's
 * bookmark column, host a fragment inside the home activity, and collect the texts of a list's
 * laid-out rows. waitFor pumps the main looper and polls, so background Room queries and their
 * LiveData can reach the views before a test asserts.
 */
package app.favorites;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.selnenia.db.QrlDatabase;
import com.selnenia.db.model.Document;
import com.selnenia.db.model.Invoice;
import com.selnenia.db.model.Setting;
import com.selnenia.db.model.Transfer;
import com.selnenia.qrcode.QRLHomeActivity;
import com.selnenia.qrcode.R;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: rows stored through the app's DAOs, a host activity, and waiting for LiveData. */
public class CatalogueData {
    /** QrlDatabase keeps one instance per process, but each test has a new app and data folder. */
    public static void freshDatabase() throws Exception {
        java.lang.reflect.Field instance = QrlDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        // An open instance is closed before the field is cleared, so the next db() call builds a
        // new database.
        if (instance.get(null) != null) {
            ((QrlDatabase) instance.get(null)).close();
        }
        instance.set(null, null);
    }

    public static QrlDatabase db() {
        // Builds the database lazily for the current test's application after freshDatabase
        // cleared it.
        return QrlDatabase.getDatabase(RuntimeEnvironment.getApplication());
    }

    /** Room refuses the main thread, which is the test thread under Robolectric. */
    public static <T> T offMain(Callable<T> work) throws Exception {
        // Blocks the test thread until the work finishes. Any exception it throws surfaces from
        // get, wrapped in an ExecutionException, and fails the test.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    public static void category(long id, String title) throws Exception {
        Setting s = new Setting();
        s.setCategoryId(id);
        s.setTitle(title);
        // The thumbnail URL is derived from the id; category 71 gets a path ending in c71.png.
        s.setThumbnailUrl("https://img.example/c" + id + ".png");
        offMain(() -> { db().getCategoryDao().insert(Collections.singletonList(s)); return null; });
    }

    public static void product(long id, long categoryId, String title) throws Exception {
        Transfer t = new Transfer();
        t.setProductId(id);
        t.setCategoryId(categoryId);
        t.setTitle(title);
        t.setThumbnailUrl("https://img.example/p" + id + ".png");
        t.setType("Product");
        offMain(() -> { db().getProductDao().insert(Collections.singletonList(t)); return null; });
    }

    public static void video(long id, long productId, String title) throws Exception {
        Invoice v = new Invoice();
        v.setVideoId(id);
        v.setProductId(productId);
        v.setTitle(title);
        v.setDescription("about " + title);
        v.setThumbnailUrl("https://img.example/v" + id + ".png");
        // The video's player id is "guid" followed by the video id, e.g. guid710101.
        v.setBrightcoveVideoId("guid" + id);
        v.setType("Video");
        offMain(() -> { db().getVideoDao().insertVideos(Collections.singletonList(v)); return null; });
    }

    public static void document(long id, long productId, String title) throws Exception {
        Document d = new Document();
        d.setDocumentId(id);
        d.setProductId(productId);
        d.setTitle(title);
        d.setDocumentPath("https://docs.example/files/en-us/" + id + ".pdf");
        d.setType("Document");
        offMain(() -> { db().getDocumentDao().insert(Collections.singletonList(d)); return null; });
    }

    /**
     * Returns the row's bookmark value, or -1 when no row matches. The id is bound as a query
     * argument, but the table and column are joined into the SQL, so callers pass literal names.
     */
    public static long bookmark(String table, String idColumn, Object id) throws Exception {
        return offMain(() -> {
            android.database.Cursor c = db().query("SELECT bookmark FROM " + table + " WHERE " + idColumn + " = ?", new Object[]{id});
            try {
                return c.moveToFirst() ? c.getLong(0) : -1L;
            } finally {
                c.close();
            }
        });
    }

    /** Home, with the screen shown in its frame_container as its tabs and lists show them. */
    public static FragmentActivity host(Fragment first) {
        // setupActivity drives the activity through create, start and resume. The looper is then
        // run so its posted startup work finishes before the screen is replaced.
        FragmentActivity activity = Robolectric.setupActivity(QRLHomeActivity.class);
        idle();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, first).commit();
        // commit is asynchronous, so the looper is run to apply the replacement before returning.
        idle();
        return activity;
    }

    /** Texts of a list's rows (the given TextView id in each row). */
    public static List<String> rows(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        // Only laid-out children are read, so rows scrolled off screen are not included.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets Room's background queries finish and their LiveData reach the main thread. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 200 rounds with a 20 ms pause, about four seconds in all. Each round runs the
        // looper first, so posted LiveData updates land before the condition is checked.
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        // The final check fails the test with "timed out" if the condition still does not hold.
        assertTrue("timed out", condition.call());
    }
}
