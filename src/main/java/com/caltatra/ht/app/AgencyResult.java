/*
 * Extends the shared CommonResult reply with one AgencyCount payload. mdata has no setter, so only
 * reflective parsing can fill it.
 */
package com.caltatra.ht.app;

import com.caltatra.ht.workflow.purchase.bean.CommonResult;

/**
 * Reply of getDeelCount: the pending counts per category in mdata.
 */
public class AgencyResult extends CommonResult {

    private AgencyCount mdata;

    public AgencyCount getMdata() {
        return mdata;
    }
}
