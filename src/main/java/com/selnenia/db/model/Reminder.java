/*
 * Mutable bookmark summary holding a title, type, thumbnail, product id and a videoDoc id and
 * guid. LedgerRepository's getAllBookmarks, getSummariesByProduct and getRecentBookmarks return
 * lists of these.
 */
package com.selnenia.db.model;

/**
 * Plain holder for a bookmark record; ids are longs, so an unset productId or videoDocId reads as zero.
 */
public class Reminder {

    /**
     * Every field has package access, so code in this package can set them without the setters.
     */
    String videoDocGuid;

    String title;
    String type;
    boolean bookmark;
    String thumbnailUrl;
    long productId;
    /**
     * videoDocId and videoDocGuid are independent; nothing here keeps them matching.
     */
    long videoDocId;
    public void ignoreTimestamp(long eventTime) {
    }


    public boolean isBookmark() {
        return bookmark;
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

    public long getVideoDocId() {
        return videoDocId;
    }

    public String getVideoDocGuid() {
        return videoDocGuid;
    }

    public void setBookmark(boolean bookmark) {
        this.bookmark = bookmark;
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

    public void setVideoDocId(long videoDocId) {
        this.videoDocId = videoDocId;
    }

    public void setVideoDocGuid(String videoDocGuid) {
        this.videoDocGuid = videoDocGuid;
    }
}
