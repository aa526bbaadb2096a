/*
 * Read-only model of the full course response: baseInfo carries the library detail object, and
 * course content sits at getCourseInfo().getPeriods().getPeriodsInfos(). Each period holds a list
 * of sync resources, one paper with its question list, and a list of extension materials. Every
 * class has getters only, so fields can be filled only by reflection, as in JSON parsing, and any
 * level absent from the JSON stays null, so callers must check each step of the chain.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.obj;

import com.library.model.entity.FlippedDetailObj;

import java.util.List;

/**
 * describe :课程的全部信息（FUNCM2019175）：基本信息与各课时的同步资源、试题、拓展资源
 */
public class AllMessageObj {
    /**
     * Reuses the library FlippedDetailObj, the same type whose IndexBean appears in the course
     * list row model.
     */
    private FlippedDetailObj baseInfo;
    private CourseInfoBean courseInfo;

    public FlippedDetailObj getBaseInfo() {
        return baseInfo;
    }

    public CourseInfoBean getCourseInfo() {
        return courseInfo;
    }

    public static class CourseInfoBean {
        private PeriodsBean periods;

        public PeriodsBean getPeriods() {
            return periods;
        }

        public static class PeriodsBean {
            private List<PeriodsInfosBean> periodsInfos;

            public List<PeriodsInfosBean> getPeriodsInfos() {
                return periodsInfos;
            }

            public static class PeriodsInfosBean {
                /**
                 * resource, paper and material are independent of each other, so any one of them
                 * can be null on its own.
                 */
                private List<ResourceBean> resource;
                private PaperBean paper;
                private List<MaterialBean> material;

                public List<ResourceBean> getResource() {
                    return resource;
                }

                public PaperBean getPaper() {
                    return paper;
                }

                public List<MaterialBean> getMaterial() {
                    return material;
                }

                /**
                 * Unlike the publish model's resource entry, this one also carries resourceName.
                 */
                public static class ResourceBean {
                    private String resourceId;
                    private String resourceSource;
                    private String resourceType;
                    private String resourceName;

                    public String getResourceId() {
                        return resourceId;
                    }

                    public String getResourceSource() {
                        return resourceSource;
                    }

                    public String getResourceType() {
                        return resourceType;
                    }

                    public String getResourceName() {
                        return resourceName;
                    }
                }

                public static class PaperBean {
                    /**
                     * Questions sit one level down inside paper, so a period with no paper and one
                     * with an empty paperDetails both yield no questions.
                     */
                    private List<PaperDetailsBean> paperDetails;

                    public List<PaperDetailsBean> getPaperDetails() {
                        return paperDetails;
                    }

                    /**
                     * A question reference with no answer text; difficultyValue is kept as a
                     * String.
                     */
                    public static class PaperDetailsBean {
                        private String questionId;
                        private String questionLibId;
                        private String questionType;
                        private String paperTitle;
                        private String difficultyValue;
                        private String knowledgePointName;

                        public String getQuestionId() {
                            return questionId;
                        }

                        public String getQuestionLibId() {
                            return questionLibId;
                        }

                        public String getQuestionType() {
                            return questionType;
                        }

                        public String getPaperTitle() {
                            return paperTitle;
                        }

                        public String getDifficultyValue() {
                            return difficultyValue;
                        }

                        public String getKnowledgePointName() {
                            return knowledgePointName;
                        }
                    }
                }

                /**
                 * Same four fields as ResourceBean but a separate type, so entries of one list
                 * can't be added to the other without copying.
                 */
                public static class MaterialBean {
                    private String resourceId;
                    private String resourceSource;
                    private String resourceType;
                    private String resourceName;

                    public String getResourceId() {
                        return resourceId;
                    }

                    public String getResourceSource() {
                        return resourceSource;
                    }

                    public String getResourceType() {
                        return resourceType;
                    }

                    public String getResourceName() {
                        return resourceName;
                    }
                }
            }
        }
    }
}
