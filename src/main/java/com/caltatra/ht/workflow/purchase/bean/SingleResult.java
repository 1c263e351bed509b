/*
 * Response wrapper that adds a SingleDetailVo payload, mdata, to what CommonResult already holds.
 */
package com.caltatra.ht.workflow.purchase.bean;

import com.caltatra.ht.workflow.purchase.single.SingleDetailVo;

public class SingleResult extends  CommonResult{
    public SingleDetailVo getMdata() {
        return mdata;
    }

    public void setMdata(SingleDetailVo mdata) {
        this.mdata = mdata;
    }

    private SingleDetailVo mdata;
}
