/*
 * Read-only notice row. All fields are private with getters only, so a reflective parser fills
 * them, and missing keys leave strings null and the id 0.
 */
package com.caltatra.ht.framework.bean;

/**
 * One notice row of the right-menu and announcement lists, filled by Gson from a "rows" element.
 */
public class RightNoticeBean {

    private int inforId;
    private String inforTitle;
    private String inforContent;
    /**
     * Kept as preformatted text; nothing here parses it as a date.
     */
    private String startDateStr;
    private String personName;
    private String issueUnit;
    /**
     * Two separate attachment strings, each returned unchanged with no link between them.
     */
    private String attachment;
    private String photoAttachment;

    public int getInforId() {
        return inforId;
    }

    public String getInforTitle() {
        return inforTitle;
    }

    public String getInforContent() {
        return inforContent;
    }

    public String getStartDateStr() {
        return startDateStr;
    }

    public String getPersonName() {
        return personName;
    }

    public String getIssueUnit() {
        return issueUnit;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getPhotoAttachment() {
        return photoAttachment;
    }
}
