/*
 * Holds one asset lookup result for a screen's lifetime: dates, service tag, product line, days
 * remaining, ship date and solve URL as plain strings, a numeric product ID and a component list.
 * The fields have plain getters and setters that do no checks. An instance is shared by every
 * fragment of the same activity that asks the activity for it. A value stays until it is set
 * again, so each new lookup has to overwrite every field, or two assets' data end up mixed.
 */
package com.selnenia.lookup;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public class AssetViewModel extends ViewModel {
    /**
     * Dates are kept as the text received, not parsed, so any formatting happens where they are
     * shown.
     */
    private String createdDate;
    private String updatedDate;
    private String serviceTag;
    private String productLineDescription;
    /**
     * Can be null when the last parsed asset carried no daysRemaining key.
     */
    private String daysRemaining;
    private String shipDate;
    private String solveUrl;
    private ArrayList<ProductComponent> components;
    /**
     * Stays 0 until the first set call, because it is a primitive long.
     */
    private long qrlProductId;
    private String countryCode;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setExpressServiceCode(String expressServiceCode) {
    }

    public void setSerialNumber(String serialNumber) {
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * This is null until the first lookup; an asset without components gives an empty list.
     */
    public ArrayList<ProductComponent> getComponents() {
        return components;
    }

    public void setComponents(ArrayList<ProductComponent> components) {
        this.components = components;
    }

    public String getProductLineDescription() {
        return productLineDescription;
    }

    public void setProductLineDescription(String productLineDescription) {
        this.productLineDescription = productLineDescription;
    }

    public long getQrlProductId() {
        return qrlProductId;
    }

    public void setQrlProductId(long qrlProductId) {
        this.qrlProductId = qrlProductId;
    }

    public String getDaysRemaining() {
        return daysRemaining;
    }

    public void setDaysRemaining(String daysRemaining) {
        this.daysRemaining = daysRemaining;
    }

    public String getServiceTag() {
        return serviceTag;
    }

    public void setServiceTag(String serviceTag) {
        this.serviceTag = serviceTag;
    }

    public String getShipDate() {
        return shipDate;
    }

    public void setShipDate(String shipDate) {
        this.shipDate = shipDate;
    }

    public String getSolveUrl() {
        return solveUrl;
    }

    public void setSolveUrl(String solveUrl) {
        this.solveUrl = solveUrl;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }
}
