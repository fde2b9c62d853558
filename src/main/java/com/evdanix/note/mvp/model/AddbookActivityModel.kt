/*
 * Builds requests that create or edit a book record through INoteService. Each method copies only
 * the non-null text fields into a form map. It wraps an optional file as a multipart part and
 * picks the endpoint by whether that part exists: an upload call when a file is given, otherwise a
 * call that sends the map alone. The service comes lazily from NoteServiceProvider on first use,
 * and both methods share it.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.evdanix.note.mvp.model

import com.evdanix.note.mvp.data.BaseNoteBean
import com.evdanix.note.mvp.data.BookBean
import io.reactivex.Observable
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import unnamed.IAddbookModel
import unnamed.INoteService
import unnamed.NoteServiceProvider

class AddbookActivityModel : IAddbookModel {
    override fun saveBookData(name: String?, publisher: String?, publishDate: String?, author: String?, creatorId: String?, file: File?): Observable<BaseNoteBean<BookBean>> {
        // Null arguments are left out rather than sent as empty values, so name="A" with every
        // other field null gives a map with only the "name" key.
        val params = HashMap<String, String>().apply {
            name?.let {
                put("name", it)
            }
            publisher?.let {
                put("publisher", it)
            }
            publishDate?.let {
                put("publishDate", it)
            }
            author?.let {
                put("author", it)
            }
            creatorId?.let {
                put("creatorId", it)
            }
        }
        var part: MultipartBody.Part? = null
        file?.let {
            // The part is always labelled image/png and sent under the form name "file", with the
            // file's own name as filename.
            val requestBody = RequestBody.create(MediaType.parse("image/png"), it)
            part = MultipartBody.Part.createFormData("file", it.name, requestBody)
        }
        // With a file this returns addBook(params, part). When file is null, part stays null and
        // the elvis branch calls addScanBook with the map alone.
        part?.let { fi ->
            return service.addBook(params, fi)
        } ?: let {
            return service.addScanBook(params)
        }
    }

    override fun updateBookData(id: String, name: String?, publisher: String?, publishDate: String?, author: String?, creatorId: String?, file: File?): Observable<BaseNoteBean<BookBean>> {
        val params = HashMap<String, String>().apply {
            name?.let {
                put("name", it)
            }
            publisher?.let {
                put("publisher", it)
            }
            publishDate?.let {
                put("publishDate", it)
            }
            author?.let {
                put("author", it)
            }
            creatorId?.let {
                put("creatorId", it)
            }
            // id is non-null, so unlike the optional fields it is always present in the map.
            id.let {
                put("id", id)
            }
        }
        var part: MultipartBody.Part? = null
        file?.let {
            val requestBody = RequestBody.create(MediaType.parse("image/png"), it)
            part = MultipartBody.Part.createFormData("file", it.name, requestBody)
        }
        // This is the same split as saveBookData: updateBook when a part was built, updateFormBook
        // when no file was given.
        part?.let {
            return service.updateBook(params, it)
        } ?: return service.updateFormBook(params)
    }

    val service: INoteService by lazy { NoteServiceProvider.getNoteService() }

}
