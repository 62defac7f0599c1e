package com.selnenia.db.model;

import java.util.Date;

/**
 * Plain holder for a document record. Two size fields exist: size is an int and sizeBytes a long,
 * and nothing here keeps them in step.
 */
public class Document {
    private String fileName;
    String path;
    String url;
    private String title;
    private String owner;
    private long createdAt;
    private long modifiedAt;
    /**
     * Only dueDate is a Date and may be null; createdAt and modifiedAt are longs and default to
     * zero.
     */
    private Date dueDate;
    private boolean pinned;
    boolean shared;
    int size;
    String mimeType;
    long sizeBytes;
    boolean archived;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isShared() {
        return shared;
    }

    public long getSizeBytes() {
        return sizeBytes;
    }

    public String getTitle() {
        return title;
    }

    public long getModifiedAt() {
        return modifiedAt;
    }

    public String getOwner() {
        return owner;
    }

    public String getPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getSize() {
        return size;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isArchived() {
        return archived;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public void setSizeBytes(long sizeBytes) {
        this.sizeBytes = sizeBytes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setModifiedAt(long modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }
}
