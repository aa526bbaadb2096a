/*
 * Event carrying an ArrayList of TopicExtObj supplied at construction; the reference is stored as
 * passed.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.obj;

import com.jalrolix.telmedex.api.model.entity.TopicExtObj;

import java.util.ArrayList;

public class PublishStep2Event {

    private ArrayList<TopicExtObj> testQuestionList;

    public PublishStep2Event(ArrayList<TopicExtObj> testQuestionList) {
        this.testQuestionList = testQuestionList;
    }
}
