/*
 * Response wrapper that adds an EntrustDetail payload, mdata, to what CommonResult already holds.
 */
package com.caltatra.ht.workflow.purchase.bean;

import com.caltatra.ht.workflow.purchase.entrust.EntrustDetail;

public class EntrustResult extends CommonResult {
    private EntrustDetail mdata;

    public EntrustDetail getMdata() {
        return mdata;
    }

    public void setMdata(EntrustDetail mdata) {
        this.mdata = mdata;
    }
}
