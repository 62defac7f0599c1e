package com.selnenia.db.model;

/**
 * Plain holder for a reminder record; times are longs, so an unset start or end reads as zero.
 */
public class Reminder {

    String code;

    String name;
    String note;
    boolean active;
    String category;
    long startTime;
    long endTime;
    /**
     * Takes an event time and does nothing with it; no field changes.
     */
    public void ignoreTimestamp(long eventTime) {
    }


    public boolean isActive() {
        return active;
    }


    public long getStartTime() {
        return startTime;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getCode() {
        return code;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
