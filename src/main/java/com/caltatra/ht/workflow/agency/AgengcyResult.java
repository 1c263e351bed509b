/*
 * Adds a list payload to the shared envelope; with no setter, mlist is only read here.
 */
package com.caltatra.ht.workflow.agency;

import com.caltatra.ht.entity.agency.AgencyEntity;
import com.caltatra.ht.workflow.purchase.bean.CommonResult;

import java.util.List;

/**
 * Reply of getMobileAgency: the pending to-do items in mlist.
 */
public class AgengcyResult extends CommonResult {

    private List<AgencyEntity> mlist;

    public List<AgencyEntity> getMlist() {
        return mlist;
    }
}
