/*
 * Declares the user-profile endpoints used through PersonInfoHolder: avatar upload, password
 * change, nickname change and a generic info update, each answering with an Observable of
 * BaseModle.
 */
package unnamed

import com.evdanix.duiba.base_core.http.BaseModle

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface UserApi {

    /**
     * The part name embeds a filename in the Content-Disposition header, so the server sees the
     * body as a file called image.png under the field inputStream; userId goes in the query
     * string.
     */
    @Multipart
    @POST("/users/uploadHeadPic")
    fun uploadHeadPic(@Query("userId") userId: Int,
                      @Part("inputStream\"; filename=\"image.png") file: RequestBody): Observable<BaseModle<String>>

    @FormUrlEncoded
    @POST("/users/updateUserPassWord")
    fun modifyPassWord(@Field("userId") userId: Int,
                       @Field("oldPassWord") oldPassWord: String,
                       @Field("newPassWord") newPassWord: String):
            Observable<BaseModle<String>>

    @FormUrlEncoded
    @POST("/users/updateUserName")
    fun modifyNickName(@Field("userId") userId: Int,
                       @Field("oldUserName") oldUserName: String,
                       @Field("newUserName") newUserName: String):
            Observable<BaseModle<List<String>>>

    @FormUrlEncoded
    @POST("/users/updateUserInfo")
    fun modifyUserInfo(@Field("userId") userId: Int, @FieldMap map: Map<String, String>):
            Observable<BaseModle<String>>
}
