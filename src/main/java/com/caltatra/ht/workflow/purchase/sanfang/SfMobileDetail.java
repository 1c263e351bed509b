/*
 * Carries one sf record's details as plain fields with getters and setters. These cover applicant
 * and charger names with their times, the purchase type, need text and attachment, a supplier
 * list, a result with its description, and the check layers with a canCheck string. Unlike the
 * entrust detail class, it does not implement Serializable.
 */
package com.caltatra.ht.workflow.purchase.sanfang;

import com.caltatra.ht.workflow.purchase.check.MobileCheckLayer;

import java.util.List;

public class SfMobileDetail {
    private String sfTitle;
    private String applier;
    private String applyTm;
    private String charger;
    private String chargerTm;
    private String purchaseType;
    private String needDes;
    private String needAttach;
    /**
     * Stored as the reference passed to setSuppliers, so later changes to that list show through
     * getSuppliers; it is null until set.
     */
    private List<SfSupplier> suppliers;
    /**
     * result and resultDes are separate strings, and nothing here ties one to the other.
     */
    private String result;
    private String resultDes;

    /**
     * Uses the same MobileCheckLayer element type as the other detail classes in this document; it
     * is null until setLayers is called.
     */
    private List<MobileCheckLayer> layers;
    /**
     * Kept as a string and not parsed here.
     */
    private String canCheck;


    public String getSfTitle() {
        return sfTitle;
    }

    public void setSfTitle(String sfTitle) {
        this.sfTitle = sfTitle;
    }

    public String getApplier() {
        return applier;
    }

    public void setApplier(String applier) {
        this.applier = applier;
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

    public String getNeedDes() {
        return needDes;
    }

    public void setNeedDes(String needDes) {
        this.needDes = needDes;
    }

    public String getNeedAttach() {
        return needAttach;
    }

    public void setNeedAttach(String needAttach) {
        this.needAttach = needAttach;
    }

    public List<SfSupplier> getSuppliers() {
        return suppliers;
    }

    public void setSuppliers(List<SfSupplier> suppliers) {
        this.suppliers = suppliers;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultDes() {
        return resultDes;
    }

    public void setResultDes(String resultDes) {
        this.resultDes = resultDes;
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
