/*
 * Carries one risk assessment record: project details, contract and technical text with
 * attachments, supplier choices, applicant and state, the approval layers and whether the current
 * user may approve. ActRiskSearchActivity receives these as the list in a parsed search reply and
 * passes the clicked one whole to ActRiskDetail as a Serializable Intent extra, with riskId sent
 * separately as a string. Every method is a getter or setter without validation, so values reach
 * callers exactly as the reply or a setter stored them.
 */
package com.caltatra.ht.workflow.risk;

import com.caltatra.ht.workflow.purchase.check.MobileCheckLayer;

import java.io.Serializable;
import java.util.List;

/**
 * 风险评估
 */
public class RiskVo implements Serializable {

    /**
     * Integer id, 0 when absent; ActRiskSearchActivity turns it into a string before putting it in
     * the Intent.
     */
    private int riskId; //风险ID

    //项目信息说明
    private String riskTitle; //标题
    private String property; //单据性质
    private String applyDept; //单据发起部门（相当于申请部门）
    private String releateDept; //采购相关部门
    private String charger; //项目负责人
    private String planStart; //计划开展时间
    private String riskArea; //采购区域

    //项目基本情况说明
    private String contentDesc; //项目基本情况说明
    //项目合同备案
    private String contractContent; //预期合同内容备案
    private String contractAttach; //预期合同内容-相关附件
    //拟邀请供应商
    private String techContent; //技术要求
    private String techAttach; //技术要求附件
    private String massTarget; //群体目标和利益相关方
    private String needSupplier; //拟邀请供应商
    private String needAndFocus; //重点关注点
    //分管经理审定
    private String viceManager; //分管经理
    //审核状态
    private String applyTm; //申请时间
    private String applyUser; //申请人
    /**
     * Integer state code, 0 when never set; the codes' meanings are not defined in this class.
     */
    private int riskState; //申请状态
    //审批层级情况
    private List<MobileCheckLayer> layers; //审批层级情况
    //供应商信息
    private String supplierName = ""; //是否选定供应商，无供应商时为邀请供应，否则为选定供应商
    private String supplierContent = ""; //放标时技术内容 所选供应商提报内容 “无”表示未选定
    private String supplierArea = ""; //放标阶段的供应范围 供应商所属地区 “无”表示未选定
    private String artFile = ""; //美术需求及风险标准 选定供应商时为定稿邮件 web无此内容标注为无
    /**
     * 0 when never set.
     */
    private int templetType; //模板类型（不同的模板不同的风险审批时不同的）
    //是否可审批
    private String canCheck;

    public int getRiskId() {
        return riskId;
    }

    public void setRiskId(int riskId) {
        this.riskId = riskId;
    }

    public String getRiskTitle() {
        return riskTitle;
    }

    public void setRiskTitle(String riskTitle) {
        this.riskTitle = riskTitle;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getReleateDept() {
        return releateDept;
    }

    public void setReleateDept(String releateDept) {
        this.releateDept = releateDept;
    }

    public String getCharger() {
        return charger;
    }

    public void setCharger(String charger) {
        this.charger = charger;
    }

    public String getPlanStart() {
        return planStart;
    }

    public void setPlanStart(String planStart) {
        this.planStart = planStart;
    }

    public String getRiskArea() {
        return riskArea;
    }

    public void setRiskArea(String riskArea) {
        this.riskArea = riskArea;
    }

    public String getContentDesc() {
        return contentDesc;
    }

    public void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
    }

    public String getContractContent() {
        return contractContent;
    }

    public void setContractContent(String contractContent) {
        this.contractContent = contractContent;
    }

    public String getContractAttach() {
        return contractAttach;
    }

    public void setContractAttach(String contractAttach) {
        this.contractAttach = contractAttach;
    }

    public String getTechContent() {
        return techContent;
    }

    public void setTechContent(String techContent) {
        this.techContent = techContent;
    }

    public String getTechAttach() {
        return techAttach;
    }

    public void setTechAttach(String techAttach) {
        this.techAttach = techAttach;
    }

    public String getMassTarget() {
        return massTarget;
    }

    public void setMassTarget(String massTarget) {
        this.massTarget = massTarget;
    }

    public String getNeedSupplier() {
        return needSupplier;
    }

    public void setNeedSupplier(String needSupplier) {
        this.needSupplier = needSupplier;
    }

    public String getNeedAndFocus() {
        return needAndFocus;
    }

    public void setNeedAndFocus(String needAndFocus) {
        this.needAndFocus = needAndFocus;
    }

    public String getViceManager() {
        return viceManager;
    }

    public void setViceManager(String viceManager) {
        this.viceManager = viceManager;
    }

    public String getApplyTm() {
        return applyTm;
    }

    public void setApplyTm(String applyTm) {
        this.applyTm = applyTm;
    }

    public String getApplyUser() {
        return applyUser;
    }

    public void setApplyUser(String applyUser) {
        this.applyUser = applyUser;
    }

    public int getRiskState() {
        return riskState;
    }

    public void setRiskState(int riskState) {
        this.riskState = riskState;
    }

    public String getApplyDept() {
        return applyDept;
    }

    public void setApplyDept(String applyDept) {
        this.applyDept = applyDept;
    }

    public List<MobileCheckLayer> getLayers() {
        return layers;
    }

    /**
     * Stores the list given without copying, so later changes to the caller's list show through.
     */
    public void setLayers(List<MobileCheckLayer> layers) {
        this.layers = layers;
    }

    public String getCanCheck() {
        return canCheck;
    }

    public int getTempletType() {
        return templetType;
    }

    public void setTempletType(int templetType) {
        this.templetType = templetType;
    }

    public void setCanCheck(String canCheck) {
        this.canCheck = canCheck;
    }

    public String getArtFile() {
        return artFile;
    }

    public void setArtFile(String artFile) {
        this.artFile = artFile;
    }

    public String getSupplierName() {
        return supplierName;
    }

    /**
     * Accepts null, which replaces the empty-string default.
     */
    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getSupplierArea() {
        return supplierArea;
    }

    public void setSupplierArea(String supplierArea) {
        this.supplierArea = supplierArea;
    }

    public String getSupplierContent() {
        return supplierContent;
    }

    public void setSupplierContent(String supplierContent) {
        this.supplierContent = supplierContent;
    }
}
