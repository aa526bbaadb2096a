/*
 * Request body for redistributing a course: a course code, the user id and the target classes,
 * each wrapped in DistributeInfoBean as a realClassId string. There are setters only, so the
 * values are read back through reflection, such as a JSON serializer, not through getters.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.obj;

import java.util.List;

/**
 * describe :重新分发课程（FUNCM2019170）所用的对象
 */
public class DistributeClassInfoBean {
    private String courseCode;
    private String userId;
    private List<DistributeInfoBean> distributeInfo;

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDistributeInfo(List<DistributeInfoBean> distributeInfo) {
        this.distributeInfo = distributeInfo;
    }

    public static class DistributeInfoBean {
        private String realClassId;

        public void setRealClassId(String realClassId) {
            this.realClassId = realClassId;
        }
    }
}
