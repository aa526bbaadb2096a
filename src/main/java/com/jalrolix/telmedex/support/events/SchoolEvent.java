/*
 * Wraps a single SchoolObj that is set in the constructor and replaceable through setSchoolObj,
 * and the getter returns that same reference.
 */
package com.jalrolix.telmedex.support.events;

import com.library.model.entity.SchoolObj;

/**
 * 学校发生变化的Event
 */

public class SchoolEvent {
    private SchoolObj schoolObj;

    public SchoolEvent(SchoolObj schoolObj) {
        this.schoolObj = schoolObj;
    }

    public SchoolObj getSchoolObj() {
        return schoolObj;
    }

    public void setSchoolObj(SchoolObj schoolObj) {
        this.schoolObj = schoolObj;
    }

}
