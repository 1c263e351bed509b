/*
 * Extends CommonResult with a single list, mlist, which its getter returns as held rather than
 * copied.
 */
package com.caltatra.ht.framework.purchase.entity;

import com.caltatra.ht.workflow.purchase.bean.CommonResult;
import com.caltatra.ht.workflow.purchase.bean.PurchaseVo;

import java.util.List;

/**
 * Reply of getPackage: the purchase requests of one package in mlist.
 */
public class PurchaseListResult extends CommonResult {

    private List<PurchaseVo> mlist;

    public List<PurchaseVo> getMlist() {
        return mlist;
    }
}
