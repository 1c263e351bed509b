/*
 * Extends CommonResult with one field, mdata, which is read through its getter and has no setter
 * here.
 */
package com.caltatra.ht.framework.purchase.entity;

import com.caltatra.ht.workflow.purchase.bean.CommonResult;
import com.caltatra.ht.workflow.purchase.bean.PurchaseVo;

/**
 * Reply of getDetail: one purchase request in mdata.
 */
public class PurchaseDetailResult extends CommonResult {

    private PurchaseVo mdata;

    public PurchaseVo getMdata() {
        return mdata;
    }
}
