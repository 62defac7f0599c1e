/*
 * Exercises the app's repositories and DatabaseViewModel over a newly prepared database. Each test
 * stores rows through a repository, then reads them back through view-model LiveData queries or
 * its synchronous counts. Because writes land later on background threads, every read goes through
 * await, which keeps observing until the emitted value meets a condition. Predicates such as
 * non-empty or size 2 therefore decide when a write has become visible. One test also round-trips
 * a Record through a Parcel by reflection.
 */
package com.selnenia.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Parcel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.selnenia.db.dao2.AccountRepository;
import com.selnenia.db.dao2.AppRepository;
import com.selnenia.db.dao2.ProfileRepository;
import com.selnenia.db.model.Account;
import com.selnenia.db.model.Document;
import com.selnenia.db.model.Invoice;
import com.selnenia.db.model.Profile;
import com.selnenia.db.model.Reminder;
import com.selnenia.db.model.Setting;
import com.selnenia.db.model.Transfer;
import com.selnenia.db.viewmodel.DatabaseViewModel;

import org.junit.Before;
import app.favorites.CatalogueData;
import app.model.Record;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

/**
 * The repositories and DatabaseViewModel as the screens use them. Writes run on the code's own
 * AsyncTasks (real background threads, one after another) and reads are Room LiveData, so each
 * read waits on its LiveData with {@link #await}.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    /**
     * Rebuilt in setUp for every test after freshDatabase, so they open the database it has just
     * prepared.
     */
    private Application app;
    private AppRepository appRepository;
    private AccountRepository accountRepository;
    private DatabaseViewModel vm;

    @Before
    public void setUp() throws Exception {
        CatalogueData.freshDatabase();
        app = RuntimeEnvironment.getApplication();
        appRepository = new AppRepository(app);
        accountRepository = new AccountRepository(app);
        vm = new DatabaseViewModel(app);
    }


    /**
     * Stores one row of each kind and reads each back through its view-model query. The summaries
     * of product 101 are its one document and one video, told apart by the type strings the
     * helpers below set.
     */
    @Test
    public void storesAndReadsBackEachKind() {
        appRepository.saveCategories(list(category(11, "Laptops")));
        appRepository.saveProducts(list(product(101, 11, "Latitude 7400")));
        appRepository.saveDocuments(list(document(501, 101, "Setup Guide")));
        appRepository.saveVideos(list(video(901, 101, "Unboxing")));
        new ProfileRepository(app).saveErrorCodes(list(errorCode("MSG-1", "E100")));
        accountRepository.saveServiceTags(list(serviceTag("ABC1234", true)));

        assertEquals("Laptops", await(vm.getCategories(), l -> !l.isEmpty()).get(0).getTitle());
        assertEquals("Latitude 7400", await(vm.getProductsByCategory(11), l -> !l.isEmpty()).get(0).getTitle());
        assertEquals("Latitude 7400", await(vm.getProductById(101), p -> p != null).getTitle());
        assertEquals("Setup Guide", await(vm.getDocumentsByProduct(101), l -> !l.isEmpty()).get(0).getTitle());
        Invoice video = await(vm.getVideosByProduct(101), l -> !l.isEmpty()).get(0);
        assertEquals("Unboxing", video.getTitle());
        assertEquals(901, video.getVideoId());
        assertEquals("E100", await(vm.getErrorCodesByMessageId("MSG-1"), l -> !l.isEmpty()).get(0).getErrorCodeID());
        assertEquals("ABC1234", await(vm.getBookmarkedServiceTags(), l -> !l.isEmpty()).get(0).getServiceTag());
        List<Reminder> items = await(vm.getSummariesByProduct(101), l -> l.size() == 2);
        assertEquals(new HashSet<>(Arrays.asList("Video", "Document")), notes(items));
        // countDocuments and countVideos return plain numbers, so they are checked only after the
        // awaits above have seen the rows.
        assertEquals(1, vm.countDocuments(101));
        assertEquals(1, vm.countVideos(101));
    }

    /**
     * Product, document and video bookmarks go through the view model's update calls; the service
     * tag's goes through a saved row whose favourite flag is true.
     */
    @Test
    public void bookmarksAreSetAndCleared() {
        appRepository.saveProducts(list(product(101, 11, "Latitude 7400")));
        appRepository.saveDocuments(list(document(501, 101, "Setup Guide")));
        appRepository.saveVideos(list(video(901, 101, "Unboxing")));
        accountRepository.saveServiceTags(list(serviceTag("ABC1234", true)));
        vm.updateProductBookmark(101, true);
        vm.updateDocumentBookmark(501, true);
        vm.updateVideoBookmark(901, true);

        await(vm.getBookmarkedProducts(), l -> l.size() == 1);
        await(vm.getBookmarkedDocuments(), l -> l.size() == 1);
        await(vm.getBookmarkedVideos(), l -> l.size() == 1);
        // Waiting for four bookmarks, one per type, makes sure every bookmark write has landed
        // before the recent list is read; that list holds three rows.
        assertEquals(new HashSet<>(Arrays.asList("Product", "Document", "Video", "ServiceTag")),
                notes(await(vm.getAllBookmarks(), l -> l.size() == 4)));
        assertEquals(3, await(vm.getRecentBookmarks(), l -> !l.isEmpty()).size());

        vm.updateProductBookmark(101, false);
        vm.updateDocumentBookmark(501, false);
        vm.updateVideoBookmark(901, false);
        // saving a service tag again replaces its row: this is how its favourite is cleared
        accountRepository.saveServiceTags(list(serviceTag("ABC1234", false)));
        // An empty bookmark list shows that all four clears, the resaved tag included, have been
        // applied.
        await(vm.getAllBookmarks(), List::isEmpty);
        // The tag's row survives the clear with its bookmark false. Only deleteServiceTag removes
        // it, which the last await sees as an empty list.
        Account tag = await(vm.getByServiceTag("ABC1234"), l -> !l.isEmpty()).get(0);
        assertTrue(!tag.isBookmark());
        vm.deleteServiceTag("ABC1234", false);
        await(vm.getByServiceTag("ABC1234"), List::isEmpty);
    }

    /**
     * Searches match part of a title in any letter case: 'edge' matches a title holding 'Edge',
     * 'SETUP' one holding 'Setup', and 'unbox' one holding 'unboxing'.
     */
    @Test
    public void searchesFindByPartOfTitle() {
        appRepository.saveProducts(list(product(101, 11, "Latitude 7400"), product(102, 11, "PowerEdge R740")));
        appRepository.saveDocuments(list(document(501, 101, "Latitude Setup Guide"), document(502, 102, "Rack Manual")));
        appRepository.saveVideos(list(video(901, 101, "Latitude unboxing"), video(902, 102, "Rack install")));
        // Waits until both products are stored, so the product searches that follow see both
        // titles.
        await(vm.getProductsByCategory(11), l -> l.size() == 2);

        assertEquals("PowerEdge R740", only(await(vm.searchProducts("edge"), l -> !l.isEmpty())).getTitle());
        assertEquals("Latitude Setup Guide", only(await(vm.searchDocuments("SETUP"), l -> !l.isEmpty())).getTitle());
        assertEquals("Latitude unboxing", only(await(vm.searchVideos("unbox"), l -> !l.isEmpty())).getTitle());
        // A predicate that accepts anything takes the first value delivered; with the products
        // already stored, that value is an empty list for a title none of them holds.
        assertTrue(await(vm.searchProducts("Inspiron"), l -> true).isEmpty());
    }

    @Test
    public void failedBatchStoresNothingAndUnknownKeysFindNothing() {
        // two categories with the same row id: the insert aborts and the whole batch is rolled back
        Setting first = category(11, "Laptops");
        Setting clash = category(12, "Servers");
        first.setId(7);
        clash.setId(7);
        appRepository.saveCategories(list(first, clash));
        // Writes run one after another, so once this later batch is visible the failed one has
        // finished. A single category then shows that none of the clashing pair was kept.
        appRepository.saveCategories(list(category(13, "Monitors")));
        List<Setting> categories = await(vm.getCategories(), l -> !l.isEmpty());
        assertEquals(1, categories.size());
        assertEquals("Monitors", categories.get(0).getTitle());

        // The null that the query emits for an unknown id still counts as received, so await
        // returns it instead of timing out.
        assertNull(await(vm.getProductById(404), p -> true));
        assertTrue(await(vm.getErrorCodesByMessageId("NO-SUCH-ID"), l -> true).isEmpty());
        assertEquals(0, vm.countDocuments(404));
    }

    /**
     * Fills each int field with a running counter, each String field with its own name, and each
     * Date field except expiry with a Date from the same counter, so a field written or read out
     * of order would differ. Example: fields int, Date, int get 1, new Date(2) and 3.
     */
    @Test
    public void aRecordComesBackFromAParcelAsItWent() throws Exception {
        Record record = new Record();
        Field[] fields = Record.class.getDeclaredFields();
        int n = 0;
        for (Field field : fields) {
            field.setAccessible(true);
            if (field.getType() == int.class) field.setInt(record, ++n);
            if (field.getType() == String.class) field.set(record, field.getName());
            // the expiry date stays unset
            if (field.getType() == Date.class && !field.getName().equals("expiry")) field.set(record, new Date(++n));
        }
        Parcel parcel = Parcel.obtain();
        record.writeToParcel(parcel, 0);
        // Rewinds the parcel so that reading starts where writing began; otherwise
        // createFromParcel would read from the end of the written data.
        parcel.setDataPosition(0);
        Record back = Record.CREATOR.createFromParcel(parcel);
        for (Field field : fields) {
            // Compares each declared field with equals, unset ones included, using the field's
            // name as the failure message.
            assertEquals(field.getName(), field.get(record), field.get(back));
        }
        // The fields named query and path hold their own names, so the getters must return those
        // names.
        assertEquals("query", back.getQuery());
        assertEquals("path", back.getPath());
    }

    /** Observes until a value that passes {@code done} arrives, running the main looper meanwhile. */
    static <T> T await(LiveData<T> live, Predicate<T> done) {
        // received tells a delivered null apart from no delivery yet, since getProductById emits
        // null for an unknown id.
        AtomicReference<T> last = new AtomicReference<>();
        AtomicBoolean received = new AtomicBoolean();
        Observer<T> observer = value -> {
            last.set(value);
            received.set(true);
        };
        live.observeForever(observer);
        try {
            long end = System.currentTimeMillis() + 10000;
            // Loops until a value has arrived and passes done, failing after 10 seconds with the
            // last value in the message.
            while (!received.get() || !done.test(last.get())) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out; last value " + last.get());
                }
                // Idling the main looper delivers values posted from background threads; the 5 ms
                // sleep lets those threads make progress.
                ShadowLooper.idleMainLooper();
                Thread.sleep(5);
            }
            return last.get();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        } finally {
            // Removing the observer ends the observation, so a finished await does not keep
            // receiving updates during later steps.
            live.removeObserver(observer);
        }
    }

    /**
     * Fails unless the list has exactly one element, then returns that element.
     */
    private static <T> T only(List<T> items) {
        assertEquals(1, items.size());
        return items.get(0);
    }

    @SafeVarargs
    private static <T> ArrayList<T> list(T... items) {
        // Copies into an ArrayList rather than returning the fixed-size Arrays.asList view.
        return new ArrayList<>(Arrays.asList(items));
    }

    /**
     * Collects the type strings into a set, so order and repeats don't matter.
     */
    private static HashSet<String> notes(List<Reminder> items) {
        HashSet<String> notes = new HashSet<>();
        for (Reminder item : items) {
            notes.add(item.getType());
        }
        return notes;
    }

    /**
     * Categories get only an id and a title; their row id stays unset unless a test sets it, as
     * the failed-batch test does.
     */
    private static Setting category(long categoryId, String title) {
        Setting s = new Setting();
        s.setCategoryId(categoryId);
        s.setTitle(title);
        return s;
    }

    /**
     * The type strings set here and in the helpers below are what notes collects in the bookmark
     * and summary checks.
     */
    private static Transfer product(long productId, long categoryId, String title) {
        Transfer t = new Transfer();
        t.setProductId(productId);
        t.setCategoryId(categoryId);
        t.setTitle(title);
        t.setType("Product");
        return t;
    }

    private static Document document(long documentId, long productId, String title) {
        Document d = new Document();
        d.setDocumentId(documentId);
        d.setProductId(productId);
        d.setTitle(title);
        d.setType("Document");
        return d;
    }

    private static Invoice video(long videoId, long productId, String title) {
        Invoice v = new Invoice();
        v.setVideoId(videoId);
        v.setProductId(productId);
        v.setTitle(title);
        v.setType("Video");
        return v;
    }

    private static Profile errorCode(String messageId, String errorCodeId) {
        Profile p = new Profile();
        p.setMessageID(messageId);
        p.setErrorCodeID(errorCodeId);
        return p;
    }

    /**
     * favourite becomes the row's bookmark flag; saving the same tag again with false is how a
     * test clears it.
     */
    private static Account serviceTag(String tag, boolean favourite) {
        Account a = new Account();
        a.setServiceTag(tag);
        a.setType("ServiceTag");
        a.setBookmark(favourite);
        return a;
    }
}
