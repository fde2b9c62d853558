/*
 * Holds one search hit whose content may carry highlight tags, and converts it into a NoteBean.
 */
package com.evdanix.note.mvp.data

class SearchBean(
        val picUrl: String = "",
        val pageNo: Int = 0,
        val dataType: Int = 0,
        val creatorId: Int = 0,
        val id: String = "",//表示笔记id
        val author: String = "",
        val publisher: String = "",
        val bookPicUrl: String = "",
        val bgPicUrl: String = "",
        val content: String = "",
        val bookName: String = "",
        val name: String = "",
        val noteTotalPage: Int = 0,
        val updateTime: Long = 0,
        val noteBookId: Int = 0
) {
    /**
     * 去掉高亮标签后转换为 NoteBean
     */
    fun searchBean2NoteBean(): NoteBean {
        // Removes both tag forms, so "a <highlight>b</highlight>" becomes "a b".
        val content = this.content.replace("<highlight>", "").replace("</highlight>", "")
        // The id is text here, so toInt throws NumberFormatException unless it is a whole number;
        // isexpand and digest keep their defaults.
        return NoteBean(picUrl = this.picUrl, pageNo = this.pageNo,
                id = this.id.toInt(),
                content = content, noteBookId = this.noteBookId, updateTime = this.updateTime, bookName = this.bookName)

    }
}
