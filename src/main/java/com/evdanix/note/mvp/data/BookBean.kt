/*
 * Book record that can be passed between Android components as a Parcelable and can seed a
 * NoteDetailBean with its name and id.
 */
package com.evdanix.note.mvp.data

import android.os.Parcel
import android.os.Parcelable

/**
 *
 * 书籍实体
 */

data class BookBean(val bgPicUrl : String = "",val author : String = "",val name : String = "",
                    val publishDate : String = "",val publisher : String = "",var noteTotalPage : Int = 0,
                    val type : Int = 1, val id : Long = 0) : Parcelable{

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so reordering either side
     * would corrupt every field after the change.
     */
    constructor(source: Parcel) : this(
          source.readString()!!,// bgPicUrl
          source.readString()!!,//  author
          source.readString()!!,//  name
          source.readString()!!,//  publishDate
          source.readString()!!,//  publisher
          source.readInt(),//  noteTotalPage
          source.readInt(),//  type
          source.readLong()//  id
    )

    /**
     * 转换成笔记详情实体
     */
    fun convert2NoteDetailBean() : NoteDetailBean{
        // Only bookName and noteBookId are set here; all other NoteDetailBean fields keep their
        // defaults.
        return NoteDetailBean().apply {
            bookName = this@BookBean.name
            noteBookId = this@BookBean.id
        }
    }

    override fun describeContents() = 0

    /**
     * The write order must match the Parcel constructor: five strings, then two ints, then one
     * long.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) =with(dest){
        writeString(bgPicUrl)
        writeString(author)
        writeString(name)
        writeString(publishDate)
        writeString(publisher)
        writeInt(noteTotalPage)
        writeInt(type)
        writeLong(id)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which the Parcelable framework needs
         * in order to find it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BookBean> = object : Parcelable.Creator<BookBean> {
            override fun createFromParcel(source: Parcel): BookBean = BookBean(source)
            override fun newArray(size: Int): Array<BookBean?> = arrayOfNulls(size)
        }
    }
}
