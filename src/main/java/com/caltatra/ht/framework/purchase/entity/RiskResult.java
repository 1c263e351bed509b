/*
 * Same shape as the purchase list replies but with RiskVo rows: one list field, no setter, and
 * getMlist returns it as held.
 */
package com.caltatra.ht.framework.purchase.entity;

import com.caltatra.ht.workflow.purchase.bean.CommonResult;
import com.caltatra.ht.workflow.risk.RiskVo;

import java.util.List;

/**
 * Reply of the risk list and risk detail: the rows in mlist; msg carries the total page count as
 * text.
 */
public class RiskResult extends CommonResult {

    private List<RiskVo> mlist;

    public List<RiskVo> getMlist() {
        return mlist;
    }
}
