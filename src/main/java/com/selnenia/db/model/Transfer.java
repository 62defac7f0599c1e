/*
 * Mutable record for one product: title, type, thumbnail, category, update stamp, bookmark, active
 * and deleted flags, and counts of attached documents and videos. AppRepository.saveProducts
 * inserts lists of these, and LedgerRepository returns them as LiveData, one at a time or in
 * lists.
 */
package com.selnenia.db.model;

/**
 * Plain holder for a product.
 */
public class Transfer {
    private String title;

    /**
     * id and productId are both longs with package access and separate setters; nothing here keeps
     * them equal.
     */
    long id;
    long productId;
    private String type;

    private long bookmarkTime;
    private long categoryId;
    private String thumbnailUrl;
    /**
     * updatedOn is kept as a string and is never parsed or compared here, so its format is
     * whatever the writer supplied.
     */
    private String updatedOn;
    private boolean bookmark;
    private boolean productActive;
    /**
     * deleted and productActive are independent flags; both read false until set, and neither
     * setter changes the other.
     */
    private boolean deleted;
    /**
     * documentCount and videoCount are raw ints with no range check.
     */
    private int documentCount;
    /**
     * videoCount is stored, not derived; it is not recalculated from LedgerRepository.countVideos
     * or any other query.
     */
    private int videoCount;

    public boolean isBookmark() {
        return bookmark;
    }

    public long getBookmarkTime() {
        return bookmarkTime;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public int getDocumentCount() {
        return documentCount;
    }


    public long getId() {
        return id;
    }

    public long getProductId() {
        return productId;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public boolean isProductActive() {
        return productActive;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setProductActive(boolean productActive) {
        this.productActive = productActive;
    }

    public void setBookmark(boolean bookmark) {
        this.bookmark = bookmark;
    }

    public void setBookmarkTime(long bookmarkTime) {
        this.bookmarkTime = bookmarkTime;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }


    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDocumentCount(int documentCount) {
        this.documentCount = documentCount;
    }



    public void setId(long id) {
        this.id = id;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }
}
