/*
 * Models a resource detail as one ResourceInfoBean plus two lists of nested beans, UnitInfoBean
 * and KnowledgePointInfoBean, all defined here as static nested classes. The outer class only
 * holds references to these parts; each bean is a plain holder of strings with getters and
 * setters. No part is Parcelable and none validates or transforms its data, so any field missing
 * from the source stays null.
 */
package com.library.model.response;

import java.util.List;

/**
 * 资源详情：资源信息、所属单元、知识点
 */
public class BaseResourcesDetail {
    /**
     * A single object rather than a list; null until setResourceInfo is called.
     */
    private ResourceInfoBean resourceInfo;
    /**
     * Both lists are stored and returned by reference, so callers share and may change the same
     * list; either may be null.
     */
    private List<UnitInfoBean> unitInfo;
    private List<KnowledgePointInfoBean> knowledgePointInfo;

    public ResourceInfoBean getResourceInfo() {
        return resourceInfo;
    }

    public void setResourceInfo(ResourceInfoBean resourceInfo) {
        this.resourceInfo = resourceInfo;
    }

    public List<UnitInfoBean> getUnitInfo() {
        return unitInfo;
    }

    public void setUnitInfo(List<UnitInfoBean> unitInfo) {
        this.unitInfo = unitInfo;
    }

    public List<KnowledgePointInfoBean> getKnowledgePointInfo() {
        return knowledgePointInfo;
    }

    public void setKnowledgePointInfo(List<KnowledgePointInfoBean> knowledgePointInfo) {
        this.knowledgePointInfo = knowledgePointInfo;
    }

    /**
     * Static nested, so instances need no enclosing BaseResourcesDetail; its nine string fields
     * are neither parsed nor checked.
     */
    public static class ResourceInfoBean {
        private String resourceName;
        /**
         * resourceURL and previewURL are separate strings; nothing here derives one from the
         * other.
         */
        private String resourceURL;
        private String previewURL;
        private String classifyName;
        private String sectionName;
        private String gradeName;
        private String subjectName;
        /**
         * studyLevel and applyLevel are kept as text, so no numeric range is enforced here.
         */
        private String studyLevel;
        private String applyLevel;

        public String getResourceName() {
            return resourceName;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        public String getResourceURL() {
            return resourceURL;
        }

        public void setResourceURL(String resourceURL) {
            this.resourceURL = resourceURL;
        }

        public String getPreviewURL() {
            return previewURL;
        }

        public void setPreviewURL(String previewURL) {
            this.previewURL = previewURL;
        }

        public String getClassifyName() {
            return classifyName;
        }

        public void setClassifyName(String classifyName) {
            this.classifyName = classifyName;
        }

        public String getSectionName() {
            return sectionName;
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getStudyLevel() {
            return studyLevel;
        }

        public void setStudyLevel(String studyLevel) {
            this.studyLevel = studyLevel;
        }

        public String getApplyLevel() {
            return applyLevel;
        }

        public void setApplyLevel(String applyLevel) {
            this.applyLevel = applyLevel;
        }
    }

    /**
     * Pairs an attributeName with a leafName for one entry of unitInfo; the pair carries no id.
     */
    public static class UnitInfoBean {
        private String attributeName;
        private String leafName;

        public String getAttributeName() {
            return attributeName;
        }

        public void setAttributeName(String attributeName) {
            this.attributeName = attributeName;
        }

        public String getLeafName() {
            return leafName;
        }

        public void setLeafName(String leafName) {
            this.leafName = leafName;
        }
    }

    /**
     * One entry of knowledgePointInfo, holding only eduName.
     */
    public static class KnowledgePointInfoBean {
        private String eduName;

        public String getEduName() {
            return eduName;
        }

        public void setEduName(String eduName) {
            this.eduName = eduName;
        }
    }
}
