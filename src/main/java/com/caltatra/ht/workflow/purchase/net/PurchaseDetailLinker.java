/*
 * Declares an empty class with no fields or methods.
 */
package com.caltatra.ht.workflow.purchase.net;

public class PurchaseDetailLinker {
}
