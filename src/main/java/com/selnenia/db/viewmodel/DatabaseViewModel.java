/*
 * Gives screens one LiveData-based entry point to the app's stored data by building six
 * repositories from the Application and forwarding each call to one of them. Query methods hand
 * back the repository's LiveData unchanged, so callers observe it rather than getting a value at
 * once. Count and bookmark-update methods call repository methods that declare ExecutionException
 * and InterruptedException. Each of these wrappers catches them, prints the stack trace and
 * returns 0 instead. The result is that a failure never reaches the caller as an exception.
 */
package com.selnenia.db.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.selnenia.db.dao2.AccountRepository;
import com.selnenia.db.dao2.AppRepository;
import com.selnenia.db.dao2.DocumentRepository;
import com.selnenia.db.dao2.InvoiceRepository;
import com.selnenia.db.dao2.LedgerRepository;
import com.selnenia.db.dao2.ProfileRepository;
import com.selnenia.db.model.Account;
import com.selnenia.db.model.Document;
import com.selnenia.db.model.Invoice;
import com.selnenia.db.model.Profile;
import com.selnenia.db.model.Reminder;
import com.selnenia.db.model.Setting;
import com.selnenia.db.model.Transfer;

import java.util.List;
import java.util.concurrent.ExecutionException;

public class DatabaseViewModel extends AndroidViewModel {

    /**
     * Package-private and assigned once in the constructor; every method below assumes these are
     * non-null, which holds as soon as construction finishes.
     */
    AppRepository appRepository;
    LedgerRepository ledgerRepository;
    AccountRepository accountRepository;
    DocumentRepository documentRepository;
    InvoiceRepository invoiceRepository;
    ProfileRepository profileRepository;

    public DatabaseViewModel(Application application) {
        super(application);
        // All six repositories receive the same Application instance, so their lifetime is tied to
        // the process rather than to any single screen.
        appRepository = new AppRepository(application);
        ledgerRepository = new LedgerRepository(application);
        documentRepository = new DocumentRepository(application);
        invoiceRepository = new InvoiceRepository(application);
        profileRepository = new ProfileRepository(application);
        accountRepository = new AccountRepository(application);
    }

    /**
     * Each LiveData getter returns the repository's object directly, so observers registered on it
     * see updates the repository publishes.
     */
    public LiveData<List<Reminder>> getAllBookmarks() {
        return ledgerRepository.getAllBookmarks();
    }

    public LiveData<List<Setting>> getCategories() {
        return appRepository.getCategories();
    }

    public LiveData<List<Transfer>> getProductsByCategory(long categoryId) {
        return ledgerRepository.getProductsByCategory(categoryId);
    }

    public LiveData<List<Document>> getDocumentsByProduct(long productId) {
        return documentRepository.getDocumentsByProduct(productId);
    }

    public LiveData<List<Invoice>> getVideosByProduct(long productId) {
        return invoiceRepository.getVideosByProduct(productId);
    }

    public LiveData<List<Account>> getBookmarkedServiceTags() {
        return accountRepository.getBookmarkedServiceTags();
    }

    public LiveData<List<Document>> getBookmarkedDocuments() {
        return documentRepository.getBookmarkedDocuments();
    }

    public LiveData<List<Transfer>> getBookmarkedProducts() {
        return ledgerRepository.getBookmarkedProducts();
    }

    public LiveData<List<Invoice>> getBookmarkedVideos() {
        return invoiceRepository.getBookmarkedVideos();
    }

    /**
     * The count comes from appRepository, not documentRepository. An ExecutionException or
     * InterruptedException is swallowed and the method falls through to 0. For example, productId
     * 7 yields 0 either when it has no documents or when the lookup fails.
     */
    public long countDocuments(long productId) {
        try {
            return appRepository.countDocuments(productId);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public LiveData<List<Profile>> getErrorCodesByMessageId(String messageId) {
        return profileRepository.getErrorCodesByMessageId(messageId);
    }

    public LiveData<Transfer> getProductById(long productId) {
        return ledgerRepository.getProductById(productId);
    }

    public LiveData<List<Reminder>> getSummariesByProduct(long productId) {
        return ledgerRepository.getSummariesByProduct(productId);
    }

    public LiveData<List<Reminder>> getRecentBookmarks() {
        return ledgerRepository.getRecentBookmarks();
    }

    public LiveData<List<Account>> getByServiceTag(String serviceTag) {
        return accountRepository.getByServiceTag(serviceTag);
    }

    /**
     * Returns the number of videos of this product. It gives 0 both when the count is 0 and when
     * the lookup throws, so callers cannot tell the two apart.
     */
    public long countVideos(long productId) {
        try {
            // Unlike countDocuments, this count is served by ledgerRepository.
            return ledgerRepository.countVideos(productId);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public LiveData<List<Document>> searchDocuments(String searchText) {
        return documentRepository.searchDocuments(searchText);
    }

    public LiveData<List<Transfer>> searchProducts(String searchText) {
        return ledgerRepository.searchProducts(searchText);
    }

    public LiveData<List<Invoice>> searchVideos(String searchText) {
        return invoiceRepository.searchVideos(searchText);
    }

    /**
     * rowStatus starts at 0, so a caught failure returns 0, indistinguishable from a repository
     * result of 0.
     */
    public int updateProductBookmark(long productId, boolean bookmarked) {
        int rowStatus = 0;
        try {
            rowStatus = ledgerRepository.updateProductBookmark(productId, bookmarked);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return rowStatus;
    }

    public int updateDocumentBookmark(long documentId, boolean bookmarked) {

        // Same fallback as updateProductBookmark: 0 is returned if the repository call throws.
        int rowStatus = 0;
        try {
            rowStatus = documentRepository.updateDocumentBookmark(documentId, bookmarked);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return rowStatus;
    }

    /**
     * The deletion goes through ledgerRepository with the bookmarked flag passed on unchanged. Any
     * Exception is caught, and the method returns 0 whether or not the call succeeded.
     */
    public int deleteServiceTag(String serviceTag, boolean bookmarked) {
        try {
            ledgerRepository.deleteServiceTag(serviceTag, bookmarked);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int updateVideoBookmark(long videoId, boolean bookmarked) {
        // Same fallback pattern: rowStatus stays 0 when the repository call throws.
        int rowStatus = 0;
        try {
            rowStatus = invoiceRepository.updateVideoBookmark(videoId, bookmarked);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return rowStatus;
    }

}
