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

/**
 * One ViewModel fronts six repositories, each built on the Application, so data access outlives a
 * single screen's configuration changes. Every LiveData getter just hands back the repository's
 * LiveData without changing it.
 */
public class DatabaseViewModel extends AndroidViewModel {

    AppRepository appRepository;
    LedgerRepository ledgerRepository;
    AccountRepository accountRepository;
    DocumentRepository documentRepository;
    InvoiceRepository invoiceRepository;
    ProfileRepository profileRepository;

    public DatabaseViewModel(Application application) {
        super(application);
        appRepository = new AppRepository(application);
        ledgerRepository = new LedgerRepository(application);
        documentRepository = new DocumentRepository(application);
        invoiceRepository = new InvoiceRepository(application);
        profileRepository = new ProfileRepository(application);
        accountRepository = new AccountRepository(application);
    }

    /**
     * The public names here (systems, devices, alerts, drivers, models) differ from the repository
     * entities they return. Go by the return type, not the method name.
     */
    public LiveData<List<Reminder>> getAllSystems() {
        return ledgerRepository.getAllRecords();
    }

    public LiveData<List<Setting>> getAllDevices() {
        return appRepository.getSettings();
    }

    public LiveData<List<Transfer>> getDevicesByGroup(long groupId) {
        return ledgerRepository.getTransfersByAccount(groupId);
    }

    public LiveData<List<Document>> getCategoryItems(long id) {
        return documentRepository.getDocumentsByOwner(id);
    }

    public LiveData<List<Invoice>> getModelsById(long id) {
        return invoiceRepository.getInvoicesByAccount(id);
    }

    public LiveData<List<Account>> getAllAlerts() {
        return accountRepository.getAccounts();
    }

    public LiveData<List<Document>> getAllCategories() {
        return documentRepository.getAllDocuments();
    }

    public LiveData<List<Transfer>> getAllDrivers() {
        return ledgerRepository.getAllTransfers();
    }

    public LiveData<List<Invoice>> getAllModels() {
        return invoiceRepository.getInvoices();
    }

    /**
     * Blocks the caller until the repository's count finishes. If that wait fails or is
     * interrupted, the trace is printed and 0 comes back, so a failure looks the same as an empty
     * count.
     */
    public long countByDeviceId(long deviceId) {
        long count = 0;
        try {
            return appRepository.countDocuments(deviceId);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return count;
    }

    public LiveData<List<Profile>> searchDevicesByTag(String tag) {
        return profileRepository.searchProfiles(tag);
    }

    public LiveData<Transfer> getSystemDetail(long id) {
        return ledgerRepository.getTransferById(id);
    }

    public LiveData<List<Reminder>> getSystemCollection(long systemId) {
        return ledgerRepository.getRecordsByAccount(systemId);
    }

    public LiveData<List<Reminder>> getRecentSystems() {
        return ledgerRepository.getRecordList();
    }

    public LiveData<List<Account>> searchAlerts(String searchText) {
        return accountRepository.searchAccounts(searchText);
    }

    /**
     * Returns the ledger's invoice total for this id. It gives 0 both when the total is 0 and when
     * the lookup throws, so callers cannot tell the two apart.
     */
    public long countSystemItems(long systemId) {
        long count = 0;
        try {
            return ledgerRepository.getInvoiceTotal(systemId);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return count;
    }

    public LiveData<List<Document>> searchCategories(String searchText) {
        return documentRepository.searchDocuments(searchText);
    }

    public LiveData<List<Transfer>> searchDrivers(String searchText) {
        return ledgerRepository.searchTransfers(searchText);
    }

    public LiveData<List<Invoice>> searchModels(String searchText) {
        return invoiceRepository.searchInvoices(searchText);
    }

    /**
     * Returns the row figure reported by the repository, or 0 when the wait fails or is
     * interrupted.
     */
    public int updateSystemFlag(long id, boolean bookmarked) {
        int rowStatus = 0;
        try {
            rowStatus = ledgerRepository.setTransferEnabled(id, bookmarked);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return rowStatus;
    }

    /**
     * Returns 0 when the call throws, so a caller seeing 0 cannot tell "no row matched" from "call
     * failed".
     */
    public int updateCategoryFlag(long id, boolean bookmarked) {

        int rowStatus = 0;
        try {
            rowStatus = documentRepository.setDocumentEnabled(id, bookmarked);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return rowStatus;
    }

    /**
     * The repository call's result is never stored, so this always returns 0 whatever the update
     * did. Any exception is caught and printed, not rethrown.
     */
    public int setSearchBookmark(String deviceName, boolean bookmarked) {
        int rowStatus = 0;
        try {
            ledgerRepository.updateTransferKey(deviceName, bookmarked);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowStatus;
    }

    public int updateModelFlag(long id, boolean bookmarked) {
        int rowStatus = 0;
        try {
            rowStatus = invoiceRepository.updateInvoiceStatus(id, bookmarked);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return rowStatus;
    }

}
