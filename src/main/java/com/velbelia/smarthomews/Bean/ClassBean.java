package com.velbelia.smarthomews.Bean;

import java.io.Serializable;

/**
 * One class taught by the teacher, as listed by IEBS0141.
 */
public class ClassBean implements Serializable {
    /**
     * Both values come from the reply as strings; the class has no setters.
     */
    private String id;
    private String className;

    public String getId() {
        return id;
    }

    public String getClassName() {
        return className;
    }
}
