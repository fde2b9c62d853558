/*
 * Holds one book record as Gson reads it from JSON, and turns it into a map of request parameters
 * keyed by the server's field names.
 */
package com.evdanix.note.mvp.data

import com.google.gson.annotations.SerializedName
import duia.duiaapp.login.core.helper.LoginUserInfoHelper

/**
 * When no creatorId is passed, it defaults to the logged-in user's id as text, read when the
 * instance is built.
 */
data class BookResInfo(
        @SerializedName("isbnCode")
        val isbnCode: String = "",
        @SerializedName("bgPicUrl")
        val bgPicUrl: String = "",
        @SerializedName("author")
        val author: String = "",
        @SerializedName("name")
        val name: String = "",//书名
        @SerializedName("publishDate")
        val publishDate: String = "",
        @SerializedName("creatorId")
        val creatorId: String = "" + LoginUserInfoHelper.getInstance().userId,
        @SerializedName("publisher")
        val publisher: String = "",
        @SerializedName("id")
        val id: Int = 0
) {
    /**
     * Builds a fresh map from the book's fields; the isbnCode argument, not the field, fills the
     * isbnCode entry, which is left out when the argument is null.
     */
    fun bookInfo2RequestMap(isbnCode: String?): HashMap<String, String> {
        val map = HashMap<String, String>()
        name?.let {
            map["name"] = this.name
        }
        publisher?.let {
            map["publisher"] = this.publisher
        }
        publishDate?.let {
            map["publishDate"] = this.publishDate
        }
        author?.let {
            map["author"] = this.author
        }
        creatorId?.let {
            map["creatorId"] = this.creatorId
        }
        // The id is sent as text under the bookLibBid key, so an id of 0 becomes "0".
        map["bookLibBid"] = "" + this.id
        isbnCode?.let {
            map["isbnCode"] = isbnCode
        }
        return map
    }

}
