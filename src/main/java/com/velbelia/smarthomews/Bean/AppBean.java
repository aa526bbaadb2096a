package com.velbelia.smarthomews.Bean;

import java.io.Serializable;

/**
 * Start parameters passed as JSON under AppConst.APP_DATA: appModel 1 opens the student side, 2 the
 * teacher side.
 */
public class AppBean implements Serializable {
    /**
     * Only appModel, subjectName and teacherId have getters here; studentId and classId are filled
     * from the JSON but have none.
     */
    private int appModel;
    private String studentId;
    private String subjectName;
    private String classId;
    private String teacherId;

    public int getAppModel() {
        return appModel;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getTeacherId() {
        return teacherId;
    }
}
