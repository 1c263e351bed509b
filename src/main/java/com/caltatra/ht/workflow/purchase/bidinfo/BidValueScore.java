/*
 * Describes one scoring criterion, with its score text and review standard, plus the per-supplier
 * scores given against it.
 */
package com.caltatra.ht.workflow.purchase.bidinfo;

import java.io.Serializable;
import java.util.List;

/***
 * 评标明细分值(每项技术指标/评审标准)
 */

public class BidValueScore implements Serializable {

    /**
     * tempId is a primitive int, so it reads 0 when unset.
     */
    private int tempId;//评标明细分值id

    private String zhiBiao;//技术指标

    /**
     * zhiBiaoScore is text, so any numeric comparison with supplier scores has to parse it first.
     */
    private String zhiBiaoScore;//技术指标分数

    private String standard;//评审标准

    /**
     * supplierScores is null until set, and the setter keeps the caller's list reference.
     */
    private List<SupplierScore> supplierScores;

    public int getTempId() {
        return tempId;
    }

    public void setTempId(int tempId) {
        this.tempId = tempId;
    }

    public String getZhiBiao() {
        return zhiBiao;
    }

    public void setZhiBiao(String zhiBiao) {
        this.zhiBiao = zhiBiao;
    }

    public String getZhiBiaoScore() {
        return zhiBiaoScore;
    }

    public void setZhiBiaoScore(String zhiBiaoScore) {
        this.zhiBiaoScore = zhiBiaoScore;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public List<SupplierScore> getSupplierScores() {
        return supplierScores;
    }

    public void setSupplierScores(List<SupplierScore> supplierScores) {
        this.supplierScores = supplierScores;
    }
}
