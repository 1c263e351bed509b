/*
 * Holds one approver's entry within a RiskLayer: who checked, a state code, the opinion, an
 * attachment reference, the time as text and extra key/value pairs. Each field is a plain
 * getter/setter pair with no checks, so nulls and any state code pass through as given.
 */
package com.caltatra.ht.workflow.risk;

import java.io.Serializable;
import java.util.List;

/**
 * 风控层级审批
 */
public class RiskLayerCheck implements Serializable {
    private String checker; //审批人
    /**
     * 0 when never set; this class defines no meaning for the codes.
     */
    private int checkState; //审批状态
    private String checkOption; //审批意见
    private String checkAttach; //相关附件
    private String checkTm; //审批时间
    /**
     * Stored as given; the setter makes no copy, so later changes to the caller's list show
     * through.
     */
    private List<KeyAndValue> extras; //额外信息

    public String getChecker() {
        return checker;
    }

    public void setChecker(String checker) {
        this.checker = checker;
    }

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    public String getCheckOption() {
        return checkOption;
    }

    public void setCheckOption(String checkOption) {
        this.checkOption = checkOption;
    }

    public String getCheckAttach() {
        return checkAttach;
    }

    public void setCheckAttach(String checkAttach) {
        this.checkAttach = checkAttach;
    }

    public String getCheckTm() {
        return checkTm;
    }

    public void setCheckTm(String checkTm) {
        this.checkTm = checkTm;
    }

    public List<KeyAndValue> getExtras() {
        return extras;
    }

    public void setExtras(List<KeyAndValue> extras) {
        this.extras = extras;
    }
}
