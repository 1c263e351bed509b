/*
 * Carries one bid approval record as a plain serializable bean. It holds header fields for the
 * applicant and department head, the bid outcome, and nested lists of suppliers, per-supplier
 * score totals, per-evaluator score details and approval-opinion layers. Each private field is
 * read and written through its own getter and setter, with no validation, defaulting or derived
 * values, so whoever fills the bean decides what each string holds. List setters store the
 * caller's reference rather than a copy, so later changes to that list show through the getter.
 */
package com.caltatra.ht.workflow.purchase.bidinfo;

import com.caltatra.ht.workflow.purchase.check.MobileCheckLayer;

import java.io.Serializable;
import java.util.List;

public class BidDetail implements Serializable {


    private String bidTitle;//审批主题

    private String applier;//申请人
    private String applyDepart;//申请部门
    /**
     * applyTm and chargerTm are kept as free-form strings, and nothing here parses, formats or
     * orders them.
     */
    private String applyTm;//申请时间
    private String charger;//部门主管
    private String chargerTm;//审核时间

    private String purchaseType;//采购类别
    private String bidNo;//招标编号
    private String bidContent;//标的内容
    private String bidAttach;//标的内容附件
    private String result;//评标结果
    /**
     * resultPrice is a String, so no amount arithmetic or number-format check happens in this
     * class.
     */
    private String resultPrice;//中标金额
    private String resultDes;//评标说明
    /**
     * states has no comment or constants here; as a primitive int it reads 0 until setStates is
     * called.
     */
    private int states;

    /**
     * Every list field starts as null, and its getter returns null rather than an empty list until
     * a setter has run.
     */
    private List<BidSupplier> bidSuppliers;//供应商信息

    /**
     * scoreTotals keeps one row per supplier, while scoreDetails below breaks scoring down per
     * evaluator, since ScoreDetail carries a personId and personName.
     */
    private List<BidScoreTotal> scoreTotals;//供应商总分情况

    private List<ScoreDetail> scoreDetails;//评分细节

    private List<MobileCheckLayer> layers;//审批意见

    /**
     * canCheck is a String rather than a boolean, and no accepted values are fixed here, so the
     * code that fills it and the code that reads it must agree on its contents.
     */
    private String canCheck;//当前用户是否可操作




    public String getBidTitle() {
        return bidTitle;
    }

    public void setBidTitle(String bidTitle) {
        this.bidTitle = bidTitle;
    }

    public String getApplier() {
        return applier;
    }

    public void setApplier(String applier) {
        this.applier = applier;
    }

    public String getApplyDepart() {
        return applyDepart;
    }

    public void setApplyDepart(String applyDepart) {
        this.applyDepart = applyDepart;
    }

    public String getApplyTm() {
        return applyTm;
    }

    public void setApplyTm(String applyTm) {
        this.applyTm = applyTm;
    }

    public String getCharger() {
        return charger;
    }

    public void setCharger(String charger) {
        this.charger = charger;
    }

    public String getChargerTm() {
        return chargerTm;
    }

    public void setChargerTm(String chargerTm) {
        this.chargerTm = chargerTm;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getBidNo() {
        return bidNo;
    }

    public void setBidNo(String bidNo) {
        this.bidNo = bidNo;
    }

    public String getBidContent() {
        return bidContent;
    }

    public void setBidContent(String bidContent) {
        this.bidContent = bidContent;
    }

    public String getBidAttach() {
        return bidAttach;
    }

    public void setBidAttach(String bidAttach) {
        this.bidAttach = bidAttach;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultPrice() {
        return resultPrice;
    }

    public void setResultPrice(String resultPrice) {
        this.resultPrice = resultPrice;
    }

    public String getResultDes() {
        return resultDes;
    }

    public void setResultDes(String resultDes) {
        this.resultDes = resultDes;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public List<BidSupplier> getBidSuppliers() {
        return bidSuppliers;
    }

    public void setBidSuppliers(List<BidSupplier> bidSuppliers) {
        this.bidSuppliers = bidSuppliers;
    }

    public List<BidScoreTotal> getScoreTotals() {
        return scoreTotals;
    }

    public void setScoreTotals(List<BidScoreTotal> scoreTotals) {
        this.scoreTotals = scoreTotals;
    }

    public List<ScoreDetail> getScoreDetails() {
        return scoreDetails;
    }

    public void setScoreDetails(List<ScoreDetail> scoreDetails) {
        this.scoreDetails = scoreDetails;
    }

    public List<MobileCheckLayer> getLayers() {
        return layers;
    }

    public void setLayers(List<MobileCheckLayer> layers) {
        this.layers = layers;
    }

    public String getCanCheck() {
        return canCheck;
    }

    public void setCanCheck(String canCheck) {
        this.canCheck = canCheck;
    }
}
