/*
 * Carries seventeen text values describing a file and a flow as a serializable bean, each read and
 * written through its own getter and setter. Every field is a String, and the only constructor
 * leaves all of them null until they are set. No method touches more than one field, so the class
 * enforces no relation between values.
 */
package com.caltatra.ht.entity.sys;

import java.io.Serializable;

/**
 * Implements Serializable without declaring a serialVersionUID, so the JVM computes one from the
 * class shape, and adding or removing a field changes it.
 */
public class FileType implements Serializable {

    /**
     * The file-side and flow-side fields have parallel counterparts (fileEdition and flowEdition,
     * fileNew and flowNew, fileUpdatePo and flowUpdatePo, organizeIdw and organizeIdl, beAffw and
     * beAffl). Each is stored separately, and nothing keeps a pair in step.
     */
    private String fileNo;
    private String fileDe;
    private String flowDe;
    private String fileUpdatePo;
    private String fileName;
    private String organizeIdw;
    private String fileEdition;
    private String fileNew;
    private String beAffw;
    private String flowName;
    private String organizeIdl;
    private String compactor;
    private String flowEdition;
    private String flowSup;
    private String flowUpdatePo;
    private String flowNew;
    private String beAffl;

    /**
     * Creates an instance with every field null, to be filled through the setters.
     */
    public FileType() {
    }

    /**
     * Getters return the stored reference and setters replace it, with no trimming, validation or
     * null handling.
     */
    public String getFileNo() {
        return fileNo;
    }

    public void setFileNo(String fileNo) {
        this.fileNo = fileNo;
    }

    public String getFileDe() {
        return fileDe;
    }

    public void setFileDe(String fileDe) {
        this.fileDe = fileDe;
    }

    public String getFlowDe() {
        return flowDe;
    }

    public void setFlowDe(String flowDe) {
        this.flowDe = flowDe;
    }

    public String getFileUpdatePo() {
        return fileUpdatePo;
    }

    public void setFileUpdatePo(String fileUpdatePo) {
        this.fileUpdatePo = fileUpdatePo;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getOrganizeIdw() {
        return organizeIdw;
    }

    public void setOrganizeIdw(String organizeIdw) {
        this.organizeIdw = organizeIdw;
    }

    public String getFileEdition() {
        return fileEdition;
    }

    public void setFileEdition(String fileEdition) {
        this.fileEdition = fileEdition;
    }

    public String getFileNew() {
        return fileNew;
    }

    public void setFileNew(String fileNew) {
        this.fileNew = fileNew;
    }

    public String getBeAffw() {
        return beAffw;
    }

    public void setBeAffw(String beAffw) {
        this.beAffw = beAffw;
    }

    public String getFlowName() {
        return flowName;
    }

    public void setFlowName(String flowName) {
        this.flowName = flowName;
    }

    public String getOrganizeIdl() {
        return organizeIdl;
    }

    public void setOrganizeIdl(String organizeIdl) {
        this.organizeIdl = organizeIdl;
    }

    public String getCompactor() {
        return compactor;
    }

    public void setCompactor(String compactor) {
        this.compactor = compactor;
    }

    public String getFlowEdition() {
        return flowEdition;
    }

    public void setFlowEdition(String flowEdition) {
        this.flowEdition = flowEdition;
    }

    public String getFlowSup() {
        return flowSup;
    }

    public void setFlowSup(String flowSup) {
        this.flowSup = flowSup;
    }

    public String getFlowUpdatePo() {
        return flowUpdatePo;
    }

    public void setFlowUpdatePo(String flowUpdatePo) {
        this.flowUpdatePo = flowUpdatePo;
    }

    public String getFlowNew() {
        return flowNew;
    }

    public void setFlowNew(String flowNew) {
        this.flowNew = flowNew;
    }

    public String getBeAffl() {
        return beAffl;
    }

    public void setBeAffl(String beAffl) {
        this.beAffl = beAffl;
    }


}
