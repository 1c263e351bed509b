/*
 * Response wrapper that adds a BidDetail payload, mdata, to what CommonResult already holds.
 */
package com.caltatra.ht.workflow.purchase.bean;

import com.caltatra.ht.workflow.purchase.bidinfo.BidDetail;

public class BidResult extends CommonResult {
    public BidDetail getMdata() {
        return mdata;
    }

    public void setMdata(BidDetail mdata) {
        this.mdata = mdata;
    }

    private BidDetail mdata;
}
