/*
 * Request model for publishing a flipped classroom course, filled in over three steps and
 * serialized to JSON. The top level holds a list under the JSON key "SvcCont"; each SvcContBean
 * has a userId and a positional courseInfo list. A single CourseInfoBean class carries the fields
 * of all three steps, so each element fills only what its step uses and leaves the rest null.
 * Period content nests as periodsInfos, then resourceInfo, then the resource list, the paper with
 * its questions, and the material list. Every class is a mutable holder with a getter and a setter
 * per field, and none defines a constructor.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.obj;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * describe :发布翻转课堂课程（FUNCM2019151/FUNCM2019152）所用的对象，三个步骤逐步填入
 */
public class PublishBean {
    /**
     * The annotation makes Gson map the JSON key "SvcCont" to this field in both directions, so
     * renaming the Java field is harmless but changing the annotation value breaks the wire
     * format; the value is a JSON array because the field is a List.
     */
    @SerializedName("SvcCont")
    private List<SvcContBean> svcCont;

    public List<SvcContBean> getSvcCont() {
        return svcCont;
    }

    public void setSvcCont(List<SvcContBean> svcCont) {
        this.svcCont = svcCont;
    }

    /**
     * One request entry: the publishing user's id plus that user's step-by-step course info.
     */
    public static class SvcContBean {
        private String userId;
        /**
         * Positions carry meaning, so inserting or dropping an element shifts which step each
         * later element stands for; reading index 2 needs at least three elements, or get throws
         * IndexOutOfBoundsException.
         */
        private List<CourseInfoBean> courseInfo;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public List<CourseInfoBean> getCourseInfo() {
            return courseInfo;
        }

        public void setCourseInfo(List<CourseInfoBean> courseInfo) {
            this.courseInfo = courseInfo;
        }

        /**
         * courseInfo[0] 为第一步（课程信息），[1] 为第二步（课时），[2] 为第三步（分发班级）
         */
        public static class CourseInfoBean {
            /**
             * No field is checked or defaulted here; under Gson's default settings a null field is
             * left out of the JSON, so an element for one step sends only the fields that step
             * set.
             */
            private String courseCode;
            private String courseName;
            private String courseType;
            /**
             * coursePeriods is a String set independently of periodsInfos; nothing here keeps the
             * two consistent.
             */
            private String coursePeriods;
            private String brief;
            private String logoUrl;
            /**
             * Section, grade, subject and attribute ids are all Strings, so numeric ids must be
             * converted before setting, and equality compares text, where "07" and "7" differ.
             */
            private String sectionId;
            private String gradeId;
            private String subjectId;
            private String attributeId;
            /**
             * The unit is carried three ways, by id, code and name, each set separately.
             */
            private String unitId;
            private String unitCode;
            private String unitName;
            /**
             * A list, so a course can name several knowledge points; entries are not deduplicated,
             * so adding the same point twice sends it twice.
             */
            private List<KnowledgePointInfoBean> knowledgePointInfo;
            /**
             * Both validation values are Strings, not booleans, so any check on them compares
             * text.
             */
            private String stepOneValidate;
            private String stepTwoValidate;
            /**
             * One entry per lesson period, each with its own name and resource bundle.
             */
            private List<PeriodsInfosBean> periodsInfos;
            /**
             * Target classes as realClassId wrappers; DistributeClassInfoBean defines its own
             * class of the same shape, and the two types are not interchangeable.
             */
            private List<DistributeInfoBean> distributeInfo;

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

            public String getCoursePeriods() {
                return coursePeriods;
            }

            public void setCoursePeriods(String coursePeriods) {
                this.coursePeriods = coursePeriods;
            }

            public String getBrief() {
                return brief;
            }

            public void setBrief(String brief) {
                this.brief = brief;
            }

            public String getLogoUrl() {
                return logoUrl;
            }

            public void setLogoUrl(String logoUrl) {
                this.logoUrl = logoUrl;
            }

            public String getSectionId() {
                return sectionId;
            }

            public void setSectionId(String sectionId) {
                this.sectionId = sectionId;
            }

            public String getGradeId() {
                return gradeId;
            }

