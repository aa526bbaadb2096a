/*
 * Tablet variant that inherits all loading and display; getInstance packs the same three arguments
 * through withArguments, so only the runtime class differs.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.fragment;

/**
 * 同步练题（iPad），同 CurriculumSyncTopicFragment
 */
public class PadCurriculumSyncTopicFragment extends CurriculumSyncTopicFragment {

    public static PadCurriculumSyncTopicFragment getInstance(String periodsCode, String userPeriodJobCode, String unitName) {
        return withArguments(new PadCurriculumSyncTopicFragment(), periodsCode, userPeriodJobCode, unitName);
    }
}
