/*
 * Serializable record of one purchase: identifiers, item and budget fields, applicant and
 * department data, supplier details and a list of approval layers. Counts, prices and dates are
 * all kept as Strings as received, and only purchaseId and purchaseType are ints. It is a plain
 * bean with a getter and setter per field and no checks, and ActRist reads its purchaseId to open
 * the detail screen.
 */
package com.caltatra.ht.workflow.purchase.bean;

import com.caltatra.ht.workflow.purchase.check.MobileCheckLayer;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable lets instances travel in Intent extras; writing succeeds only if the stored list
 * and its MobileCheckLayer elements are serializable too.
 */
public class PurchaseVo implements Serializable {

    /**
     * An int that is 0 until set; ActRist turns it into a String such as "1024" to pass as
     * detailId.
     */
    private int purchaseId;
    private String title;//标题
    private String purchaseGood;//名称
    private String indexNo;//固资
    private String cwIndexNo;//财务
    /**
     * The quantity is text, so any arithmetic needs parsing first and fails on blank or
     * non-numeric values.
     */
    private String planCount;//数量
    private String useful;//规格型号
    private String budgetType;//预算类型
    private String belongCompany;//所属单位
    private String useDept;//使用单位
    private String belongDept;//所属部门
    /**
     * Unit and total prices are separate Strings; nothing here keeps planTotalPrice equal to
     * planPrice times planCount.
     */
    private String planPrice;//计划单价
    private String planTotalPrice;//预算总价
    private String applier;//申请人
    /**
     * The date is stored as text, and this class fixes no format for it.
     */
    private String applyTm;//申请日期
    private String deptLeader;
    private String deptOption;
    private String deptCheckTm;
    private String supplier;
    private String purchaseWay;
    private String gcLoc;
    private String unit;
    private String memo;
    /**
     * Unlike most fields this is an int, so it reads 0 when never set rather than null.
     */
    private int purchaseType;
    /**
     * canCheck and leaderCheck are Strings, not booleans; what their values mean is decided by the
     * code that reads them.
     */
    private String canCheck;
    private String leaderCheck;
    private String packageName;

    public int getPurchaseId() {
        return purchaseId;
    }

    public void setPurchaseId(int purchaseId) {
        this.purchaseId = purchaseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPurchaseGood() {
        return purchaseGood;
    }

    public void setPurchaseGood(String purchaseGood) {
        this.purchaseGood = purchaseGood;
    }

    public String getIndexNo() {
        return indexNo;
    }

    public void setIndexNo(String indexNo) {
        this.indexNo = indexNo;
    }

    public String getCwIndexNo() {
        return cwIndexNo;
    }

    public void setCwIndexNo(String cwIndexNo) {
        this.cwIndexNo = cwIndexNo;
    }

    public String getPlanCount() {
        return planCount;
    }

    public void setPlanCount(String planCount) {
        this.planCount = planCount;
    }

    public String getUseful() {
        return useful;
    }

    public void setUseful(String useful) {
        this.useful = useful;
    }

    public String getBudgetType() {
        return budgetType;
    }

    public void setBudgetType(String budgetType) {
        this.budgetType = budgetType;
    }

    public String getBelongCompany() {
        return belongCompany;
    }

    public void setBelongCompany(String belongCompany) {
        this.belongCompany = belongCompany;
    }

    public String getUseDept() {
        return useDept;
    }

    public void setUseDept(String useDept) {
        this.useDept = useDept;
    }

    public String getBelongDept() {
        return belongDept;
    }

    public void setBelongDept(String belongDept) {
        this.belongDept = belongDept;
    }

    public String getPlanPrice() {
        return planPrice;
    }

    public void setPlanPrice(String planPrice) {
        this.planPrice = planPrice;
    }

    public String getPlanTotalPrice() {
        return planTotalPrice;
    }

    public void setPlanTotalPrice(String planTotalPrice) {
        this.planTotalPrice = planTotalPrice;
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

    public String getDeptLeader() {
        return deptLeader;
    }

    public void setDeptLeader(String deptLeader) {
        this.deptLeader = deptLeader;
    }

    public String getDeptOption() {
        return deptOption;
    }

    public void setDeptOption(String deptOption) {
        this.deptOption = deptOption;
    }

    public String getDeptCheckTm() {
        return deptCheckTm;
    }

    public void setDeptCheckTm(String deptCheckTm) {
        this.deptCheckTm = deptCheckTm;
    }

    /**
     * Declared among the accessors and null until set, so callers that iterate it must check for
     * null first.
     */
    private List<MobileCheckLayer> checkLayers;

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<MobileCheckLayer> getCheckLayers() {
        return checkLayers;
    }

    /**
     * Stores the caller's list reference, so later changes by the caller show up here.
     */
    public void setCheckLayers(List<MobileCheckLayer> checkLayers) {
        this.checkLayers = checkLayers;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getGcLoc() {
        return gcLoc;
    }

    public void setGcLoc(String gcLoc) {
        this.gcLoc = gcLoc;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getPurchaseWay() {
        return purchaseWay;
    }

    public void setPurchaseWay(String purchaseWay) {
        this.purchaseWay = purchaseWay;
    }

    public int getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(int purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getCanCheck() {
        return canCheck;
    }

    public void setCanCheck(String canCheck) {
        this.canCheck = canCheck;
    }

    public String getLeaderCheck() {
        return leaderCheck;
    }

    public void setLeaderCheck(String leaderCheck) {
        this.leaderCheck = leaderCheck;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
