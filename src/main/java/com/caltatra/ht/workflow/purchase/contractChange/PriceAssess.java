/*
 * Holds one line of a price assessment: the item name, model and quantity, two prices and a note,
 * read and written through plain getters and setters.
 */
package com.caltatra.ht.workflow.purchase.contractChange;

public class PriceAssess {
    /**
     * priceEvaluationId is a boxed Integer and stays null until set, so unboxing it before then
     * throws NullPointerException.
     */
    private Integer priceEvaluationId;

    private String projectName;//项目名称

    private String projectModel;//规格型号

    /**
     * projectCount is text, so it is never multiplied by a price in this class.
     */
    private String projectCount;//采购数量

    /**
     * Both prices are doubles that default to 0.0, and no difference or ratio between them is
     * computed here.
     */
    private double lastYearPrice;//期初价

    private double thisYearPrice;//拟定评标价

    private String projectMemo;//备注

    public Integer getPriceEvaluationId() {
        return priceEvaluationId;
    }

    public void setPriceEvaluationId(Integer priceEvaluationId) {
        this.priceEvaluationId = priceEvaluationId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectModel() {
        return projectModel;
    }

    public void setProjectModel(String projectModel) {
        this.projectModel = projectModel;
    }

    public String getProjectCount() {
        return projectCount;
    }

    public void setProjectCount(String projectCount) {
        this.projectCount = projectCount;
    }

    public double getLastYearPrice() {
        return lastYearPrice;
    }

    public void setLastYearPrice(double lastYearPrice) {
        this.lastYearPrice = lastYearPrice;
    }

    public double getThisYearPrice() {
        return thisYearPrice;
    }

    public void setThisYearPrice(double thisYearPrice) {
        this.thisYearPrice = thisYearPrice;
    }

    public String getProjectMemo() {
        return projectMemo;
    }

    public void setProjectMemo(String projectMemo) {
        this.projectMemo = projectMemo;
    }
}
