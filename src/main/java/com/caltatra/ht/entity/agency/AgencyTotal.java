/*
 * A mutable holder that gathers several groups of record values into one object, each group marked
 * by a field-name prefix (sw_, ht_, bg_, zdps_, fw_), plus a further set of unprefixed file and
 * flow values. Callers create an instance, fill whichever fields they need through the setters,
 * and read them back through the getters. No method depends on another or on call order, and no
 * state is shared between instances. One getter swaps a placeholder in for null. toString renders
 * the prefixed groups only.
 */
package com.caltatra.ht.entity.agency;

/**
 * There is no explicit constructor, so the implicit no-argument one leaves every String field null
 * and every int field 0 until a setter runs. Any subset of fields may stay unset, and nothing here
 * checks whether one group or several were filled.
 */
public class AgencyTotal {
    /**
     * The sw_ group holds fourteen fields, twelve String and two int. Dates, years and numbers
     * such as sw_receiveDate, sw_reportYear and sw_reportNo are kept as text and never parsed or
     * checked here, so their format is whatever the caller passed to the setter.
     */
    private String sw_selUnitName;
    private String sw_receiveDate;
    private String sw_reportYear;
    private String sw_urgencyName;
    private String sw_documentNo;
    private String sw_secretName;
    private String sw_serialNo;
    private String sw_fileDate;
    private String sw_unitName;
    private String sw_reportNo;
    private String sw_fileNum;
    private String sw_receiverId;
    /**
     * sw_id and sw_instanceId are primitive ints. A group that was never filled therefore reports
     * 0 for both, and a caller cannot tell an unset id from an explicit 0. The same holds for
     * every _id and _instanceId pair below.
     */
    private int sw_id;
    private int sw_instanceId;
    /**
     * The ht_ group holds sixteen fields, fourteen String and two int. ht_contractPrice and
     * ht_contractPeriod are Strings, so this class does no arithmetic, rounding or range check on
     * them; a value like "12.50" is stored and returned exactly as given.
     */
    private String ht_oppositeUnit;
    private String ht_attner;
    private String ht_reportYear;
    private String ht_contractPeriod;
    private String ht_contractPrice;
    private int ht_id;
    private int ht_instanceId;
    private String ht_serialNo;
    private String ht_category;
    private String ht_indexNo;
    private String ht_memo;
    /**
     * ht_useModel is the only field whose getter changes what it returns. Reading it through
     * getHt_useModel never yields null, while toString prints the raw field.
     */
    private String ht_useModel;
    private String ht_contractType;
    private String ht_contractNo;
    private String ht_foreignName;
    private String ht_involvedDeps;
    /**
     * The bg_ group holds ten fields, eight String and two int, with bg_fileDate and bg_reportYear
     * kept as unparsed text like the other groups' dates.
     */
    private String bg_serialNo;
    private String bg_category;
    private String bg_fileDate;
    private String bg_reportYear;
    private String bg_urgencyName;
    private String bg_fileNo;
    private String bg_fromDepartment;
    private String bg_memo;
    private int bg_id;
    private int bg_instanceId;
    /**
     * The zdps_ group holds twelve fields, ten String and two int. Here the id is declared before
     * the other fields, and toString follows this declaration order, so zdps_id is printed first
     * within the group.
     */
    private int zdps_id;
    private String zdps_serialNo;
    private String zdps_involvedDeps;
    private String zdps_category;
    private String zdps_orderNo;
    private String zdps_attner;
    private String zdps_reportYear;
    private String zdps_urgencyName;
    private String zdps_orderDate;
    private String zdps_leibie;
    private int zdps_instanceId;
    private String zdps_memo;
    /**
     * The fw_ group holds fourteen fields, twelve String and two int. Unlike the other groups, the
     * identifier fields fw_reviewerId, fw_writerId and fw_organizeId are Strings rather than ints.
     */
    private String fw_reviewerId;
    private int fw_id;
    private String fw_writerId;
    private int fw_instanceId;
    private String fw_organizeId;
    private String fw_keywords;
    private String fw_sendPersons;
    private String fw_urgencyName;
    private String fw_reportYear;
    private String fw_copyPersons;
    private String fw_documentNo;
    private String fw_sendDate;
    private String fw_serialNo;
    /**
     * The accessor names keep this exact spelling, including the capital I, so any code that looks
     * the value up by property name must use the same spelling. This field is not included in
     * toString.
     */
    private String fw_IndexNo;
    /**
     * These seventeen unprefixed String fields have plain accessors but none of them appear in
     * toString. Their values are visible only through the getters below.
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
     * Every getter except getHt_useModel returns the stored field unchanged, including null. Every
     * setter overwrites its field with no null, blank or format check, so setting a field twice
     * keeps only the second value.
     */
    public String getSw_selUnitName() {
        return sw_selUnitName;
    }

