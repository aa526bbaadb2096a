/*
 * Row type for BulletinFamilyAdapter: either a header row holding a year string, or an item row
 * wrapping one ClassNotice as t.
 */
package com.jalrolix.telmedex.ui.classbulletin;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.library.okhttp.model.ClassNotice;

public class BulletinFamilySection extends SectionEntity<ClassNotice> {
    public BulletinFamilySection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public BulletinFamilySection(ClassNotice classNotice) {
        super(classNotice);
    }
}
