/*
 * Mutable holder that bundles a phase, grade and subject selection with many optional values:
 * sjfl, tabPage, a start and end time, three list beans, zsdObj, zjObj, jcbbId, zygsObj, sysType,
 * textbookAttribute and pointNodeObj. The constructor sets only the phase, grade and subject.
 * Every other field stays null until its setter is called, so a reader must null-check anything it
 * did not set itself. Each getter returns the stored reference unchanged, and the class does no
 * validation, copying or cross-field checks.
 */
package com.jalrolix.telmedex.support.events;

import com.jalrolix.telmedex.api.model.entity.PointNodeObj;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.XxspListBean;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.YyflListBean;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.ZjBeanObj;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.ZsdObj;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.ZyflListBean;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.ZygsBeanObj;
import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.TextbookAttribute;

public class PersonalResourceEvent {
    // 选择的源类型
    private String sjfl;
    // 当前页面
    private String tabPage;

    /**
     * Start and end times are kept as plain strings with no parsing, so any format or
     * start-before-end rule is up to the code that fills and reads them.
     */
    private String startTime;
    private String endTime;
    /**
     * The list beans and objects below are held by reference, so later changes to a passed
     * instance show through this holder.
     */
    private YyflListBean yyflListBean;
    private ZyflListBean zyflListBean;
    /**
     * The field is named xxspListResponse while its type is XxspListBean, and its getter and
     * setter follow the field name, not the type name.
     */
    private XxspListBean xxspListResponse;
    private ZsdObj zsdObj;
    private ZjBeanObj zjObj;
    private String jcbbId; //版本ID
    private ZygsBeanObj zygsObj;
    private PhaseObj phaseObj;
    private GradeObj gradeObj;
    private SubjectObj subjectObj;


    /**
     * sysType, textbookAttribute and pointNodeObj have no constructor parameter and are filled
     * only through their setters.
     */
    private String sysType;
    private TextbookAttribute textbookAttribute;
    private PointNodeObj pointNodeObj;

    /**
     * Takes the three selection objects in phase, grade, subject order and stores them as given,
     * null included.
     */
    public PersonalResourceEvent(PhaseObj phaseObj, GradeObj gradeObj, SubjectObj subjectObj) {
        this.phaseObj = phaseObj;
        this.gradeObj = gradeObj;
        this.subjectObj = subjectObj;
    }

    public String getSjfl() {
        return sjfl;
    }

    public void setSjfl(String sjfl) {
        this.sjfl = sjfl;
    }

    public String getTabPage() {
        return tabPage;
    }

    public void setTabPage(String tabPage) {
        this.tabPage = tabPage;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public YyflListBean getYyflListBean() {
        return yyflListBean;
    }

    public void setYyflListBean(YyflListBean yyflListBean) {
        this.yyflListBean = yyflListBean;
    }

    public ZyflListBean getZyflListBean() {
        return zyflListBean;
    }

    public void setZyflListBean(ZyflListBean zyflListBean) {
        this.zyflListBean = zyflListBean;
    }

    public XxspListBean getXxspListResponse() {
        return xxspListResponse;
    }

    public void setXxspListResponse(XxspListBean xxspListResponse) {
        this.xxspListResponse = xxspListResponse;
    }

    public ZsdObj getZsdObj() {
        return zsdObj;
    }

    public void setZsdObj(ZsdObj zsdObj) {
        this.zsdObj = zsdObj;
    }

    public ZjBeanObj getZjObj() {
        return zjObj;
    }

    public void setZjObj(ZjBeanObj zjObj) {
        this.zjObj = zjObj;
    }

    public String getJcbbId() {
        return jcbbId;
    }

    public void setJcbbId(String jcbbId) {
        this.jcbbId = jcbbId;
    }

    public ZygsBeanObj getZygsObj() {
        return zygsObj;
    }

    public void setZygsObj(ZygsBeanObj zygsObj) {
        this.zygsObj = zygsObj;
    }

    public PhaseObj getPhaseObj() {
        return phaseObj;
    }

    public void setPhaseObj(PhaseObj phaseObj) {
        this.phaseObj = phaseObj;
    }

    public GradeObj getGradeObj() {
        return gradeObj;
    }

    public void setGradeObj(GradeObj gradeObj) {
        this.gradeObj = gradeObj;
    }

    public SubjectObj getSubjectObj() {
        return subjectObj;
    }

    public void setSubjectObj(SubjectObj subjectObj) {
        this.subjectObj = subjectObj;
    }

    public String getSysType() {
        return sysType;
    }

    public void setSysType(String sysType) {
        this.sysType = sysType;
    }

    public TextbookAttribute getTextbookAttribute() {
        return textbookAttribute;
    }

    public void setTextbookAttribute(TextbookAttribute textbookAttribute) {
        this.textbookAttribute = textbookAttribute;
    }

    public PointNodeObj getPointNodeObj() {
        return pointNodeObj;
    }

    public void setPointNodeObj(PointNodeObj pointNodeObj) {
        this.pointNodeObj = pointNodeObj;
    }
}