    public void setSw_selUnitName(String sw_selUnitName) {
        this.sw_selUnitName = sw_selUnitName;
    }

    public String getSw_receiveDate() {
        return sw_receiveDate;
    }

    public void setSw_receiveDate(String sw_receiveDate) {
        this.sw_receiveDate = sw_receiveDate;
    }

    public String getSw_reportYear() {
        return sw_reportYear;
    }

    public void setSw_reportYear(String sw_reportYear) {
        this.sw_reportYear = sw_reportYear;
    }

    public String getSw_urgencyName() {
        return sw_urgencyName;
    }

    public void setSw_urgencyName(String sw_urgencyName) {
        this.sw_urgencyName = sw_urgencyName;
    }

    public String getSw_documentNo() {
        return sw_documentNo;
    }

    public void setSw_documentNo(String sw_documentNo) {
        this.sw_documentNo = sw_documentNo;
    }

    public String getSw_secretName() {
        return sw_secretName;
    }

    public void setSw_secretName(String sw_secretName) {
        this.sw_secretName = sw_secretName;
    }

    public String getSw_serialNo() {
        return sw_serialNo;
    }

    public void setSw_serialNo(String sw_serialNo) {
        this.sw_serialNo = sw_serialNo;
    }

    public String getSw_fileDate() {
        return sw_fileDate;
    }

    public void setSw_fileDate(String sw_fileDate) {
        this.sw_fileDate = sw_fileDate;
    }

    public String getSw_unitName() {
        return sw_unitName;
    }

    public void setSw_unitName(String sw_unitName) {
        this.sw_unitName = sw_unitName;
    }

    public String getSw_reportNo() {
        return sw_reportNo;
    }

    public void setSw_reportNo(String sw_reportNo) {
        this.sw_reportNo = sw_reportNo;
    }

    public String getSw_fileNum() {
        return sw_fileNum;
    }

    public void setSw_fileNum(String sw_fileNum) {
        this.sw_fileNum = sw_fileNum;
    }

    public String getSw_receiverId() {
        return sw_receiverId;
    }

    public void setSw_receiverId(String sw_receiverId) {
        this.sw_receiverId = sw_receiverId;
    }

    /**
     * This returns 0 when setSw_id was never called, as do the other int getters on an unfilled
     * group.
     */
    public int getSw_id() {
        return sw_id;
    }

    public void setSw_id(int sw_id) {
        this.sw_id = sw_id;
    }

    public int getSw_instanceId() {
        return sw_instanceId;
    }

    public void setSw_instanceId(int sw_instanceId) {
        this.sw_instanceId = sw_instanceId;
    }

    public String getHt_oppositeUnit() {
        return ht_oppositeUnit;
    }

    public void setHt_oppositeUnit(String ht_oppositeUnit) {
        this.ht_oppositeUnit = ht_oppositeUnit;
    }

    /**
     * The accessors below are not in field order: getHt_memo and the ht_useModel pair sit between
     * getHt_attner and setHt_attner. Method order has no effect on behaviour or on toString
     * output.
     */
    public String getHt_attner() {
        return ht_attner;
    }

