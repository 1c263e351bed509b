/*
 * Response wrapper that adds an SfMobileDetail payload, mdata, to what CommonResult already holds.
 */
package com.caltatra.ht.workflow.purchase.bean;

import com.caltatra.ht.workflow.purchase.sanfang.SfMobileDetail;

public class SanfangResult extends CommonResult {
    private SfMobileDetail mdata;

    public SfMobileDetail getMdata() {
        return mdata;
    }

    public void setMdata(SfMobileDetail mdata) {
        this.mdata = mdata;
    }
}
