/*
 * Mutable holder for one service-tag entry with its product id, type, level, thumbnail and
 * bookmark state; AccountRepository reads and saves lists of these.
 */
package com.selnenia.db.model;

/**
 * Plain holder for a service-tag bookmark.
 */
public class Account {
    private String thumbnailUrl;
    /**
     * productId and bookmarkTime are package-private, so other code in this package can set them
     * without the setters.
     */
    long productId;
    long bookmarkTime;
    private String serviceTag;
    private String type;
    /**
     * level is a raw int with no range check; it reads as zero until set.
     */
    private int level;
    private boolean bookmark;

    public boolean isBookmark() {
        return bookmark;
    }

    public long getProductId() {
        return productId;
    }

    public int getLevel() {
        return level;
    }

    public long getBookmarkTime() {
        return bookmarkTime;
    }

    public String getServiceTag() {
        return serviceTag;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getType() {
        return type;
    }

    public void setBookmark(boolean bookmark) {
        this.bookmark = bookmark;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setBookmarkTime(long bookmarkTime) {
        this.bookmarkTime = bookmarkTime;
    }

    public void setServiceTag(String serviceTag) {
        this.serviceTag = serviceTag;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setType(String type) {
        this.type = type;
    }
}
