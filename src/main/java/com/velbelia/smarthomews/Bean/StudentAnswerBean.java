package com.velbelia.smarthomews.Bean;

import java.io.Serializable;

/**
 * One student's answer to a question of the class report.
 */
public class StudentAnswerBean implements Serializable {
    /**
     * Read-only: filled from the reply, with no setters.
     */
    private String studentName;
    private String studentAnswer;

    public String getStudentName() {
        return studentName;
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }
}
