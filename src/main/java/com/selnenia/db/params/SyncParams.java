/*
 * Mutable argument bundle for one background bookmark update or tag delete. Each caller fills only
 * the fields its task reads; the rest stay 0, false or null.
 */
package com.selnenia.db.params;

public class SyncParams {
    boolean bookmark;

    /**
     * Callers store different ids in different fields: DocumentRepository uses documentId,
     * LedgerRepository productId, InvoiceRepository videoId.
     */
    long documentId;
    long productId;
    /**
     * Set only by LedgerRepository.deleteServiceTag, whose task deletes rows by this value; null
     * unless set.
     */
    String serviceTag;
    long videoId;

    public long getDocumentId() {
        return documentId;
    }

    public long getProductId() {
        return productId;
    }

    public String getServiceTag() {
        return serviceTag;
    }

    public long getVideoId() {
        return videoId;
    }

    public boolean isBookmark() {
        return bookmark;
    }

    public void setBookmark(boolean bookmark) {
        this.bookmark = bookmark;
    }

    public void setDocumentId(long documentId) {
        this.documentId = documentId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setServiceTag(String serviceTag) {
        this.serviceTag = serviceTag;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }
}
