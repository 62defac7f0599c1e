/*
 * Mutable record for one video: text fields, thumbnail, publish date, owning product id, and
 * bookmark and active state. AppRepository.saveVideos inserts lists of these, and
 * InvoiceRepository hands them back as LiveData.
 */
package com.selnenia.db.model;

import java.util.Date;

/**
 * Plain holder for a video.
 */
public class Invoice {

    /**
     * Two string identifiers are kept apart from the int id and the long videoId; nothing here
     * links or checks any of them.
     */
    private String brightcoveVideoId;
    private String description;
    private String title;
    private String oldGuid;
    /**
     * bookmark and active read false until set.
     */
    private boolean bookmark;
    private boolean active;
    private String thumbnailUrl;
    private String type;
    /**
     * publishedDate may be null; the other numbers default to zero.
     */
    private Date publishedDate;
    /**
     * bookmarkTime reads zero until set. InvoiceRepository passes the current time to the DAO on
     * each bookmark change, but this class never computes it.
     */
    private long bookmarkTime;
    /**
     * productId is a long that reads zero until set; nothing here checks it against any product.
     */
    private long productId;
    private long videoId;
    /**
     * id is an int and videoId a long; they are separate fields with separate setters.
     */
    private int id;

    public boolean isBookmark() {
        return bookmark;
    }

    public long getBookmarkTime() {
        return bookmarkTime;
    }

    public String getBrightcoveVideoId() {
        return brightcoveVideoId;
    }

    public String getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getOldGuid() {
        return oldGuid;
    }

    public long getProductId() {
        return productId;
    }

    public Date getPublishedDate() {
        return publishedDate;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public long getVideoId() {
        return videoId;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setBookmark(boolean bookmark) {
        this.bookmark = bookmark;
    }

    public void setBookmarkTime(long bookmarkTime) {
        this.bookmarkTime = bookmarkTime;
    }

    public void setBrightcoveVideoId(String brightcoveVideoId) {
        this.brightcoveVideoId = brightcoveVideoId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOldGuid(String oldGuid) {
        this.oldGuid = oldGuid;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setPublishedDate(Date publishedDate) {
        this.publishedDate = publishedDate;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }
}
