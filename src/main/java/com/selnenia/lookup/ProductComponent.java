/*
 * A plain holder of three string values, each with a getter and a setter and no validation.
 */
package com.selnenia.lookup;

/**
 * One component row of a service-tag asset: part number, description and quantity.
 */
public class ProductComponent {
    private String partNumber;
    private String partDescription;
    /**
     * Kept as text, so no numeric parsing or range check happens here; a caller that needs a
     * number must parse it.
     */
    private String assemblyQuantity;

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getPartDescription() {
        return partDescription;
    }

    public void setPartDescription(String partDescription) {
        this.partDescription = partDescription;
    }

    public String getAssemblyQuantity() {
        return assemblyQuantity;
    }

    public void setAssemblyQuantity(String assemblyQuantity) {
        this.assemblyQuantity = assemblyQuantity;
    }
}
