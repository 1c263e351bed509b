/*
 * Holds one single-source purchase's details as plain fields with getters and setters. These cover
 * the project title, applicant, contact, reason, requirement code and attachment, service and
 * start/end times, charger, extra text, status and department, plus the check layers with a
 * canCheck string. The getters and setters do not follow field order, so find one by name rather
 * than by position when changing it.
 */
package com.caltatra.ht.workflow.purchase.single;

import com.caltatra.ht.workflow.purchase.check.MobileCheckLayer;

import java.util.List;

public class SingleDetailVo {
    /**
     * An Integer rather than an int, so an absent id stays null, and unboxing it into an int
     * throws NullPointerException.
     */
    private Integer singleSourceId;
    private String projectTitle;
    private String applierName;
    private String contactPerson;
    private String phoneNumber;
    private String applyReason;
    /**
     * Also an Integer and so nullable; it holds a number, but nothing here says which values are
     * allowed.
     */
    private Integer applyRequirement;
    private String requireAttachment;
    /**
     * All four time fields are plain strings with no parsing or ordering check, so an end before
     * its start is stored as is.
     */
    private String serviceStartTm;
    private String serviceEndTm;
    private String startTm;
    private String endTm;
    private String purchaseCharger;
    private String extra;
    /**
     * A primitive int, so an unset status reads as 0, unlike the nullable Integer fields above.
     */
    private int singleSourceStatus;
    /**
     * Declared last, but its getter and setter come right after the id's.
     */
    private String dept;

    /**
     * Null until setLayers is called; it stores the reference that was passed in.
     */
    private List<MobileCheckLayer> layers;
    /**
     * Text, not a boolean, and this class gives it no meaning.
     */
    private String canCheck;


    public Integer getSingleSourceId() {
        return singleSourceId;
    }

    public void setSingleSourceId(Integer singleSourceId) {
        this.singleSourceId = singleSourceId;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getProjectTitle() {
        return projectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        this.projectTitle = projectTitle;
    }

    public String getApplierName() {
        return applierName;
    }

    public void setApplierName(String applierName) {
        this.applierName = applierName;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public Integer getApplyRequirement() {
        return applyRequirement;
    }

    public void setApplyRequirement(Integer applyRequirement) {
        this.applyRequirement = applyRequirement;
    }

    public String getRequireAttachment() {
        return requireAttachment;
    }

    public void setRequireAttachment(String requireAttachment) {
        this.requireAttachment = requireAttachment;
    }

    public String getServiceStartTm() {
        return serviceStartTm;
    }

    public void setServiceStartTm(String serviceStartTm) {
        this.serviceStartTm = serviceStartTm;
    }

    public String getServiceEndTm() {
        return serviceEndTm;
    }

    public void setServiceEndTm(String serviceEndTm) {
        this.serviceEndTm = serviceEndTm;
    }

    public String getPurchaseCharger() {
        return purchaseCharger;
    }

    public void setPurchaseCharger(String purchaseCharger) {
        this.purchaseCharger = purchaseCharger;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getSingleSourceStatus() {
        return singleSourceStatus;
    }

    public void setSingleSourceStatus(int singleSourceStatus) {
        this.singleSourceStatus = singleSourceStatus;
    }

    public String getStartTm() {
        return startTm;
    }

    public void setStartTm(String startTm) {
        this.startTm = startTm;
    }

    public String getEndTm() {
        return endTm;
    }

    public void setEndTm(String endTm) {
        this.endTm = endTm;
    }

    public String getCanCheck() {
        return canCheck;
    }

    public void setCanCheck(String canCheck) {
        this.canCheck = canCheck;
    }

    public List<MobileCheckLayer> getLayers() {
        return layers;
    }

    public void setLayers(List<MobileCheckLayer> layers) {
        this.layers = layers;
    }
}
