/*
 * Serializable value holder for one deal in the purchase to-do list. It carries an id, a numeric
 * and a text type, a title, a start time, purchase type, applier, status, a flow number and a
 * canCheck flag, each behind a plain getter and setter. PurchaseAdapter reads deelTypeStr,
 * deelTitle, startTm and canCheck to build its rows. toString prints every field except canCheck.
 */
package com.caltatra.ht.framework.purchase.entity;

import java.io.Serializable;

/**
 * Purchase 实体类
 */
public class PurchaseDeel implements Serializable {

    private int deelId;
    /**
     * Numeric code matched against the TYPE_ constants below; the adapter picks its title prefix
     * from the deelTypeStr label, not from this number.
     */
    private int deelType;
    /**
     * Displayed label; the adapter compares it by exact string equality against five fixed labels,
     * so any spelling difference moves an item to the canCheck branch.
     */
    private String deelTypeStr;
    private String deelTitle;
    /**
     * Kept as preformatted text and shown unchanged after the 申请时间 label in the adapter's content
     * line.
     */
    private String startTm;
    private String purchaseType;
    private String applier;
    private String  status;
    private String flowNo ;
    /**
     * Held as a String; the adapter treats only the exact value "1" as checkable. When the adapter
     * source is 1, null or any other value gets the red web-pending prefix.
     */
    private String canCheck ;

    /**
     * Numeric codes 1 to 4; the to-do list compares deelType only with TYPE_PURCHASE.
     */
    public final static  int TYPE_SF = 1 ;  //三方对比
    public final static  int TYPE_BID = 2 ; //招投标
    public final static  int TYPE_CONTRACT = 3 ;
    public final static  int TYPE_PURCHASE = 4 ;


    public int getDeelId() {
        return deelId;
    }

    public void setDeelId(int deelId) {
        this.deelId = deelId;
    }

    public int getDeelType() {
        return deelType;
    }

    public void setDeelType(int deelType) {
        this.deelType = deelType;
    }

    public String getDeelTypeStr() {
        return deelTypeStr;
    }

    public void setDeelTypeStr(String deelTypeStr) {
        this.deelTypeStr = deelTypeStr;
    }

    public String getDeelTitle() {
        return deelTitle;
    }

    public void setDeelTitle(String deelTitle) {
        this.deelTitle = deelTitle;
    }

    public String getStartTm() {
        return startTm;
    }

    public void setStartTm(String startTm) {
        this.startTm = startTm;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getApplier() {
        return applier;
    }

    public void setApplier(String applier) {
        this.applier = applier;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFlowNo() {
        return flowNo;
    }

    public String getCanCheck() {
        return canCheck;
    }

    public void setCanCheck(String canCheck) {
        this.canCheck = canCheck;
    }

    public void setFlowNo(String flowNo) {
        this.flowNo = flowNo;
    }

    /**
     * canCheck is left out, so two objects that differ only in that flag print the same text.
     */
    @Override
    public String toString() {
        return "PurchaseDeel{" +
                "deelId=" + deelId +
                ", deelType=" + deelType +
                ", deelTypeStr='" + deelTypeStr + '\'' +
                ", deelTitle='" + deelTitle + '\'' +
                ", startTm='" + startTm + '\'' +
                ", purchaseType='" + purchaseType + '\'' +
                ", applier='" + applier + '\'' +
                ", status='" + status + '\'' +
                ", flowNo='" + flowNo + '\'' +
                '}';
    }
}