            public void setGradeId(String gradeId) {
                this.gradeId = gradeId;
            }

            public String getSubjectId() {
                return subjectId;
            }

            public void setSubjectId(String subjectId) {
                this.subjectId = subjectId;
            }

            public String getAttributeId() {
                return attributeId;
            }

            public void setAttributeId(String attributeId) {
                this.attributeId = attributeId;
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

            public List<KnowledgePointInfoBean> getKnowledgePointInfo() {
                return knowledgePointInfo;
            }

            public void setKnowledgePointInfo(List<KnowledgePointInfoBean> knowledgePointInfo) {
                this.knowledgePointInfo = knowledgePointInfo;
            }

            public String getStepOneValidate() {
                return stepOneValidate;
            }

            public void setStepOneValidate(String stepOneValidate) {
                this.stepOneValidate = stepOneValidate;
            }

            public String getStepTwoValidate() {
                return stepTwoValidate;
            }

            public void setStepTwoValidate(String stepTwoValidate) {
                this.stepTwoValidate = stepTwoValidate;
            }

            public List<PeriodsInfosBean> getPeriodsInfos() {
                return periodsInfos;
            }

            public void setPeriodsInfos(List<PeriodsInfosBean> periodsInfos) {
                // Stores the caller's list reference, so later edits to that list also change this
                // bean.
                this.periodsInfos = periodsInfos;
            }

            public List<DistributeInfoBean> getDistributeInfo() {
                return distributeInfo;
            }

            public void setDistributeInfo(List<DistributeInfoBean> distributeInfo) {
                this.distributeInfo = distributeInfo;
            }

            /**
             * 专题课程的知识点
             */
            public static class KnowledgePointInfoBean {
                private String knowledgePointId;
                private String knowledgePointCode;
                private String knowledgePointName;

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
             * 课时
             */
            public static class PeriodsInfosBean {
                /**
                 * The period's label; null until set.
                 */
                private String periodName;
                /**
                 * Bundles the period's three content kinds; when left null, under default Gson
                 * settings the period is sent with no content key at all.
                 */
                private ResourceInfoBean resourceInfo;

                public String getPeriodName() {
                    return periodName;
                }

                public void setPeriodName(String periodName) {
                    this.periodName = periodName;
                }

                public ResourceInfoBean getResourceInfo() {
                    return resourceInfo;
                }

                public void setResourceInfo(ResourceInfoBean resourceInfo) {
                    this.resourceInfo = resourceInfo;
                }

                public static class ResourceInfoBean {
                    /**
                     * A list although one sync resource is expected, so the JSON value stays an
                     * array; readers taking the first element must check for null and empty first.
                     */
                    private List<ResourceBean> resource;
                    /**
                     * A single object, not a list; every question of the period sits in its
                     * paperDetails.
                     */
                    private PaperBean paper;
                    /**
                     * Any number of extension materials, including none.
                     */
                    private List<MaterialBean> material;

                    public List<ResourceBean> getResource() {
                        return resource;
                    }

                    public void setResource(List<ResourceBean> resource) {
                        this.resource = resource;
                    }

                    public PaperBean getPaper() {
                        return paper;
                    }

                    public void setPaper(PaperBean paper) {
                        this.paper = paper;
                    }

                    public List<MaterialBean> getMaterial() {
                        return material;
                    }

                    public void setMaterial(List<MaterialBean> material) {
                        this.material = material;
                    }

                    /**
                     * 同步资源（只有一个）
                     */
                    public static class ResourceBean {
                        /**
                         * Unlike the resource entry in AllMessageObj, there is no resourceName, so
                         * the name is not part of what is published.
                         */
                        private String resourceId;
                        private String resourceSource;
                        private String resourceType;

                        public String getResourceId() {
                            return resourceId;
                        }

                        public void setResourceId(String resourceId) {
                            this.resourceId = resourceId;
                        }

                        public String getResourceSource() {
                            return resourceSource;
                        }

                        public void setResourceSource(String resourceSource) {
                            this.resourceSource = resourceSource;
                        }

                        public String getResourceType() {
                            return resourceType;
                        }

                        public void setResourceType(String resourceType) {
                            this.resourceType = resourceType;
                        }
                    }

                    /**
                     * 同步试题
                     */
                    public static class PaperBean {
                        /**
                         * Questions are serialized in list order.
                         */
                        private List<PaperDetailsBean> paperDetails;

                        public List<PaperDetailsBean> getPaperDetails() {
                            return paperDetails;
                        }

                        public void setPaperDetails(List<PaperDetailsBean> paperDetails) {
                            this.paperDetails = paperDetails;
                        }

                        public static class PaperDetailsBean {
                            /**
                             * questionLibId and questionId are stored side by side for each
                             * question and set separately.
                             */
                            private String questionLibId;
                            private String questionId;
                            /**
                             * questionSn and typeSn are Strings, so sorting by them compares text:
                             * "10" orders before "9" under String.compareTo; parse them to int
                             * where numeric order matters.
                             */
                            private String questionSn;
                            private String questionType;
                            private String typeSn;
                            /**
                             * The type is carried both as questionType and as qstTypeName, each
                             * set separately.
                             */
                            private String qstTypeName;
                            private String difficultyValue;
                            /**
                             * Knowledge point name and id are both stored; nothing keeps them
                             * matching.
                             */
                            private String knowledgePointName;
                            private String knowledgePointId;

                            public String getQuestionLibId() {
                                return questionLibId;
                            }

                            public void setQuestionLibId(String questionLibId) {
                                this.questionLibId = questionLibId;
                            }

                            public String getQuestionId() {
                                return questionId;
                            }

                            public void setQuestionId(String questionId) {
                                this.questionId = questionId;
                            }

                            public String getQuestionSn() {
                                return questionSn;
                            }

                            public void setQuestionSn(String questionSn) {
                                this.questionSn = questionSn;
                            }

                            public String getQuestionType() {
                                return questionType;
                            }

                            public void setQuestionType(String questionType) {
                                this.questionType = questionType;
                            }

                            public String getTypeSn() {
                                return typeSn;
                            }

                            public void setTypeSn(String typeSn) {
                                this.typeSn = typeSn;
                            }

                            public String getQstTypeName() {
                                return qstTypeName;
                            }

                            public void setQstTypeName(String qstTypeName) {
                                this.qstTypeName = qstTypeName;
                            }

                            public String getDifficultyValue() {
                                return difficultyValue;
                            }

                            public void setDifficultyValue(String difficultyValue) {
                                this.difficultyValue = difficultyValue;
                            }

                            public String getKnowledgePointName() {
                                return knowledgePointName;
                            }

                            public void setKnowledgePointName(String knowledgePointName) {
                                this.knowledgePointName = knowledgePointName;
                            }

                            public String getKnowledgePointId() {
                                return knowledgePointId;
                            }

                            public void setKnowledgePointId(String knowledgePointId) {
                                this.knowledgePointId = knowledgePointId;
                            }
                        }
                    }

                    /**
                     * 拓展资源
                     */
                    public static class MaterialBean {
                        /**
                         * Same three fields as ResourceBean but a separate class, so a resource
                         * entry must be copied field by field to go into the material list.
                         */
                        private String resourceId;
                        private String resourceSource;
                        private String resourceType;

                        public String getResourceId() {
                            return resourceId;
                        }

                        public void setResourceId(String resourceId) {
                            this.resourceId = resourceId;
                        }

                        public String getResourceSource() {
                            return resourceSource;
                        }

                        public void setResourceSource(String resourceSource) {
                            this.resourceSource = resourceSource;
                        }

                        public String getResourceType() {
                            return resourceType;
                        }

                        public void setResourceType(String resourceType) {
                            this.resourceType = resourceType;
                        }
                    }
                }
            }

            /**
             * 分发的班级
             */
            public static class DistributeInfoBean {
                /**
                 * Class id as a String; an int id from ClassesFenfaObj must be converted, for
                 * example 12 becomes "12".
                 */
                private String realClassId;

                public String getRealClassId() {
                    return realClassId;
                }

                public void setRealClassId(String realClassId) {
                    this.realClassId = realClassId;
                }
            }
        }
    }
}
