/*
 * Pairs a supplier's name with its score for one criterion. The score is kept as a string, not a
 * number.
 */
package com.caltatra.ht.workflow.purchase.bidinfo;

import java.io.Serializable;

/**
 * One supplier's score for one evaluation criterion (an element of BidValueScore.supplierScores).
 * Serializable because BidDetail travels in extras.
 */
public class SupplierScore implements Serializable {

    private String supplierName;

    private String supplierScore;
}
