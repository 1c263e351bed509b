/*
 * Response wrapper that adds a ContractDetail payload, mdata, to what CommonResult already holds.
 */
package com.caltatra.ht.workflow.purchase.bean;

import com.caltatra.ht.workflow.purchase.contractChange.ContractDetail;

public class ContractResult extends CommonResult {
    public ContractDetail getMdata() {
        return mdata;
    }

    public void setMdata(ContractDetail mdata) {
        this.mdata = mdata;
    }

    private ContractDetail mdata;
}
