/*
 * Records one person's part in an approval step: who they are, their opinion and comment, when
 * they acted, their review status and an attachment. Every value is a string apart from the int
 * personId, and the getters and setters pass them through unchanged.
 */
package com.caltatra.ht.workflow.purchase.check;

import java.io.Serializable;

public class LayerChecker implements Serializable {


    /**
     * personId is a primitive int, so an unset id reads 0 and cannot be told apart from a real id
     * of 0.
     */
    private int personId;

    private String personName;
    private String checkWord;//人员意见评语
    private String checkOption;//人员意见
    /**
     * checkTime is plain text, and no date format is enforced.
     */
    private String checkTime;//审核时间
    private String checkStates;//当前人员审核状态

    private String checkAttach;//附件

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getCheckWord() {
        return checkWord;
    }

    public void setCheckWord(String checkWord) {
        this.checkWord = checkWord;
    }

    public String getCheckOption() {
        return checkOption;
    }

    public void setCheckOption(String checkOption) {
        this.checkOption = checkOption;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getCheckStates() {
        return checkStates;
    }

    public void setCheckStates(String checkStates) {
        this.checkStates = checkStates;
    }

    public String getCheckAttach() {
        return checkAttach;
    }

    public void setCheckAttach(String checkAttach) {
        this.checkAttach = checkAttach;
    }
}
