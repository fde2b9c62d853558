/*
 * Adds nothing to SearchBookBean; both constructors pass straight through, so it differs only in
 * its type.
 */
package com.evdanix.note.mvp.data;

/**
 * @Description：我的书籍列表中的一本书（未输入关键字时的列表）
 */
public class SearchBookResultBean extends SearchBookBean {

    public SearchBookResultBean() {
    }

    public SearchBookResultBean(long id, String name, String bgPicUrl, String publisher, String author) {
        super(id, name, bgPicUrl, publisher, author);
    }
}
