/*
 * Holds one course record with its descriptive fields plus three nested lists: index entries,
 * classes and periods. The outer class and all three nested classes implement Serializable, so the
 * whole tree can go through Java serialization, for example in a Bundle. Any field type added to
 * any of them must also be Serializable, or writing fails with NotSerializableException. Every
 * scalar value, including ids, counts and times, is stored as a String.
 */
package com.library.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 翻转课堂课程详情（在 Fragment 之间以 Serializable 传递）
 */
public class FlippedDetailObj implements Serializable {
    /**
     * Each PeriodsBean carries its own courseCode, and nothing here keeps the two copies equal.
     */
    private String courseCode;
    private String courseName;
    private String courseType;
    private String logoUrl;
    /**
     * This is a String kept apart from the periods list, and nothing ties its value to
     * periods.size().
     */
    private String coursePeriods;
    private String gradeName;
    /**
     * subjectId and sectionId also appear in each IndexBean; those copies are separate fields that
     * this class does not sync.
     */
    private String subjectId;
    private String subjectName;
    private String sectionId;
    /**
     * The creation time is kept as text, with no parsing.
     */
    private String createTime;
    /**
     * Because this is a String, sorting by it compares text, which puts "10" before "9"; parse it
     * before comparing or summing.
     */
    private String commitNum;
    /**
     * Because this is a String, checking it against a numeric code means comparing with the text
     * form, such as "1", not the int 1.
     */
    private String status;
    private String brief;
    /**
     * All three lists stay null until set. The setters store the caller's list without copying it,
     * so later edits to that list show up here.
     */
    private List<IndexBean> index;
    private List<ClassesBean> classes;
    private List<PeriodsBean> periods;

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getCoursePeriods() {
        return coursePeriods;
    }

    public void setCoursePeriods(String coursePeriods) {
        this.coursePeriods = coursePeriods;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCommitNum() {
        return commitNum;
    }

    public void setCommitNum(String commitNum) {
        this.commitNum = commitNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    /**
     * Returns the stored list itself, which may be null, so callers should check before they
     * iterate.
     */
    public List<IndexBean> getIndex() {
        return index;
    }

    public void setIndex(List<IndexBean> index) {
        this.index = index;
    }

    public List<ClassesBean> getClasses() {
        return classes;
    }

    public void setClasses(List<ClassesBean> classes) {
        this.classes = classes;
    }

    public List<PeriodsBean> getPeriods() {
        return periods;
    }

    public void setPeriods(List<PeriodsBean> periods) {
        this.periods = periods;
    }

    /**
     * One knowledge-point location, given as section, grade, subject, attribute, unit, leaf and
     * knowledge point. It implements Serializable because it is stored inside the parent's index
     * list, which is serialized with it.
     */
    public static class IndexBean implements Serializable {
        private String sectionId;
        private String sectionName;
        private String gradeId;
        private String gradeName;
        private String subjectId;
        private String subjectName;
        private String attributeId;
        private String attributeName;
        private String unitId;
        /**
         * The unit has an id, a code and a name as three separate Strings, and nothing here checks
         * that they agree.
         */
        private String unitCode;
        private String unitName;
        /**
         * The leaf has only an id and no name or code beside it.
         */
        private String leafId;
        private String knowledgePointId;
        /**
         * Like the unit, the knowledge point has an id, a code and a name that are not checked
         * against each other.
         */
        private String knowledgePointCode;
        private String knowledgePointName;

        public String getSectionId() {
            return sectionId;
        }

        public void setSectionId(String sectionId) {
            this.sectionId = sectionId;
        }

        public String getSectionName() {
            return sectionName;
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }

        public String getGradeId() {
            return gradeId;
        }

        public void setGradeId(String gradeId) {
            this.gradeId = gradeId;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getAttributeId() {
            return attributeId;
        }

        public void setAttributeId(String attributeId) {
            this.attributeId = attributeId;
        }

        public String getAttributeName() {
            return attributeName;
        }

        public void setAttributeName(String attributeName) {
            this.attributeName = attributeName;
        }

        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public String getUnitCode() {
            return unitCode;
        }

        public void setUnitCode(String unitCode) {
            this.unitCode = unitCode;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getLeafId() {
            return leafId;
        }

        public void setLeafId(String leafId) {
            this.leafId = leafId;
        }

        public String getKnowledgePointId() {
            return knowledgePointId;
        }

        public void setKnowledgePointId(String knowledgePointId) {
            this.knowledgePointId = knowledgePointId;
        }

        public String getKnowledgePointCode() {
            return knowledgePointCode;
        }

        public void setKnowledgePointCode(String knowledgePointCode) {
            this.knowledgePointCode = knowledgePointCode;
        }

        public String getKnowledgePointName() {
            return knowledgePointName;
        }

        public void setKnowledgePointName(String knowledgePointName) {
            this.knowledgePointName = knowledgePointName;
        }
    }

    /**
     * One class linked to the course, given by id and name. It implements Serializable for the
     * same reason as IndexBean.
     */
    public static class ClassesBean implements Serializable {
        private String realClassId;
        private String className;

        public String getRealClassId() {
            return realClassId;
        }

        public void setRealClassId(String realClassId) {
            this.realClassId = realClassId;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }
    }

    /**
     * One period of the course, with its own code and name. Its courseCode repeats the parent's
     * field, and it implements Serializable so the periods list can be written with the parent.
     */
    public static class PeriodsBean implements Serializable {
        private String courseCode;
        private String periodCode;
        private String periodName;

        public String getCourseCode() {
            return courseCode;
        }

        public void setCourseCode(String courseCode) {
            this.courseCode = courseCode;
        }

        public String getPeriodCode() {
            return periodCode;
        }

        public void setPeriodCode(String periodCode) {
            this.periodCode = periodCode;
        }

        public String getPeriodName() {
            return periodName;
        }

        public void setPeriodName(String periodName) {
            this.periodName = periodName;
        }
    }
}
