package com.selnenia.db.model;

/**
 * Plain holder for an account; nothing here checks balance against limit, so either may be any
 * long.
 */
public class Account {
    private String code;
    long balance;
    long limit;
    private String title;
    private String note;
    private int level;
    private boolean active;

    public boolean isActive() {
        return active;
    }

    public long getBalance() {
        return balance;
    }

    public int getLevel() {
        return level;
    }

    public long getLimit() {
        return limit;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public String getNote() {
        return note;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLimit(long limit) {
        this.limit = limit;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
