/*
 * Mutable record for one document: title, description, path, type strings, owning product id,
 * publish date, and bookmark and active flags. AppRepository saves lists of these, and
 * DocumentRepository returns them as LiveData.
 */
package com.selnenia.db.model;

import java.util.Date;

/**
 * Plain holder for a document record. Two id fields exist: id is an int and documentId a long,
 * and nothing here keeps them in step.
 */
public class Document {
    private String title;
    /**
     * thumbnail, type, bookmark, id, documentType, bookmarkTime and internalDocument have package
     * access, so code in this package can write them without the setters.
     */
    String thumbnail;
    String type;
    private String description;
    /**
     * documentPath is stored as given; nothing here checks or resolves it.
     */
    private String documentPath;
    private long productId;
    private long documentId;
    /**
     * Only publishDate is a Date and may be null; productId and documentId are longs and default to
     * zero.
     */
    private Date publishDate;
    /**
     * active, bookmark and internalDocument are plain booleans that read false until set.
     */
    private boolean active;
    boolean bookmark;
    int id;
    /**
     * documentType is held apart from type; each has its own accessors, and neither is derived
     * from the other.
     */
    String documentType;
    /**
     * bookmarkTime is a long that reads as zero until set. DocumentRepository passes
     * System.currentTimeMillis() to the DAO with each bookmark change, but this class never sets
     * the field itself.
     */
    long bookmarkTime;
    boolean internalDocument;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isBookmark() {
        return bookmark;
    }

    public long getBookmarkTime() {
        return bookmarkTime;
    }

    public String getDescription() {
        return description;
    }

    public long getDocumentId() {
        return documentId;
    }

    public String getDocumentPath() {
        return documentPath;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getDocumentType() {
        return documentType;
    }

    public int getId() {
        return id;
    }

    public long getProductId() {
        return productId;
    }

    public Date getPublishDate() {
        return publishDate;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isInternalDocument() {
        return internalDocument;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDocumentId(long documentId) {
        this.documentId = documentId;
    }

    public void setInternalDocument(boolean internalDocument) {
        this.internalDocument = internalDocument;
    }

    public void setDocumentPath(String documentPath) {
        this.documentPath = documentPath;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setPublishDate(Date publishDate) {
        this.publishDate = publishDate;
    }
}
