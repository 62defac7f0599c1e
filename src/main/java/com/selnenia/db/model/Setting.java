package com.selnenia.db.model;

/**
 * Plain holder for one setting; createdAt is a long and priority an int, both zero until set.
 */
public class Setting {
    private String label;
    private String value;
    private int priority;
    private long createdAt;


    public long getCreatedAt() {
        return createdAt;
    }

    public int getPriority() {
        return priority;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
