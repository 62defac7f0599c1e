package com.selnenia.db.model;

/**
 * Plain holder for one category; categoryId is a long and id an int, both zero until set.
 */
public class Setting {
    private String title;
    private String thumbnailUrl;
    private int id;
    private long categoryId;


    public long getCategoryId() {
        return categoryId;
    }

    public int getId() {
        return id;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
