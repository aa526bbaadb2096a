/*
 * Carries two Strings, QST_ID and titleNumber, through getters and setters; titleNumber is
 * declared last, which changes nothing, and both start null.
 */
package com.velbelia.smarthomews.Bean;

import java.io.Serializable;

public class QuestionBean implements Serializable {
    private String QST_ID;

    public String getQST_ID() {
        return QST_ID;
    }

    public void setQST_ID(String QST_ID) {
        this.QST_ID = QST_ID;
    }

    public String getTitleNumber() {
        return titleNumber;
    }

    public void setTitleNumber(String titleNumber) {
        this.titleNumber = titleNumber;
    }

    private String titleNumber;
}
