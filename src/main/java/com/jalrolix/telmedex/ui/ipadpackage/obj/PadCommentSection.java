/*
 * A row for the sectioned adapter: either a header that carries a text title, or an item row that
 * wraps one TeachCommentObj.
 */
package com.jalrolix.telmedex.ui.ipadpackage.obj;

import com.jalrolix.telmedex.base.model.TeachCommentObj;
import com.chad.library.adapter.base.entity.SectionEntity;

public class PadCommentSection extends SectionEntity<TeachCommentObj> {
    public PadCommentSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public PadCommentSection(TeachCommentObj commentObj) {
        super(commentObj);
    }
}
