/*
 * Extends CommonResult with a list of PurchaseDeel rows; getMlist returns it as held, and there is
 * no setter.
 */
package com.caltatra.ht.framework.purchase.entity;

import com.caltatra.ht.workflow.purchase.bean.CommonResult;

import java.util.List;

/**
 * Reply of the purchase lists: the rows in mlist; msg carries the total page count as text.
 */
public class PurchaseResult extends CommonResult {

    private List<PurchaseDeel> mlist;

    public List<PurchaseDeel> getMlist() {
        return mlist;
    }
}
