package com.selnenia.db.params;

/**
 * Argument bundle passed to the repository background tasks; each task reads only the fields it
 * needs.
 */
public class SyncParams {
    boolean enabled;

    /**
     * Callers store different ids in different fields: DocumentRepository uses timestamp,
     * LedgerRepository recordId, InvoiceRepository count.
     */
    long timestamp;
    long recordId;
    String key;
    long count;

    public long getTimestamp() {
        return timestamp;
    }

    public long getRecordId() {
        return recordId;
    }

    public String getKey() {
        return key;
    }

    public long getCount() {
        return count;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setCount(long count) {
        this.count = count;
    }
}
