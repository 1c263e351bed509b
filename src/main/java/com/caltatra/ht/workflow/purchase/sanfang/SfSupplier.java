/*
 * Read-only holder of one supplier's offer, with every value kept as a string, the price included.
 * Unlike BidSupplier, it does not implement Serializable.
 */
package com.caltatra.ht.workflow.purchase.sanfang;

/**
 * One supplier's offer in a three-way price comparison: name, plan text, plan attachment (a
 * relative path) and price.
 */
public class SfSupplier {

    private String supplierName;
    private String planDes;
    private String planAttach;
    private String planPrice;

    public String getSupplierName() {
        return supplierName;
    }

    public String getPlanDes() {
        return planDes;
    }

    public String getPlanAttach() {
        return planAttach;
    }

    public String getPlanPrice() {
        return planPrice;
    }
}
