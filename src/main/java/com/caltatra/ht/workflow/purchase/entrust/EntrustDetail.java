/*
 * Holds one entrust record's details as plain fields behind getters and setters, along with the
 * check layers and a canCheck string. It implements Serializable, so a whole instance can be
 * written out as one object. Nothing here validates or converts values: the price and both time
 * values stay strings, and the list is stored as the reference passed in.
 */
package com.caltatra.ht.workflow.purchase.entrust;

import com.caltatra.ht.workflow.purchase.check.MobileCheckLayer;

import java.io.Serializable;
import java.util.List;

public class EntrustDetail implements Serializable {
    /**
     * A primitive int, so a record that was never given an id reads back as 0 rather than null.
     */
    private int entrustId;
    private String entrustTitle;
    private String purchaseType;
    private String entrustAttach;
    private String entrustCompany;
    /**
     * Kept as text, with no arithmetic or formatting here, so any parsing falls to the code that
     * reads it.
     */
    private String entrustPrice;
    private String entrustFlowId;
    private String applier;
    private String applyDepart;
    private String applyTm;
    private String charger;
    private String chargerTm;

    /**
     * Serializing this object also serializes this list, so its elements must be serializable too;
     * it stays null until setLayers is called.
     */
    private List<MobileCheckLayer> layers;
    /**
     * A string rather than a boolean; this class gives it no meaning and only stores it.
     */
    private String canCheck;

    public int getEntrustId() {
        return entrustId;
    }

    public void setEntrustId(int entrustId) {
        this.entrustId = entrustId;
    }

    public String getEntrustTitle() {
        return entrustTitle;
    }

    public void setEntrustTitle(String entrustTitle) {
        this.entrustTitle = entrustTitle;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getEntrustAttach() {
        return entrustAttach;
    }

    public void setEntrustAttach(String entrustAttach) {
        this.entrustAttach = entrustAttach;
    }

    public String getEntrustCompany() {
        return entrustCompany;
    }

    public void setEntrustCompany(String entrustCompany) {
        this.entrustCompany = entrustCompany;
    }

    public String getEntrustPrice() {
        return entrustPrice;
    }

    public void setEntrustPrice(String entrustPrice) {
        this.entrustPrice = entrustPrice;
    }

    public String getEntrustFlowId() {
        return entrustFlowId;
    }

    public void setEntrustFlowId(String entrustFlowId) {
        this.entrustFlowId = entrustFlowId;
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
