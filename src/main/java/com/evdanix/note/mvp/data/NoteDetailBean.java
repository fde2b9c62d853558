/*
 * Serializable holder for one note: its ids, picture URL, page number, text, update time, book
 * name and the digest fields. Each constructor fills a different subset, and any field it skips
 * keeps its default. So pageNo stays -1 unless set, ids and digestType stay 0, and strings stay
 * null.
 */
package com.evdanix.note.mvp.data;

import java.io.Serializable;

/**
 * @Description：数据格式
 */
public class NoteDetailBean implements Serializable {

    //笔记id
    private long id;
    //笔记本id
    private long noteBookId;
    //笔记图 Url
    private String picUrl;
    //笔记页码
    private int pageNo = -1;
    //笔记内容
    private String content;
    //笔记更新时间
    private long updateTime;
    //笔记本名字
    private String bookName;
    /**
     * Set only by the five- and seven-argument constructors or by setDigest; otherwise null.
     */
    private String digest;
    /**
     * Set by the four-, five- and seven-argument constructors or by setDigestType; otherwise 0.
     */
    private int digestType;

    /**
     * Leaves pageNo at -1 and every other field at its default, to be filled through the setters.
     */
    public NoteDetailBean() {
    }

    /**
     * Fills only the book id, book name and picture URL; for example (5, name, url) leaves id 0,
     * pageNo -1 and digestType 0.
     */
    public NoteDetailBean(long noteBookId, String bookName, String picUrl) {
        this.noteBookId = noteBookId;
        this.bookName = bookName;
        this.picUrl = picUrl;
    }

    public NoteDetailBean(long noteBookId, String bookName, String picUrl, int digestType) {
        this.noteBookId = noteBookId;
        this.bookName = bookName;
        this.picUrl = picUrl;
        this.digestType = digestType;
    }


    /**
     * Takes the note's own id rather than a notebook id, so noteBookId stays 0; no constructor
     * sets updateTime.
     */
    public NoteDetailBean(long id, String bookName, String picUrl, int pageNo, String content, String digest, int digestType) {
        this.id = id;
        this.bookName = bookName;
        this.picUrl = picUrl;
        this.pageNo = pageNo;
        this.content = content;
        this.digest = digest;
        this.digestType = digestType;
    }

    public NoteDetailBean(long noteBookId, String bookName, String picUrl, String digest, int digestType) {
        this.noteBookId = noteBookId;
        this.bookName = bookName;
        this.picUrl = picUrl;
        this.digest = digest;
        this.digestType = digestType;
    }

    /**
     * Carries no ids and no book name: id and noteBookId stay 0, and bookName stays null.
     */
    public NoteDetailBean(String picUrl, int pageNo, String content) {
        this.picUrl = picUrl;
        this.pageNo = pageNo;
        this.content = content;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getNoteBookId() {
        return noteBookId;
    }

    public void setNoteBookId(long noteBookId) {
        this.noteBookId = noteBookId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public int getDigestType() {
        return digestType;
    }

    public void setDigestType(int digestType) {
        this.digestType = digestType;
    }

    @Override
    public String toString() {
        // Includes every field, content and digest text too, so the output can be long.
        return "NoteDetailBean{" +
                "id=" + id +
                ", noteBookId=" + noteBookId +
                ", picUrl='" + picUrl + '\'' +
                ", pageNo=" + pageNo +
                ", content='" + content + '\'' +
                ", updateTime=" + updateTime +
                ", bookName='" + bookName + '\'' +
                ", digest='" + digest + '\'' +
                ", digestType=" + digestType +
                '}';
    }
}
