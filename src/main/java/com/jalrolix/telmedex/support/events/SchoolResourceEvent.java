/*
 * Bundles a typed phase, grade and subject selection with sjfl, tabPage, sysType,
 * textbookAttribute and pointNodeObj. Only the three selection objects come from the constructor,
 * and the other five fields start as null and are filled through setters. Its fields are a subset
 * of those in PersonalResourceEvent, without the time range, list beans and other catalogue
 * objects. Code that copies state between the two must therefore set each shared field itself.
 */
package com.jalrolix.telmedex.support.events;

import com.jalrolix.telmedex.api.model.entity.PointNodeObj;
import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.TextbookAttribute;

public class SchoolResourceEvent {
    // 选择的源类型
    private String sjfl;
    // 当前页面
    private String tabPage;

    /**
     * These three fields have no constructor argument, so they stay null unless a caller sets
     * them.
     */
    private String sysType;
    private TextbookAttribute textbookAttribute;
    private PointNodeObj pointNodeObj;

    //*****************选择的阶段年级学科*************/
    private PhaseObj phaseObj;
    private GradeObj gradeObj;
    private SubjectObj subjectObj;

    /**
     * Arguments are stored as given, null included, with no copying.
     */
    public SchoolResourceEvent(PhaseObj phaseObj, GradeObj gradeObj, SubjectObj subjectObj) {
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
