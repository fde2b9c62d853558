/*
 * Creates or updates a book by sending its non-null fields as a string map through the note
 * service. When an image file is given, it is attached as a multipart part and the multipart
 * endpoint is used. Otherwise the form-only endpoint receives the map alone.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.evdanix.note.mvp.model

import com.evdanix.note.mvp.data.BaseNoteBean
import com.evdanix.note.mvp.data.BookBean
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import unnamed.NoteService
import unnamed.NoteServiceProvider
import java.io.File

class BookSaveModel {

    private val serviceLazy: NoteService by lazy { NoteServiceProvider.noteService }


    val service
        get() = serviceLazy


    fun saveBookData(name: String?, publisher: String?, publishDate: String?, author: String?, creatorId: String?, file: File?): Observable<BaseNoteBean<BookBean>> {

        // Only non-null arguments become entries. An empty string is still sent, while null leaves
        // the key out.
        val map = HashMap<String, String>()
        name?.let {
            map["name"] = it
        }
        publisher?.let {
            map["publisher"] = it
        }
        publishDate?.let {
            map["publishDate"] = it
        }
        author?.let {
            map["author"] = it
        }
        creatorId?.let {
            map["creatorId"] = it
        }

        // The part is named "file" and keeps the file's own name. It is always labelled image/png,
        // whatever the file holds.
        val part =
                file?.let {
                    MultipartBody.Part.createFormData("file", it.name,
                            RequestBody.create(MediaType.parse("image/png"), it))
                }
        // A null file leaves part null, so the call falls through to addScanBook with just the
        // map.
        return part?.let {
            service.addBook(map, it)
        } ?: service.addScanBook(map)
    }

    fun updateBookData(id: String, name: String?, publisher: String?, publishDate: String?, author: String?, creatorId: String?, file: File?): Observable<BaseNoteBean<BookBean>> {

        val map = HashMap<String, String>()
        name?.let {
            map["name"] = it
        }
        publisher?.let {
            map["publisher"] = it
        }
        publishDate?.let {
            map["publishDate"] = it
        }
        author?.let {
            map["author"] = it
        }
        creatorId?.let {
            map["creatorId"] = it
        }

        // The id is added unconditionally, so both update paths know which book to change.
        map["id"] = id


        val part =
                file?.let {
                    MultipartBody.Part.createFormData("file", it.name,
                            RequestBody.create(MediaType.parse("image/png"), it))
                }
        return part?.let {
            service.updateBook(map, it)
        } ?: service.updateFormBook(map)
    }
}
