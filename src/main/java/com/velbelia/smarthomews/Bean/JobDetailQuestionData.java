/*
 * Presents a title and a list of JobDetailBean as one indexed sequence.
 */
package com.velbelia.smarthomews.Bean;

import java.util.ArrayList;
import java.util.List;

public class JobDetailQuestionData {
    private String title;
    private List<JobDetailBean> mList;

    public JobDetailQuestionData(String title) {
        this.title = title;
        mList = new ArrayList<>();
    }

    public void addItem(JobDetailBean data) {
        mList.add(data);
    }


    // position 0 is the title, the items follow it
    public Object getItem(int position) {

        if (position == 0) {
            return title;
        } else {
            // With 3 items size() is 4 and position 3 returns mList.get(2); positions below 0 or
            // from size() upward throw IndexOutOfBoundsException.
            return mList.get(position - 1);
        }
    }

    public int size() {
        return mList.size() + 1;
    }

}
