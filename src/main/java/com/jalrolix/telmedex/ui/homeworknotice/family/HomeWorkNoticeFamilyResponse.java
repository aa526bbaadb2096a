/*
 * Pairs a year string with the notice groups published in that year.
 */
package com.jalrolix.telmedex.ui.homeworknotice.family;

import java.util.List;

public class HomeWorkNoticeFamilyResponse {
    private String year;//年
    private List<HomeWorkNoticeFamilyItem> noticesGroup;

    public HomeWorkNoticeFamilyResponse(String year, List<HomeWorkNoticeFamilyItem> homeWorkNoticeFamilyItems) {
        this.year = year;
        this.noticesGroup = homeWorkNoticeFamilyItems;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Accessors named for items but backed by noticesGroup, so renaming either side must keep the
     * two in step.
     */
    public List<HomeWorkNoticeFamilyItem> getHomeWorkNoticeFamilyItems() {
        return noticesGroup;
    }

    public void setHomeWorkNoticeFamilyItems(List<HomeWorkNoticeFamilyItem> noticesGroup) {
        this.noticesGroup = noticesGroup;
    }
}
