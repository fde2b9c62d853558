/*
 * Retrofit declarations for note and book-search endpoints, each a POST returning an RxJava
 * Observable of the server's BaseNoteBean wrapper. Deletion and detail lookup take a note id as a
 * form field. Creation and modification send their other fields as query parameters and images as
 * one multipart part.
 */
package unnamed;

import com.evdanix.note.mvp.data.BaseNoteBean;
import com.evdanix.note.mvp.data.NoteBean;
import com.evdanix.note.mvp.data.NoteDetailBean;
import com.evdanix.note.mvp.data.SearchBookBean;
import com.evdanix.note.mvp.data.SearchBookResultBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * The two search calls page differently: the user's book list takes index and size plus a
 * hasSpecification flag, while keyword search takes page and pageSize. Only modifyNote and
 * getNoteDetail declare a typed payload; createNote and deleteNote use the raw wrapper.
 */
public interface NoteApi {
    /**
     * 创建笔记
     */
    @Multipart
    @POST("api/note/a-n")
    Observable<BaseNoteBean> createNote(@QueryMap Map<String, Object> options, @Part MultipartBody.Part pics);

    /**
     * 删除笔记
     */
    @FormUrlEncoded
    @POST("api/note/d-n")
    Observable<BaseNoteBean> deleteNote(@Field("nid") long nid);

    /**
     * 修改笔记
     */
    @Multipart
    @POST("api/note/u-n")
    Observable<BaseNoteBean<NoteBean>> modifyNote(@QueryMap Map<String, Object> options, @Part MultipartBody.Part pics);

    /**
     * 获取笔记详情
     */
    @FormUrlEncoded
    @POST("api/note/g-n-d")
    Observable<BaseNoteBean<NoteDetailBean>> getNoteDetail(@Field("nid") long nid);

    //---------------------------------------搜索---------------------------------------------
    /**
     * /noteBook/getNoteBookListByUid
     * 获取我得书籍列表
     * uid
     * index
     * size
     * hasSpecification
     */
    @FormUrlEncoded
    @POST("api/noteBook/getNoteBookListByUid")
    Observable<BaseNoteBean<List<SearchBookResultBean>>> searchBookData(@Field("uid") long uid, @Field("index") int index,
                                                                        @Field("size") int size, @Field("hasSpecification") Boolean hasSpecification);

    /**
     * /es-nb/search-book
     * 获取搜索书籍列表
     * uid
     * page
     * pageSize
     * keyword
     */
    @FormUrlEncoded
    @POST("api/es-nb/search-book")
    Observable<BaseNoteBean<List<SearchBookBean>>> searchBook(@Field("uid") long uid, @Field("keyword") String keyword, @Field("page") int page, @Field("pageSize") int pageSize);

}
