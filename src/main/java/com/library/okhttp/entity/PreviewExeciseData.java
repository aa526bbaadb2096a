/*
 * Pairs BaseObj with a data list of PreviewExercises, which getData returns as the same list
 * reference that was stored.
 */
package com.library.okhttp.entity;

import com.library.okhttp.model.PreviewExercises;

import java.util.List;

public class PreviewExeciseData extends BaseObj {

    private List<PreviewExercises> data;

    public List<PreviewExercises> getData() {
        return data;
    }

    public void setData(List<PreviewExercises> data) {
        this.data = data;
    }
}
