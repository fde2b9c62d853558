/*
 * Carries one note, with its page, text, picture and book. Android can pass it between components
 * because it is written to a Parcel and rebuilt through CREATOR.
 */
package com.evdanix.note.mvp.data

import android.os.Parcel
import android.os.Parcelable

data class NoteBean(var picUrl: String = "",
                    var pageNo: Int = 0,
                    val id: Int = 0,
                    var content: String = "",
                    val noteBookId: Int = 0,
                    var updateTime: Long = 0,
                    var isexpand: Boolean = false,
                    var bookName: String = "",
                    var digest: String = "")
    : Parcelable {
    /**
     * Reads the fields in the same order that writeToParcel writes them, so changing one side
     * without the other shifts every later field. The !! throws if the parcel holds a null string.
     */
    constructor(source: Parcel) : this(
            source.readString()!!,
            source.readInt(),
            source.readInt(),
            source.readString()!!,
            source.readInt(),
            source.readLong(),
            1 == source.readInt(),
            source.readString()!!,
            source.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(picUrl)
        writeInt(pageNo)
        writeInt(id)
        writeString(content)
        writeInt(noteBookId)
        writeLong(updateTime)
        // The flag is stored as an int, 1 for true and 0 for false, and is read back as true only
        // when it is 1.
        writeInt((if (isexpand) 1 else 0))
        writeString(bookName)
        writeString(digest)
    }

    /**
     * Returning 0 marks that the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NoteBean> = object : Parcelable.Creator<NoteBean> {
            override fun createFromParcel(source: Parcel): NoteBean = NoteBean(source)
            override fun newArray(size: Int): Array<NoteBean?> = arrayOfNulls(size)
        }
    }
}
