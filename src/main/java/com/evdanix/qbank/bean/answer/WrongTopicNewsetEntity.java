/*
 * Holds a count and a list of full question entities. It is built either empty, for the setters to
 * fill, or with both values at once.
 */
package com.evdanix.qbank.bean.answer;

import java.util.ArrayList;

/** A page of wrong or collected questions, newest first. */
public class WrongTopicNewsetEntity {
    /**
     * Stored apart from titles, and nothing here keeps it equal to titles.size(). The constructor
     * stores the list as passed.
     */
    private int titleCount;
    private ArrayList<TitleEntity> titles;

    public WrongTopicNewsetEntity() {
    }

    public WrongTopicNewsetEntity(int titleCount, ArrayList<TitleEntity> titles) {
        this.titleCount = titleCount;
        this.titles = titles;
    }

    public int getTitleCount() {
        return titleCount;
    }

    public void setTitleCount(int titleCount) {
        this.titleCount = titleCount;
    }

    public ArrayList<TitleEntity> getTitles() {
        return titles;
    }

    public void setTitles(ArrayList<TitleEntity> titles) {
        this.titles = titles;
    }

}
