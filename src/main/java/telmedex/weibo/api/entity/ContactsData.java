/*
 * Groups contacts under one first letter: firstLetter is the group key and userInfos holds that
 * group's UserContactObj entries, both stored and returned as given.
 */
package telmedex.weibo.api.entity;

import java.util.List;

public class ContactsData {
    private String firstLetter;
    /**
     * Null until set; the getter hands back this same list, not a copy.
     */
    private List<UserContactObj> userInfos;

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public List<UserContactObj> getUserInfos() {
        return userInfos;
    }

    public void setUserInfos(List<UserContactObj> userInfos) {
        this.userInfos = userInfos;
    }
}
