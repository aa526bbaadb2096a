/*
 * Click contract that receives a LessonPeriods item together with its position in the list.
 */
package com.jalrolix.telmedex.ui.previewdetails.child;

import com.library.okhttp.model.LessonPeriods;

public interface Callback {
    void onClick(LessonPeriods period, int position);
}
