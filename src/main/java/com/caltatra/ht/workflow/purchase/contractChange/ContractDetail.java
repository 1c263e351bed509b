/*
 * Carries one contract-change approval record. It has the same applicant and department-head
 * header as BidDetail, then the supplier, the change content, the purchase-plan fields, a purchase
 * result, a list of item price assessments and the approval-opinion layers. Fields are only stored
 * and returned, with no checks or derived values, and the list setters store the caller's
 * reference.
 */
package com.caltatra.ht.workflow.purchase.contractChange;

import com.caltatra.ht.workflow.purchase.check.MobileCheckLayer;

import java.util.List;

public class ContractDetail {

    /**
     * contractTitle fills the role that bidTitle fills in BidDetail.
     */
    private String contractTitle;//审批主题

    private String applier;//申请人
    private String applyDepart;//申请部门
    private String applyTm;//申请时间
    private String charger;//部门主管
    private String chargerTm;//审核时间

    /**
     * Only one supplier is held, as a single name string, unlike BidDetail's supplier list.
     */
    private String supplierName;//供应商
    private String changeContent;//调整内容
    private String changeAttach;//调整内容附件
    private String purchaseType;//采购类别
    private String plandes;//采购计划描述
    /**
     * planAttach and changeAttach are strings, and nothing here resolves or checks them as files.
     */
    private String planAttach;//立项计划明细

    /**
     * result is a single text field here, whereas BidDetail splits the outcome into result,
     * resultPrice and resultDes.
     */
    private String result;//采购结果

    /**
     * priceAssesses is null until set, so callers iterating it must guard against null.
     */
    private List<PriceAssess> priceAssesses;//价格评估对象集合

    private List<MobileCheckLayer> layers;//审批意见

    /**
     * canCheck is text rather than a boolean, and no values are fixed for it here.
     */
    private String canCheck;//当前用户是否可操作



    public String getContractTitle() {
        return contractTitle;
    }

    public void setContractTitle(String contractTitle) {
        this.contractTitle = contractTitle;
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


    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getChangeContent() {
        return changeContent;
    }

    public void setChangeContent(String changeContent) {
        this.changeContent = changeContent;
    }

    public String getChangeAttach() {
        return changeAttach;
    }

    public void setChangeAttach(String changeAttach) {
        this.changeAttach = changeAttach;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getPlandes() {
        return plandes;
    }

    public void setPlandes(String plandes) {
        this.plandes = plandes;
    }

    public String getPlanAttach() {
        return planAttach;
    }

    public void setPlanAttach(String planAttach) {
        this.planAttach = planAttach;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<PriceAssess> getPriceAssesses() {
        return priceAssesses;
    }

    public void setPriceAssesses(List<PriceAssess> priceAssesses) {
        this.priceAssesses = priceAssesses;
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
