package com.evdanix.bang.entity.resentity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One lesson of a course with its chapter: the audio (url, playUrl under the image host), its length
 * in seconds and how many have listened.
 */
public class ResLessonDetailBean implements MultiItemEntity {

    private int id;
    private String name;
    private String title;
    private int chapterId;
    private String chapterTitle;
    private String url;
    private String playUrl;
    private int length;
    private int learnNum;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public int getChapterId() {
        return chapterId;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public String getUrl() {
        return url;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public int getLength() {
        return length;
    }

    public int getLearnNum() {
        return learnNum;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
