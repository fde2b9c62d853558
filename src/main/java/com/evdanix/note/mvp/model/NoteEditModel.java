/*
 * Builds multipart requests that create or modify a note: text fields go into a map, and an
 * optional image becomes a file part, both passed to the note service. Creation adds the logged-in
 * user id, while modification identifies the note by its id instead.
 */
package com.evdanix.note.mvp.model;

import com.evdanix.note.mvp.data.BaseNoteBean;
import com.evdanix.note.mvp.data.NoteBean;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import unnamed.NoteServiceProvider;

/**
 * @Description：笔记创建、修改Model层
 */
public class NoteEditModel {

    /**
     * 创建笔记
     */
    public Observable<BaseNoteBean> createNote(long noteBookId, int noteBookPageNo,
                                                                               String content, File file,
                                               String digest, int digestType, int identifyStatus) {
        long uid = LoginUserInfoHelper.getInstance().getUserId();
        // Null content or digest goes into the map as is, since HashMap accepts null values.
        Map<String, Object> bodyx = new HashMap<>();
        bodyx.put("uid", uid);
        bodyx.put("nbid", noteBookId);
        bodyx.put("p", noteBookPageNo);
        bodyx.put("ct", content);
        bodyx.put("digest", digest);
        bodyx.put("digestType", digestType);
        bodyx.put("identifyStatus", identifyStatus);

        // A part is always built: without a file it has an empty name, filename and body, and with
        // photo.jpg it is part "file" with filename "photo.jpg", typed image/jpeg.
        RequestBody create = file == null ? RequestBody.create(MediaType.parse(""), "") : RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part fileName = MultipartBody.Part.createFormData(file == null ? "" : "file", file == null ? "" : file.getName(), create);
        return NoteServiceProvider.INSTANCE.getCustomNoteService().createNote(bodyx,fileName);
    }

    /**
     * 修改笔记
     */
    public Observable<BaseNoteBean<NoteBean>> modifyNote(long noteId, int noteBookPageNo,
                                                                                     String content, File imgFile,
                                                         boolean isChange, String digest, String bookName) {
        // Unlike createNote, no user id is added; the note id, isChange flag and book name are
        // sent instead.
        Map<String, Object> bodyx = new HashMap<>();
        bodyx.put("nid", noteId);
        bodyx.put("p", noteBookPageNo);
        bodyx.put("ct", content);
        bodyx.put("isChange", isChange);
        bodyx.put("digest", digest);
        bodyx.put("bookName", bookName);

        // Same part rule as createNote, so a null imgFile still sends an empty part.
        RequestBody create = imgFile == null ? RequestBody.create(MediaType.parse(""), "") : RequestBody.create(MediaType.parse("image/jpeg"), imgFile);
        MultipartBody.Part fileName = MultipartBody.Part.createFormData(imgFile == null ? "" : "file", imgFile == null ? "" : imgFile.getName(), create);
        return NoteServiceProvider.INSTANCE.getCustomNoteService().modifyNote(bodyx,fileName);
    }
}
