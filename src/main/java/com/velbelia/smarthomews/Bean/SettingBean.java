package com.velbelia.smarthomews.Bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Whether the questions to correct have been chosen for an exercise ("true"/"false"), and the
 * questions to choose from.
 */
public class SettingBean implements Serializable {
    /**
     * Kept as text, so "true" and "false" are compared as strings, not read as a Boolean.
     */
    private String setting;
    /**
     * Null when the reply has no question list.
     */
    private ArrayList<QuestionBean> quesList;

    public String getSetting() {
        return setting;
    }

    public void setSetting(String setting) {
        this.setting = setting;
    }

    public ArrayList<QuestionBean> getQuesList() {
        return quesList;
    }

    public void setQuesList(ArrayList<QuestionBean> quesList) {
        this.quesList = quesList;
    }
}
