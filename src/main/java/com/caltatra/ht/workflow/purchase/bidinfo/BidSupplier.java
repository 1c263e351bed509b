/*
 * Read-only holder of one bidder's values. Every field is a String, prices and response time
 * included, so a reader that compares or adds them must parse them first. Only getters are given.
 */
package com.caltatra.ht.workflow.purchase.bidinfo;

import java.io.Serializable;

/**
 * One bidder of a tender: prices, qualification, response time, attachment (a relative path) and
 * memo. Serializable because BidDetail travels in extras.
 */
public class BidSupplier implements Serializable {

    private String supplierName;
    private String unitPrice;
    private String totalPrice;
    private String qualification;
    private String responseTime;
    private String attach;
    private String memo;

    public String getSupplierName() {
        return supplierName;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getQualification() {
        return qualification;
    }

    public String getResponseTime() {
        return responseTime;
    }

    public String getAttach() {
        return attach;
    }

    public String getMemo() {
        return memo;
    }
}
