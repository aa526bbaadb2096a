/*
 * Pairs a letter string with the list of TeachCommentObj filed under it; nothing here checks that
 * the two belong together.
 */
package com.jalrolix.telmedex.ui.ipadpackage.obj;

import com.jalrolix.telmedex.base.model.TeachCommentObj;

import java.util.List;

public class PadHeadTeachCommentObj {
    private String letter;
    private List<TeachCommentObj> teachCommentObjs;

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public List<TeachCommentObj> getTeachCommentObjs() {
        return teachCommentObjs;
    }

    public void setTeachCommentObjs(List<TeachCommentObj> teachCommentObjs) {
        this.teachCommentObjs = teachCommentObjs;
    }
}