    public String getHt_memo() {
        return ht_memo;
    }

    /**
     * A null field is replaced by a fixed placeholder literal, while an empty string or any other
     * value is returned unchanged. For example, after setHt_useModel(null) this returns the
     * placeholder. After setHt_useModel("") it returns "". Callers testing this getter for null
     * will never see it.
     */
    public String getHt_useModel() {
        return ht_useModel==null?"空字段":ht_useModel;
    }

    /**
     * This stores null as given. The placeholder is applied only when reading through the getter,
     * so the field itself stays null and toString shows ht_useModel='null' for the same instance.
     */
    public void setHt_useModel(String ht_useModel) {
        this.ht_useModel = ht_useModel;
    }

    public void setHt_memo(String ht_memo) {
        this.ht_memo = ht_memo;
    }

    public void setHt_attner(String ht_attner) {
        this.ht_attner = ht_attner;
    }

    public String getHt_reportYear() {
        return ht_reportYear;
    }

    public void setHt_reportYear(String ht_reportYear) {
        this.ht_reportYear = ht_reportYear;
    }

    public String getHt_contractPeriod() {
        return ht_contractPeriod;
    }

    public void setHt_contractPeriod(String ht_contractPeriod) {
        this.ht_contractPeriod = ht_contractPeriod;
    }

    public String getHt_contractPrice() {
        return ht_contractPrice;
    }

    /**
     * The price is stored as the caller's text. Numeric comparison or summing must parse it
     * outside this class.
     */
    public void setHt_contractPrice(String ht_contractPrice) {
        this.ht_contractPrice = ht_contractPrice;
    }

    public int getHt_id() {
        return ht_id;
    }

    public void setHt_id(int ht_id) {
        this.ht_id = ht_id;
    }

    public int getHt_instanceId() {
        return ht_instanceId;
    }

    public void setHt_instanceId(int ht_instanceId) {
        this.ht_instanceId = ht_instanceId;
    }

    public String getHt_serialNo() {
        return ht_serialNo;
    }

    public void setHt_serialNo(String ht_serialNo) {
        this.ht_serialNo = ht_serialNo;
    }

    public String getHt_category() {
        return ht_category;
    }

    public void setHt_category(String ht_category) {
        this.ht_category = ht_category;
    }

    public String getHt_indexNo() {
        return ht_indexNo;
    }

    public void setHt_indexNo(String ht_indexNo) {
        this.ht_indexNo = ht_indexNo;
    }

    public String getHt_contractType() {
        return ht_contractType;
    }

    public void setHt_contractType(String ht_contractType) {
        this.ht_contractType = ht_contractType;
    }

    public String getHt_contractNo() {
        return ht_contractNo;
    }

    public void setHt_contractNo(String ht_contractNo) {
        this.ht_contractNo = ht_contractNo;
    }

    public String getHt_foreignName() {
        return ht_foreignName;
    }

    public void setHt_foreignName(String ht_foreignName) {
        this.ht_foreignName = ht_foreignName;
    }

    public String getHt_involvedDeps() {
        return ht_involvedDeps;
    }

    public void setHt_involvedDeps(String ht_involvedDeps) {
        this.ht_involvedDeps = ht_involvedDeps;
    }

    public String getBg_serialNo() {
        return bg_serialNo;
    }

    public void setBg_serialNo(String bg_serialNo) {
        this.bg_serialNo = bg_serialNo;
    }

    public String getBg_category() {
        return bg_category;
    }

    /**
     * getBg_memo and setBg_memo sit between the bg_category getter and setter. The order of these
     * methods does not matter.
     */
    public String getBg_memo() {
        return bg_memo;
    }

    public void setBg_memo(String bg_memo) {
        this.bg_memo = bg_memo;
    }

    public void setBg_category(String bg_category) {
        this.bg_category = bg_category;
    }

