/*
 * No setters exist, so the five-argument constructor fixes the values and the empty one leaves
 * them 0 or null. It is Serializable, so it can be put in an Intent extra or Bundle.
 */
package com.evdanix.note.mvp.data;

import java.io.Serializable;

/**
 * @Description：添加笔记时可选的书籍
 */
public class SearchBookBean implements Serializable {

    private long id;
    private String name;
    private String bgPicUrl;
    private String publisher;
    private String author;

    public SearchBookBean() {
    }

    public SearchBookBean(long id, String name, String bgPicUrl, String publisher, String author) {
        this.id = id;
        this.name = name;
        this.bgPicUrl = bgPicUrl;
        this.publisher = publisher;
        this.author = author;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBgPicUrl() {
        return bgPicUrl;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getAuthor() {
        return author;
    }
}
