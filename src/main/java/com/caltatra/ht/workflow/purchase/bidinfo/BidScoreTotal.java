/*
 * Holds one supplier's row in a bid's score summary: an id, the supplier name, a price and three
 * scores, all exposed through plain getters and setters with no calculation.
 */
package com.caltatra.ht.workflow.purchase.bidinfo;

import java.io.Serializable;

/**
 * 按供应商招标得分及排名情况
 */

public class BidScoreTotal implements Serializable {

    //采购计划招标评分总表
    private Integer scoreTotalId;

    private String supplierName;//供应商

    private double price;//价格

    private double jsAvgScore;//技术平均得分

    private double swAvgScore;//商务平均得分

    /**
     * totalScore is stored as given; nothing here derives it from jsAvgScore, swAvgScore or price.
     */
    private double totalScore;//总分

    public Integer getScoreTotalId() {
        return scoreTotalId;
    }

    public void setScoreTotalId(Integer scoreTotalId) {
        this.scoreTotalId = scoreTotalId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getJsAvgScore() {
        return jsAvgScore;
    }

    public void setJsAvgScore(double jsAvgScore) {
        this.jsAvgScore = jsAvgScore;
    }

    public double getSwAvgScore() {
        return swAvgScore;
    }

    public void setSwAvgScore(double swAvgScore) {
        this.swAvgScore = swAvgScore;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }
}