    public String getBg_fileDate() {
        return bg_fileDate;
    }

    public void setBg_fileDate(String bg_fileDate) {
        this.bg_fileDate = bg_fileDate;
    }

    public String getBg_reportYear() {
        return bg_reportYear;
    }

    public void setBg_reportYear(String bg_reportYear) {
        this.bg_reportYear = bg_reportYear;
    }

    public String getBg_urgencyName() {
        return bg_urgencyName;
    }

    public void setBg_urgencyName(String bg_urgencyName) {
        this.bg_urgencyName = bg_urgencyName;
    }

    public String getBg_fileNo() {
        return bg_fileNo;
    }

    public void setBg_fileNo(String bg_fileNo) {
        this.bg_fileNo = bg_fileNo;
    }

    public String getBg_fromDepartment() {
        return bg_fromDepartment;
    }

    public void setBg_fromDepartment(String bg_fromDepartment) {
        this.bg_fromDepartment = bg_fromDepartment;
    }

    /**
     * As with the other int ids, this returns 0 for an instance whose bg_ group was never
     * populated.
     */
    public int getBg_id() {
        return bg_id;
    }

    public void setBg_id(int bg_id) {
        this.bg_id = bg_id;
    }

    public int getBg_instanceId() {
        return bg_instanceId;
    }

    public void setBg_instanceId(int bg_instanceId) {
        this.bg_instanceId = bg_instanceId;
    }

    public int getZdps_id() {
        return zdps_id;
    }

    public void setZdps_id(int zdps_id) {
        this.zdps_id = zdps_id;
    }

    public String getZdps_serialNo() {
        return zdps_serialNo;
    }

    /**
     * The zdps_memo accessors are placed between the zdps_serialNo getter and setter. The
     * placement has no effect.
     */
    public String getZdps_memo() {
        return zdps_memo;
    }

    public void setZdps_memo(String zdps_memo) {
        this.zdps_memo = zdps_memo;
    }

    public void setZdps_serialNo(String zdps_serialNo) {
        this.zdps_serialNo = zdps_serialNo;
    }

    public String getZdps_involvedDeps() {
        return zdps_involvedDeps;
    }

    public void setZdps_involvedDeps(String zdps_involvedDeps) {
        this.zdps_involvedDeps = zdps_involvedDeps;
    }

    public String getZdps_category() {
        return zdps_category;
    }

    public void setZdps_category(String zdps_category) {
        this.zdps_category = zdps_category;
    }

    public String getZdps_orderNo() {
        return zdps_orderNo;
    }

    public void setZdps_orderNo(String zdps_orderNo) {
        this.zdps_orderNo = zdps_orderNo;
    }

    public String getZdps_attner() {
        return zdps_attner;
    }

    public void setZdps_attner(String zdps_attner) {
        this.zdps_attner = zdps_attner;
    }

    public String getZdps_reportYear() {
        return zdps_reportYear;
    }

    public void setZdps_reportYear(String zdps_reportYear) {
        this.zdps_reportYear = zdps_reportYear;
    }

    public String getZdps_urgencyName() {
        return zdps_urgencyName;
    }

    public void setZdps_urgencyName(String zdps_urgencyName) {
        this.zdps_urgencyName = zdps_urgencyName;
    }

    public String getZdps_orderDate() {
        return zdps_orderDate;
    }

    public void setZdps_orderDate(String zdps_orderDate) {
        this.zdps_orderDate = zdps_orderDate;
    }

    /**
     * This returns the stored value unchanged. Like every zdps_ String field, it may be null if
     * never set.
     */
    public String getZdps_leibie() {
        return zdps_leibie;
    }

    public void setZdps_leibie(String zdps_leibie) {
        this.zdps_leibie = zdps_leibie;
    }

    public int getZdps_instanceId() {
        return zdps_instanceId;
    }

    public void setZdps_instanceId(int zdps_instanceId) {
        this.zdps_instanceId = zdps_instanceId;
    }

