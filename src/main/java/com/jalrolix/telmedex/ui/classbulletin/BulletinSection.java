/*
 * Section row type for ClassNoticeObj: the first constructor builds a header row with its text,
 * and the second an item row holding one notice object.
 */
package com.jalrolix.telmedex.ui.classbulletin;

import com.jalrolix.telmedex.api.model.entity.ClassNoticeObj;
import com.chad.library.adapter.base.entity.SectionEntity;

public class BulletinSection extends SectionEntity<ClassNoticeObj> {
    public BulletinSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public BulletinSection(ClassNoticeObj classNoticeObj) {
        super(classNoticeObj);
    }
}
