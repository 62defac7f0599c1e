package com.selnenia.db.model;

import java.util.Date;

/**
 * Plain holder for an invoice. Total, discount and tax are independent longs; no method derives
 * one from the others.
 */
public class Invoice {

    private String reference;
    private String label;
    private String customer;
    private String comment;
    private boolean paid;
    private boolean voided;
    private String tag;
    private String currency;
    /**
     * issuedAt may be null; the other numbers default to zero.
     */
    private Date issuedAt;
    private long total;
    private long discount;
    private long tax;
    private int quantity;

    public boolean isPaid() {
        return paid;
    }

    public long getTotal() {
        return total;
    }

    public String getReference() {
        return reference;
    }

    public String getCurrency() {
        return currency;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getComment() {
        return comment;
    }

    public long getDiscount() {
        return discount;
    }

    public Date getIssuedAt() {
        return issuedAt;
    }

    public String getTag() {
        return tag;
    }

    public String getCustomer() {
        return customer;
    }

    public String getLabel() {
        return label;
    }

    public long getTax() {
        return tax;
    }

    public boolean isVoided() {
        return voided;
    }

    public void setVoided(boolean voided) {
        this.voided = voided;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDiscount(long discount) {
        this.discount = discount;
    }

    public void setIssuedAt(Date issuedAt) {
        this.issuedAt = issuedAt;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTax(long tax) {
        this.tax = tax;
    }
}