    /**
     * The fw_ accessors follow field declaration order. Each one is a direct read or write with no
     * conversion, so fw_reviewerId and the other String ids keep whatever text was stored.
     */
    public String getFw_reviewerId() {
        return fw_reviewerId;
    }

    public void setFw_reviewerId(String fw_reviewerId) {
        this.fw_reviewerId = fw_reviewerId;
    }

    public int getFw_id() {
        return fw_id;
    }

    public void setFw_id(int fw_id) {
        this.fw_id = fw_id;
    }

    public String getFw_writerId() {
        return fw_writerId;
    }

    public void setFw_writerId(String fw_writerId) {
        this.fw_writerId = fw_writerId;
    }

    public int getFw_instanceId() {
        return fw_instanceId;
    }

    public void setFw_instanceId(int fw_instanceId) {
        this.fw_instanceId = fw_instanceId;
    }

    public String getFw_organizeId() {
        return fw_organizeId;
    }

    public void setFw_organizeId(String fw_organizeId) {
        this.fw_organizeId = fw_organizeId;
    }

    public String getFw_keywords() {
        return fw_keywords;
    }

    public void setFw_keywords(String fw_keywords) {
        this.fw_keywords = fw_keywords;
    }

    public String getFw_sendPersons() {
        return fw_sendPersons;
    }

    public void setFw_sendPersons(String fw_sendPersons) {
        this.fw_sendPersons = fw_sendPersons;
    }

    public String getFw_urgencyName() {
        return fw_urgencyName;
    }

    public void setFw_urgencyName(String fw_urgencyName) {
        this.fw_urgencyName = fw_urgencyName;
    }

    public String getFw_reportYear() {
        return fw_reportYear;
    }

    public void setFw_reportYear(String fw_reportYear) {
        this.fw_reportYear = fw_reportYear;
    }

    public String getFw_copyPersons() {
        return fw_copyPersons;
    }

    public void setFw_copyPersons(String fw_copyPersons) {
        this.fw_copyPersons = fw_copyPersons;
    }

    public String getFw_documentNo() {
        return fw_documentNo;
    }

    public void setFw_documentNo(String fw_documentNo) {
        this.fw_documentNo = fw_documentNo;
    }

    public String getFw_sendDate() {
        return fw_sendDate;
    }

    public void setFw_sendDate(String fw_sendDate) {
        this.fw_sendDate = fw_sendDate;
    }

    public String getFw_serialNo() {
        return fw_serialNo;
    }

    public void setFw_serialNo(String fw_serialNo) {
        this.fw_serialNo = fw_serialNo;
    }

    public String getFw_IndexNo() {
        return fw_IndexNo;
    }

    public void setFw_IndexNo(String fw_IndexNo) {
        this.fw_IndexNo = fw_IndexNo;
    }

