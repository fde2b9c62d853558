/*
 * Plain data holder for one textbook area entry: an image url, a main and an assistant title, a
 * numeric book id and two flags. Every field is read and written only through its getter and
 * setter. toString lists all six fields for logging.
 */
package com.evdanix.bang.ui.home.bean;

public class TextbookAreaInfo {
    private String imgUrl;
    private String mainTitle;
    private String assistantTitle;
    /**
     * Stays 0 until setBookId is called.
     */
    private int bookId;
    /**
     * Both flags are kept as Strings, not booleans, and nothing here parses them, so callers
     * compare the text themselves.
     */
    private String hasUserArea;
    private String isOpenAppMainPage;


    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getAssistantTitle() {
        return assistantTitle;
    }

    public void setAssistantTitle(String assistantTitle) {
        this.assistantTitle = assistantTitle;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getHasUserArea() {
        return hasUserArea;
    }

    public void setHasUserArea(String hasUserArea) {
        this.hasUserArea = hasUserArea;
    }

    public String getIsOpenAppMainPage() {
        return isOpenAppMainPage;
    }

    public void setIsOpenAppMainPage(String isOpenAppMainPage) {
        this.isOpenAppMainPage = isOpenAppMainPage;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null field prints as 'null' and an
        // empty one as ''.
        return "TextbookAreaInfo{" +
                "imgUrl='" + imgUrl + '\'' +
                ", mainTitle='" + mainTitle + '\'' +
                ", assistantTitle='" + assistantTitle + '\'' +
                ", bookId=" + bookId +
                ", hasUserArea='" + hasUserArea + '\'' +
                ", isOpenAppMainPage='" + isOpenAppMainPage + '\'' +
                '}';
    }
}
