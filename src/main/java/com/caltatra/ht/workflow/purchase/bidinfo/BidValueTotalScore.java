/*
 * Pairs a supplier name with that supplier's score as text; ScoreDetail holds lists of these for
 * its technical and business totals.
 */
package com.caltatra.ht.workflow.purchase.bidinfo;

import java.io.Serializable;

/*
评标供应商总得分

 */
public class BidValueTotalScore implements Serializable {

    private String supplierName;

    /**
     * The score is a String, so it is not summed or compared here.
     */
    private String supplierScore;

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getSupplierScore() {
        return supplierScore;
    }

    public void setSupplierScore(String supplierScore) {
        this.supplierScore = supplierScore;
    }
}
