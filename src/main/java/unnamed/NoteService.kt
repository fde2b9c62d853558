/*
 * Retrofit declarations for note lists, notebooks by user, search suggestions, the recognition
 * quota, ISBN lookup, and notebook create, update and delete. Each call returns an RxJava
 * Observable of a response wrapper and is sent as a form POST. The exceptions are addBook and
 * updateBook, which are multipart with their params in the query string and marked @Streaming so
 * the response body is not buffered. Default uid arguments read the logged-in user's id at call
 * time from Kotlin; Java callers get no defaults and must pass every argument.
 */
package unnamed

import com.evdanix.note.mvp.data.BaseNoteBean
import com.evdanix.note.mvp.data.BaseResponse
import com.evdanix.note.mvp.data.BaseSearchBean
import com.evdanix.note.mvp.data.BookBean
import com.evdanix.note.mvp.data.NoteBean
import com.evdanix.note.mvp.data.ScanResultBean

import duia.duiaapp.login.core.helper.LoginUserInfoHelper

import io.reactivex.Observable

import okhttp3.MultipartBody

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap
import retrofit2.http.Streaming

interface NoteService {
    /**
     * 获取笔记本下的笔记列表
     *
     * @param id
     * @param index
     * @param pagesize
     */

    @FormUrlEncoded
    @POST("api/note/g-n-l-id")
    fun noteList(
            @Field("nbid") id: String,
            @Field("pageIndex") index: Int,
            @Field("pageSize") pagesize: Int = 20): Observable<BaseNoteBean<List<NoteBean>>>


    /**
     * Sends only the notebook id and gets a plain BaseResponse without the BaseNoteBean wrapper.
     */
    @FormUrlEncoded
    @POST("api/noteBook/deleteBook")
    fun deleteBook(@Field("id") id: String): Observable<BaseResponse>

    /**
     * 获取搜素联想词接口
     *
     * @param userid
     * @param page
     * @param keyword
     */
    @FormUrlEncoded
    @POST("api/es-nb/search")
    fun getSearchByKeyWord(
            @Field("uid") userid: String = LoginUserInfoHelper.getInstance().userId.toString(),
            @Field("page") page: Int,
            @Field("pageSize") pageSize: Int = 20,
            @Field("keyword") keyword: String = ""): Observable<BaseNoteBean<BaseSearchBean>>

    /**
     * 获取百度接口
     *
     * @param userid
     */
    @FormUrlEncoded
    @POST("api/note/validateCharacterRecognitionChance")
    fun getBaiduLimit(@Field("uid") userid: String = LoginUserInfoHelper.getInstance().userId.toString()): Observable<BaseNoteBean<String>>


    /**
     * 根据用户id获取笔记本列表
     *
     * @param userid
     */
    @FormUrlEncoded
    @POST("api/noteBook/getNoteBookListByUid")
    fun getAllBookByUid(
            @Field("uid") userid: String = LoginUserInfoHelper.getInstance().userId.toString(),
            @Field("index") index: Int,
            @Field("size") size: Int = 20,
            @Field("hasSpecification") hasSpecification: Boolean = true): Observable<BaseNoteBean<List<BookBean>>>

    /**
     * Has the same defaults as getAllBookByUid but a different endpoint and the field names
     * pageIndex and pageSize instead of index and size.
     */
    @FormUrlEncoded
    @POST("api/noteBook/getNoteBookListById")
    fun getAllBookByUserId(
            @Field("uid") userid: String = LoginUserInfoHelper.getInstance().userId.toString(),
            @Field("pageIndex") page: Int,
            @Field("pageSize") pageSize: Int = 20,
            @Field("hasSpecification") hasSpecification: Boolean = true): Observable<BaseNoteBean<List<BookBean>>>

    /**
     * 扫描条形码
     *
     * @param isbnCode
     */
    @FormUrlEncoded
    @POST("api/noteBook/findBookFromLibrary")
    fun ScanBookData(@Field("isbnCode") isbnCode: String): Observable<ScanResultBean>


    /**
     * Fetches a single notebook by id, wrapped in BaseNoteBean.
     */
    @FormUrlEncoded
    @POST("api/noteBook/findDuibaNoteBookDetail")
    fun bookDetail(@Field("id") id: String): Observable<BaseNoteBean<BookBean>>


    /**
     * Uses the same endpoint as addBook, but every value goes as a form field and no file part is
     * sent.
     */
    @FormUrlEncoded
    @POST("api/noteBook/insertDuibaNoteBook")
    fun addScanBook(@FieldMap params: HashMap<String, String>): Observable<BaseNoteBean<BookBean>>

    /**
     * 添加读书笔记本
     *
     * @param params
     * @param file
     */
    @Streaming
    @Multipart
    @POST("api/noteBook/insertDuibaNoteBook")
    fun addBook(@QueryMap params: HashMap<String, String>, @Part file: MultipartBody.Part): Observable<BaseNoteBean<BookBean>>

    /**
     * The form-only counterpart of updateBook on the same endpoint, sending no file part.
     */
    @FormUrlEncoded
    @POST("api/noteBook/updateDuibaNoteBook")
    fun updateFormBook(@FieldMap params: HashMap<String, String>): Observable<BaseNoteBean<BookBean>>

    /**
     * 更改读书笔记本
     *
     * @param params
     * @param file
     */
    @Streaming
    @Multipart
    @POST("api/noteBook/updateDuibaNoteBook")
    fun updateBook(@QueryMap params: HashMap<String, String>, @Part file: MultipartBody.Part): Observable<BaseNoteBean<BookBean>>

}