    /**
     * The unprefixed file and flow accessors from here to the end are plain reads and writes.
     * Because toString skips all seventeen fields, these getters are the only way to inspect their
     * values.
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

    /**
     * The output covers the sw_, ht_, bg_, zdps_ and fw_ groups in declaration order, ending at
     * fw_serialNo. fw_IndexNo and the unprefixed file and flow fields are not included.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes and int fields are not. String concatenation
        // renders a null field as the text null inside the quotes, so a fresh instance yields
        // sw_selUnitName='null' and sw_id=0. Values are inserted as-is with no escaping, so a
        // value containing a quote or comma appears verbatim. ht_useModel is read from the field
        // directly, not through its getter, so it prints 'null' rather than the placeholder.
        return "AgencyTotal{" +
                "sw_selUnitName='" + sw_selUnitName + '\'' +
                ", sw_receiveDate='" + sw_receiveDate + '\'' +
                ", sw_reportYear='" + sw_reportYear + '\'' +
                ", sw_urgencyName='" + sw_urgencyName + '\'' +
                ", sw_documentNo='" + sw_documentNo + '\'' +
                ", sw_secretName='" + sw_secretName + '\'' +
                ", sw_serialNo='" + sw_serialNo + '\'' +
                ", sw_fileDate='" + sw_fileDate + '\'' +
                ", sw_unitName='" + sw_unitName + '\'' +
                ", sw_reportNo='" + sw_reportNo + '\'' +
                ", sw_fileNum='" + sw_fileNum + '\'' +
                ", sw_receiverId='" + sw_receiverId + '\'' +
                ", sw_id=" + sw_id +
                ", sw_instanceId=" + sw_instanceId +
                ", ht_oppositeUnit='" + ht_oppositeUnit + '\'' +
                ", ht_attner='" + ht_attner + '\'' +
                ", ht_reportYear='" + ht_reportYear + '\'' +
                ", ht_contractPeriod='" + ht_contractPeriod + '\'' +
                ", ht_contractPrice='" + ht_contractPrice + '\'' +
                ", ht_id=" + ht_id +
                ", ht_instanceId=" + ht_instanceId +
                ", ht_serialNo='" + ht_serialNo + '\'' +
                ", ht_category='" + ht_category + '\'' +
                ", ht_indexNo='" + ht_indexNo + '\'' +
                ", ht_memo='" + ht_memo + '\'' +
                ", ht_useModel='" + ht_useModel + '\'' +
                ", ht_contractType='" + ht_contractType + '\'' +
                ", ht_contractNo='" + ht_contractNo + '\'' +
                ", ht_foreignName='" + ht_foreignName + '\'' +
                ", ht_involvedDeps='" + ht_involvedDeps + '\'' +
                ", bg_serialNo='" + bg_serialNo + '\'' +
                ", bg_category='" + bg_category + '\'' +
                ", bg_fileDate='" + bg_fileDate + '\'' +
                ", bg_reportYear='" + bg_reportYear + '\'' +
                ", bg_urgencyName='" + bg_urgencyName + '\'' +
                ", bg_fileNo='" + bg_fileNo + '\'' +
                ", bg_fromDepartment='" + bg_fromDepartment + '\'' +
                ", bg_memo='" + bg_memo + '\'' +
                ", bg_id=" + bg_id +
                ", bg_instanceId=" + bg_instanceId +
                ", zdps_id=" + zdps_id +
                ", zdps_serialNo='" + zdps_serialNo + '\'' +
                ", zdps_involvedDeps='" + zdps_involvedDeps + '\'' +
                ", zdps_category='" + zdps_category + '\'' +
                ", zdps_orderNo='" + zdps_orderNo + '\'' +
                ", zdps_attner='" + zdps_attner + '\'' +
                ", zdps_reportYear='" + zdps_reportYear + '\'' +
                ", zdps_urgencyName='" + zdps_urgencyName + '\'' +
                ", zdps_orderDate='" + zdps_orderDate + '\'' +
                ", zdps_leibie='" + zdps_leibie + '\'' +
                ", zdps_instanceId=" + zdps_instanceId +
                ", zdps_memo='" + zdps_memo + '\'' +
                ", fw_reviewerId='" + fw_reviewerId + '\'' +
                ", fw_id=" + fw_id +
                ", fw_writerId='" + fw_writerId + '\'' +
                ", fw_instanceId=" + fw_instanceId +
                ", fw_organizeId='" + fw_organizeId + '\'' +
                ", fw_keywords='" + fw_keywords + '\'' +
                ", fw_sendPersons='" + fw_sendPersons + '\'' +
                ", fw_urgencyName='" + fw_urgencyName + '\'' +
                ", fw_reportYear='" + fw_reportYear + '\'' +
                ", fw_copyPersons='" + fw_copyPersons + '\'' +
                ", fw_documentNo='" + fw_documentNo + '\'' +
                ", fw_sendDate='" + fw_sendDate + '\'' +
                ", fw_serialNo='" + fw_serialNo + '\'' +
                '}';
    }
}
