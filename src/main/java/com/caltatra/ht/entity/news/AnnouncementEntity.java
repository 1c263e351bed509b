/*
 * Holds one announcement record as a plain mutable bean: category identifiers, a start and end
 * date, title and content, a person's contact details, a department and attachment references,
 * plus a totalPager count. Values go in through the all-arguments constructor or the setters and
 * come out through the matching getters. No method reads or changes any other field, so the class
 * keeps no rules between its values.
 */
package com.caltatra.ht.entity.news;

public class AnnouncementEntity {

    /**
     * Leaves every int field at 0 and every String field at null, so callers that build a record
     * this way must set each value they later read.
     */
    public AnnouncementEntity(){

    }
    /**
     * Assigns its eighteen arguments straight to the fields of the same name, in the same order as
     * the fields are declared below. Many neighbouring parameters share a type (String or int), so
     * a swapped argument still compiles and only shows up as a wrong value.
     */
    public AnnouncementEntity(int totalPager, int category_parentid, int categoryid, int info_id, String categoryName, String startDate, String endDate, String info_title, String info_content, int info_personId, String info_personName, String info_personNo, String info_personMobile, String info_personOfficeNum, String info_photoAttachment, String info_department, String info_attachment, String info_attachmentPath) {
        this.totalPager = totalPager;
        this.category_parentid = category_parentid;
        this.categoryid = categoryid;
        this.info_id = info_id;
        this.categoryName = categoryName;
        this.startDate = startDate;
        this.endDate = endDate;
        this.info_title = info_title;
        this.info_content = info_content;
        this.info_personId = info_personId;
        this.info_personName = info_personName;
        this.info_personNo = info_personNo;
        this.info_personMobile = info_personMobile;
        this.info_personOfficeNum = info_personOfficeNum;
        this.info_photoAttachment = info_photoAttachment;
        this.info_department = info_department;
        this.info_attachment = info_attachment;
        this.info_attachmentPath = info_attachmentPath;
    }

    /**
     * Stored on each record on its own; nothing in this class derives it from, or checks it
     * against, the other fields.
     */
    private int totalPager;

    private int category_parentid;
    private int categoryid;
    private int info_id;

    private String categoryName;
    /**
     * Both dates are kept as text with no parsing, so their format, and whether start comes before
     * end, depend entirely on whoever sets them.
     */
    private String startDate;
    private String endDate;
    private String info_title;
    private String info_content;

    /**
     * The person id is an int, unlike the other person fields, so an unset id reads back as 0
     * rather than null.
     */
    private int info_personId;
    private String info_personName;
    private String info_personNo;
    private String info_personMobile;
    private String info_personOfficeNum;

    /**
     * The attachment strings and the department are set independently; nothing ties
     * info_attachment to info_attachmentPath, so changing one does not update the other.
     */
    private String info_photoAttachment;
    private String  info_department;
    private String  info_attachment;
    private String  info_attachmentPath;

    /**
     * Each getter returns the field as stored, and each setter overwrites it with no null check or
     * conversion.
     */
    public int getTotalPager() {
        return totalPager;
    }

    public void setTotalPager(int totalPager) {
        this.totalPager = totalPager;
    }

    public String getInfo_personNo() {
        return info_personNo;
    }

    public void setInfo_personNo(String info_personNo) {
        this.info_personNo = info_personNo;
    }

    public String getInfo_personMobile() {
        return info_personMobile;
    }

    public void setInfo_personMobile(String info_personMobile) {
        this.info_personMobile = info_personMobile;
    }

    public String getInfo_personOfficeNum() {
        return info_personOfficeNum;
    }

    public void setInfo_personOfficeNum(String info_personOfficeNum) {
        this.info_personOfficeNum = info_personOfficeNum;
    }

    public int getInfo_personId() {
        return info_personId;
    }

    public void setInfo_personId(int info_personId) {
        this.info_personId = info_personId;
    }

    public int getCategory_parentid() {
        return category_parentid;
    }

    public void setCategory_parentid(int category_parentid) {
        this.category_parentid = category_parentid;
    }

    public int getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getInfo_title() {
        return info_title;
    }

    public void setInfo_title(String info_title) {
        this.info_title = info_title;
    }

    public String getInfo_content() {
        return info_content;
    }

    public void setInfo_content(String info_content) {
        this.info_content = info_content;
    }

    public String getInfo_personName() {
        return info_personName;
    }

    public void setInfo_personName(String info_personName) {
        this.info_personName = info_personName;
    }

    public String getInfo_department() {
        return info_department;
    }

    public void setInfo_department(String info_department) {
        this.info_department = info_department;
    }

    public String getInfo_attachment() {
        return info_attachment;
    }

    public void setInfo_attachment(String info_attachment) {
        this.info_attachment = info_attachment;
    }

    public String getInfo_attachmentPath() {
        return info_attachmentPath;
    }

    public void setInfo_attachmentPath(String info_attachmentPath) {
        this.info_attachmentPath = info_attachmentPath;
    }

    public int getInfo_id() {
        return info_id;
    }

    public void setInfo_id(int info_id) {
        this.info_id = info_id;
    }

    public String getInfo_photoAttachment() {
        return info_photoAttachment;
    }

    public void setInfo_photoAttachment(String info_photoAttachment) {
        this.info_photoAttachment = info_photoAttachment;
    }
}
