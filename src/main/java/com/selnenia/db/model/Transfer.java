package com.selnenia.db.model;

/**
 * Plain holder for a transfer. Amount and fee are separate longs; nothing here adds them or checks
 * their sign.
 */
public class Transfer {
    private String code;

    long sourceId;
    long targetId;
    private String reference;

    private long amount;
    private long fee;
    private String currency;
    private String memo;
    private boolean completed;
    private boolean reversed;
    private boolean locked;
    /**
     * Retries and status are raw ints with no range check.
     */
    private int retries;
    private int status;

    public boolean isCompleted() {
        return completed;
    }

    public long getAmount() {
        return amount;
    }

    public long getFee() {
        return fee;
    }

    public int getRetries() {
        return retries;
    }


    public long getSourceId() {
        return sourceId;
    }

    public long getTargetId() {
        return targetId;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCode() {
        return code;
    }

    public String getReference() {
        return reference;
    }

    public String getMemo() {
        return memo;
    }

    public int getStatus() {
        return status;
    }

    public boolean isReversed() {
        return reversed;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setFee(long fee) {
        this.fee = fee;
    }


    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }



    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
