/*
 * Declares the Retrofit service for login, verification code, registration, profile, account
 * deletion, face and wechat endpoints; FaceApi obtains it through ServiceGenerator.getService and
 * subscribes to the returned RxJava Observables, whose replies are wrapped in BaseModel. Form
 * posts send values as Field entries; multipart posts send scalar values as URL Query parameters
 * and files as RequestBody parts. The nested params interface holds shared field names, and some
 * paths are declared twice with different parameters, such as phone/sendVerifyCode,
 * users/regist-v2 and /users/face/checkFaceAuth.
 */
package duia.duiaapp.login.api;

import com.evdanix.tool_core.net.BaseModel;

import duia.duiaapp.login.core.model.BindWeixinEntity;
import duia.duiaapp.login.core.model.DelUserModeEntity;
import duia.duiaapp.login.core.model.FaceEntity;
import duia.duiaapp.login.core.model.OnekeyUserInfoEntity;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserBirthdayInfo;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.core.model.WeChatBindResult;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Under Retrofit's URL rules, paths starting with a slash, such as /app/lg, resolve from the host
 * root, while paths without one, such as users/login, are appended to the base URL's path, so both
 * forms reach the same place only when the base URL has no path segment. File parts use a part
 * name like inputStream\"; filename=\"image.png, which closes the name quote so the
 * Content-Disposition header also carries a file name.
 */
public interface RestClassApi {

    /**
     * 参数集合
     */
    interface params {
        /**
         * Phone field of code sending and checking, phone binding, changeLogin, the message
         * logins, forgetUserPassWord, deleteUser and msgCheck; checkRegister sends its phone under
         * a mobile literal instead.
         */
        String PARAM_PHONE = "phone";
        /**
         * Sent as an int by obtainVerifyCode and obtainVerifyCodeForLogout, which post the same
         * path with the same fields and differ only in method name.
         */
        String PARAM_SEND_TYPE = "sendType";
        /**
         * Paired with the send type when sending codes, and sent as a boxed Integer by the two
         * code checks, where a null value leaves the field out of the form.
         */
        String PARAM_VERIFY_CODE_TYPE = "verifyCodeType";
        /**
         * Verification code field; deleteUser sends its verifyCode argument under this name, and
         * both regist-v2 calls send it next to token.
         */
        String PARAM_CODE = "code";
        /**
         * Same text as PARAM_UNION_ID_OTHER and PARAM_CASH_UNION_ID; otherUsersRegistV2 and
         * msgCheck use this one, bindWeixin the OTHER name, wechatCashBind the CASH name, and
         * wechatLogin a literal.
         */
        String PARAM_UNION_ID = "unionId";
        /**
         * Only msgCheck sends this, as a String.
         */
        String PARAM_PIC = "pic";
        /**
         * Used by bindWeixin and msgCheck; PARAM_CASH_NICK_NAME holds the same text for
         * wechatCashBind.
         */
        String PARAM_NICK_NAME = "nickName";
        /**
         * Account field of both password logins and both registration calls; otherUsersRegistV2
         * sends its phone argument under it.
         */
        String PARAM_LOGIN_ACCOUNT = "loginAccount";
        /**
         * updateUserPassword and forgetUserPassWord both send the new password under this name.
         */
        String PARAM_NEW_PASSWORD = "newPassWord";
        /**
         * Only updateUserPassword sends the old password, before the new one.
         */
        String PARAM_OLD_PASSWORD = "oldPassWord";
        /**
         * updateUserName sends the current name under this and the replacement under
         * PARAM_NEW_USER_NAME.
         */
        String PARAM_OLD_USER_NAME = "oldUserName";
        /**
         * Same text as PARAM_USER_NAME; checkNick and otherUsersRegistV2 use this constant while
         * usersRegist uses the other, so both must change together.
         */
        String PARAM_USERNAME = "userName";
        String PARAM_NEW_USER_NAME = "newUserName";
        /**
         * The two literals join into one compile-time constant, usable in annotations;
         * singleKeepStatus, both password logins and both registration calls send the password
         * under it.
         */
        String PARAM_PASSWORD = "pass" +
                "Word";
        /**
         * Sent as a String by usersRegist, otherUsersRegistV2 and onekeyLogin, while other calls
         * send their int login type under PARAM_TYPE.
         */
        String PARAM_LOGIN_TYPE = "loginType";
        /**
         * Token field of the non-face logins, changeLogin, singleKeepStatus and registration; the
         * face variants send a signtoken literal instead, and loginOut and onekeyLogin use a
         * loginToken literal.
         */
        String PARAM_TOKEN = "token";
        /**
         * int registration type of the two regist-v2 calls, one as a form field and one as a query
         * value.
         */
        String PARAM_REGIST_TYPE = "registType";
        /**
         * otherLogin and faceOtherLogin send their name argument here, and otherUsersRegistV2
         * sends a phone number here.
         */
        String PARAM_KEY = "key";
        /**
         * int companion of PARAM_KEY in the same three calls.
         */
        String PARAM_KEY_TYPE = "keyType";
        /**
         * Same openId text as PARAM_OPEN_ID and PARAM_CASH_OPEN_ID; only bindWeixin uses this
         * name.
         */
        String PARAM_OPEN_ID_OTHER = "openId";
        /**
         * Only usersRegist uses this name for the user name.
         */
        String PARAM_USER_NAME = "userName";
        /**
         * Used by otherUsersRegistV2 and msgCheck; wechatLogin writes the same openId text as a
         * literal.
         */
        String PARAM_OPEN_ID = "openId";
        /**
         * Only bindWeixin uses this union id name.
         */
        String PARAM_UNION_ID_OTHER = "unionId";
        /**
         * int client type of the logins, singleKeepStatus, bindWeixin, loginOut and
         * otherUsersRegistV2; wechatLogin sends the same name as a literal.
         */
        String PARAM_APP_TYPE = "appType";
        /**
         * int login type of the message, password, other and face logins, onekeyLogin and
         * wechatLogin; msgCheck sends it as a String.
         */
        String PARAM_TYPE = "type";
        /**
         * Only onekeyLogin sends this, beside its type and loginType.
         */
        String PARAM_VERIFY_TYPE = "verifyType";
        /**
         * Sent as int, long, Long or String depending on the endpoint; FaceApi passes Long to
         * registerFace and getFaceAuthNumber and converts it with toString for the signed checks.
         */
        String PARAM_USER_ID = "userId";
        /**
         * Only getUserVip sends this, next to userId.
         */
        String PARAM_STUDENT_ID = "studentId";

        /**
         * int platform value, sent as a query by otherUsersRegistV2 and as a form field by
         * onekeyLogin.
         */
        String PARAM_PLAT_FORM = "platform";

        /**
         * The three CASH names repeat nickName, openId and unionId for wechatCashBind, so editing
         * one of these texts leaves the matching other constants unchanged.
         */
        String PARAM_CASH_NICK_NAME = "nickName";
        String PARAM_CASH_OPEN_ID = "openId";
        String PARAM_CASH_UNION_ID = "unionId";

    }

    /**
     * 获取一键登录token
     */
    @POST("/app/lg")
    @FormUrlEncoded
    Observable<BaseModel<String>> getLoginToken(
            @Field("_v191217") String version,
            @Field("_t") long timeStamp
    );

    /**
     * 一键登录弹框检测
     */
    @POST("/app/check")
    @FormUrlEncoded
    Observable<BaseModel<String>> checkLoginToken(
            @Field("_v191217") String version,
            @Field("_t") long timeStamp
    );

    /**
     * 登录-发送验证码接口
     *
     * @param phone  手机号
     * @param number 发送类型
     */
    @POST("phone/sendVerifyCode")
    @FormUrlEncoded
    Observable<BaseModel<ObtainVcodeBackBean>> obtainVerifyCode(
            @Field(params.PARAM_PHONE) String phone,
            @Field(params.PARAM_SEND_TYPE) int number,
            @Field(params.PARAM_VERIFY_CODE_TYPE) int verifyCodeType

    );
    /**
     * 注销功能---发送验证码接口
     *
     * @param phone  手机号
     * @param number 发送类型
     */
    @POST("phone/sendVerifyCode")
    @FormUrlEncoded
    Observable<BaseModel<ObtainVcodeBackBean>> obtainVerifyCodeForLogout(
            @Field(params.PARAM_PHONE) String phone,
            @Field(params.PARAM_SEND_TYPE) int number,
            @Field(params.PARAM_VERIFY_CODE_TYPE) int verifyCodeType
    );

    /**
     * 注销功能---校验验证码接口
     *
     * @param phone
     * @param smsCode
     */
    @POST("phone/checkVerifyCode")
    @FormUrlEncoded
    Observable<BaseModel<String>> checkVcodeForLogout(
            @Field(params.PARAM_PHONE) String phone,
            @Field(params.PARAM_CODE) String smsCode,
            @Field(params.PARAM_VERIFY_CODE_TYPE) Integer verifyCodeType);

    /**
     * 校验短信验证码
     */

    @POST("phone/checkVerifyCode")
    @FormUrlEncoded
    Observable<BaseModel<String>> checkVcode(
            @Field(params.PARAM_PHONE) String phone,
            @Field(params.PARAM_CODE) String smsCode,
            @Field(params.PARAM_VERIFY_CODE_TYPE) Integer verifyCodeType
    );

    /**
     * 查询单点登录状态
     */
    @POST("users/singleKeepStatus")
    @FormUrlEncoded
    Observable<BaseModel<FaceEntity.faceCheckSingleEntity>> singleKeepStatus(
            @Field(params.PARAM_USER_ID) long userId,
            @Field(params.PARAM_TOKEN) String token,
            @Field(params.PARAM_PASSWORD) String password,
            @Field(params.PARAM_APP_TYPE) int appType
    );

    /**
     * 人脸：短信登录
     * @param phone
     * @param code
     * @param appType
     * @param type
     */
    @POST("users/face/msgLogin")
    @FormUrlEncoded
    Observable<BaseModel<UserInfoEntity>> faceMsgLogin(
            @Field(params.PARAM_PHONE) String phone,
            @Field(params.PARAM_CODE) String code,
            @Field(params.PARAM_APP_TYPE) int appType,
            @Field("signtoken") String signtoken,
            @Field(params.PARAM_TYPE) int type
    );

    /**
     * 短信登录
     *
     * @param phone   手机号
     * @param code    验证码
     * @param appType 客户端类型
     * @param type    登录方式
     */
    @POST("users/msgLogin")
    @FormUrlEncoded
    Observable<BaseModel<UserInfoEntity>> MessageLogin(
            @Field(params.PARAM_PHONE) String phone,
            @Field(params.PARAM_CODE) String code,
            @Field(params.PARAM_APP_TYPE) int appType,
            @Field(params.PARAM_TOKEN) String token,
            @Field(params.PARAM_TYPE) int type
    );
    /**
     * 改绑手机号
     *
     * @param phone   手机号
     * @param code    验证码
     * @param appType 客户端类型
     */
    @POST("users/changeLogin")
    @FormUrlEncoded
    Observable<BaseModel<UserInfoEntity>> changeLogin(
            @Field(params.PARAM_PHONE) String phone,
            @Field(params.PARAM_CODE) String code,
            @Field(params.PARAM_APP_TYPE) int appType,
            @Field(params.PARAM_TOKEN) String token
    );

    /**
     * 绑定手机号
     *
     * @param userId
     * @param phone 手机号
     * @param code  验证码
     */
    @POST("users/bindPhone")
    @FormUrlEncoded
    Observable<BaseModel<String>> bindPhone(
            @Field(params.PARAM_USER_ID) int userId,
            @Field(params.PARAM_PHONE) String phone,
            @Field(params.PARAM_CODE) String code
    );

    /**
     * 校验登录信息
     *
     * @param name
     * @param type
     * @param appType
     * @param token
     * @param loginType
     */
    @POST("users/otherLogin")
    @FormUrlEncoded
    Observable<BaseModel<UserInfoEntity>> otherLogin(
            @Field(params.PARAM_KEY) String name,
            @Field(params.PARAM_KEY_TYPE) int type,
            @Field(params.PARAM_APP_TYPE) int appType,
            @Field(params.PARAM_TOKEN) String token,
            @Field(params.PARAM_TYPE) int loginType
    );
    /**
     * 校验登录信息
     *
     * @param name
     * @param type
     * @param appType
     * @param signtoken
     * @param loginType
     */
    @POST("users/face/otherLogin")
    @FormUrlEncoded
    Observable<BaseModel<UserInfoEntity>> faceOtherLogin(
            @Field(params.PARAM_KEY) String name,
            @Field(params.PARAM_KEY_TYPE) int type,
            @Field(params.PARAM_APP_TYPE) int appType,
            @Field("signtoken") String signtoken,
            @Field(params.PARAM_TYPE) int loginType
    );

    /**
     * 账号密码登录
     *
     * @param loginAccount
     * @param passWord
     * @param appType
     * @param token
     */
    @POST("users/login")
    @FormUrlEncoded
    Observable<BaseModel<UserInfoEntity>> passWordLogin(
            @Field(params.PARAM_LOGIN_ACCOUNT) String loginAccount,
            @Field(params.PARAM_PASSWORD) String passWord,
            @Field(params.PARAM_APP_TYPE) int appType,
            @Field(params.PARAM_TOKEN) String token,
            @Field(params.PARAM_TYPE) int loginType
    );

    /**
     * 人脸：账号密码登录
     *
     * @param loginAccount
     * @param passWord
     * @param appType
     * @param signtoken
     */
    @POST("users/face/login")
    @FormUrlEncoded
    Observable<BaseModel<UserInfoEntity>> facePassWordLogin(
            @Field(params.PARAM_LOGIN_ACCOUNT) String loginAccount,
            @Field(params.PARAM_PASSWORD) String passWord,
            @Field(params.PARAM_APP_TYPE) int appType,
            @Field("signtoken") String signtoken,
            @Field(params.PARAM_TYPE) int loginType
    );
    /**
     * 注册
     *
     * @param loginAccount
     * @param passWord
     * @param userName
     * @param loginType
     * @param token
     * @param code
     * @param registType
     */
    @POST("users/regist-v2")
    @FormUrlEncoded
    Observable<BaseModel<UserInfoEntity>> usersRegist(
            @Field(params.PARAM_LOGIN_ACCOUNT) String loginAccount,
            @Field(params.PARAM_PASSWORD) String passWord,
            @Field(params.PARAM_USER_NAME) String userName,
            @Field(params.PARAM_LOGIN_TYPE) String loginType,
            @Field(params.PARAM_TOKEN) String token,
            @Field(params.PARAM_CODE) String code,
            @Field(params.PARAM_REGIST_TYPE) int registType
    );

    /**
     * 绑定微信
     *
     * @param userId
     * @param appType
     * @param openId
     * @param unionId
     * @param nickName
     */
    @POST("/wechat/bind")
    @FormUrlEncoded
    Observable<BaseModel<BindWeixinEntity>> bindWeixin(
            @Field(params.PARAM_USER_ID) int userId,
            @Field(params.PARAM_APP_TYPE) int appType,
            @Field(params.PARAM_OPEN_ID_OTHER) String openId,
            @Field(params.PARAM_UNION_ID_OTHER) String unionId,
            @Field(params.PARAM_NICK_NAME) String nickName
    );


    /**
     * 注册
     *
     * @param phone    手机号
     * @param password 密码
     * @param userName 用户名
     * @param code     验证码
     * @param file     头像
     */
    @POST("users/regist-v2")
    @Multipart
    Observable<BaseModel<UserInfoEntity>> otherUsersRegistV2(
            @Query(params.PARAM_LOGIN_ACCOUNT) String phone,
            @Query(params.PARAM_PASSWORD) String password,
            @Query(params.PARAM_USERNAME) String userName,
            @Query(params.PARAM_LOGIN_TYPE) String loginType,
            @Query(params.PARAM_TOKEN) String token,
            @Query(params.PARAM_CODE) String code,
            @Query(params.PARAM_REGIST_TYPE) int type,
            @Query(params.PARAM_KEY) String phoneNum,
            @Query(params.PARAM_KEY_TYPE) int keyType,
            @Part(value = "inputStream\"; filename=\"image.png") RequestBody file,
            @Query(params.PARAM_OPEN_ID) String openId,
            @Query(params.PARAM_UNION_ID) String unionId,
            @Query(params.PARAM_APP_TYPE) int appType,
            @Query(params.PARAM_PLAT_FORM) int platform
    );

    /**
     * 上传用户头像
     * @param userId
     * @param file
     */
    @POST("/users/uploadHeadPic")
    @Multipart
    Observable<BaseModel<String>> upLoadHeadPic(
            @Query(params.PARAM_USER_ID) int userId,
            @Part(value = "inputStream\"; filename=\"image.png") RequestBody file
    );

    /**
     * 修改用户昵称
     * @param userName
     */
    @POST("users/updateUserName")
    @FormUrlEncoded
    Observable<BaseModel<List<String>>> updateUserName(
            @Field(params.PARAM_USER_ID) int userId,
            @Field(params.PARAM_OLD_USER_NAME) String userName,
            @Field(params.PARAM_NEW_USER_NAME) String newName
    );

    /**
     * 修改用户密码
     *
     * @param oldPassWord
     * @param newPassWord
     */
    @POST("/users/updateUserPassWord")
    @FormUrlEncoded
    Observable<BaseModel<String>> updateUserPassword(
            @Field(params.PARAM_USER_ID) int userId,
            @Field(params.PARAM_OLD_PASSWORD) String oldPassWord,
            @Field(params.PARAM_NEW_PASSWORD) String newPassWord
    );

    /**
     * 检查昵称
     */
    @POST("users/checkUserName")
    @FormUrlEncoded
    Observable<BaseModel<List<String>>> checkNick(
            @Field(params.PARAM_USERNAME) String userName
    );


    /**
     * 忘记密码
     *
     * @param phone
     * @param code
     * @param newPassWord
     */
    @POST("users/forgetUserPassWord")
    @FormUrlEncoded
    Observable<BaseModel<String>> forgetUserPassWord(
            @Field(params.PARAM_PHONE) String phone,
            @Field(params.PARAM_CODE) String code,
            @Field(params.PARAM_NEW_PASSWORD) String newPassWord
    );

    /**
     * 获取用户vip
     * @param userId
     */
    @POST("users/getUserVip")
    @FormUrlEncoded
    Observable<BaseModel<UserVipEntity>> getUserVip(
            @Field(params.PARAM_USER_ID) int userId,
            @Field(params.PARAM_STUDENT_ID) int studentId
    );

    /**
     * 退出登录
     * @param appType
     */
    @POST("users/loginOut")
    @FormUrlEncoded
    Observable<BaseModel<String>> loginOut(
            @Field(params.PARAM_USER_ID) int userId,
            @Field("loginToken") String token,
            @Field(params.PARAM_APP_TYPE) int appType
    );

    /**
     * 一键登录
     */
    @POST("users/verifyLogin")
    @FormUrlEncoded
    Observable<BaseModel<OnekeyUserInfoEntity>> onekeyLogin(
            @Field("loginToken") String loginToken,
            @Field(params.PARAM_VERIFY_TYPE) int verifyType,
            @Field(params.PARAM_TYPE) int type,
            @Field(params.PARAM_LOGIN_TYPE) String loginType,
            @Field("signtoken") String signtoken,
            @Field(params.PARAM_PLAT_FORM) int platform
    );

    /**
     * 获取学员信息
     * @param userId
     */
    @POST("/classes/getStudent")
    @FormUrlEncoded
    Observable<BaseModel<StudentIEntity>> getStudent(
            @Field(params.PARAM_USER_ID) long userId
    );

    /**
     * 获取用户生日
     * @param userId
     */
    @POST("/users/user-birthday-info")
    @FormUrlEncoded
    Observable<BaseModel<UserBirthdayInfo>> getUserBirthday(
            @Field(params.PARAM_USER_ID) String userId
    );

    /**
     * 获取用户sid
     * @param userId
     */
    @POST("users/sid")
    @FormUrlEncoded
    Observable<BaseModel<String>> getUserNum(
            @Field(params.PARAM_USER_ID) String userId
    );
    //检测是否是待注销用户
    @POST("/users/face/isLogoutChecking")
    @FormUrlEncoded
    Observable<BaseModel<Boolean>> check_deleteUser(
            @Field(params.PARAM_USER_ID) long userId
    );
    //检测单点 并获取注销通道
    @POST("/users/face/judgeDelUserMode")
    @FormUrlEncoded
    Observable<BaseModel<DelUserModeEntity>> delUserMode(
            @Field(params.PARAM_USER_ID) long userId
    );
    //确定删除用户
    @POST("/users/face/deleteUser")
    @FormUrlEncoded
    Observable<BaseModel<DelUserModeEntity>> deleteUser(
            @Field(params.PARAM_USER_ID) long userId,
            @Field(params.PARAM_PHONE) String phone,
            @Field(params.PARAM_CODE) String verifyCode,
            @Field("logoutMode") int logoutMode
    );
    //上传自拍照
    @POST("/users/face/registerFace")
    @Multipart
    Observable<BaseModel<String>> registerFace(
            @Query(params.PARAM_USER_ID) Long userId,
            @Query("signtoken") String signtoken,
            @Part(value = "inputStream\"; filename=\"image.jpg") RequestBody image
    );

    //获取用户剩余次数
    @POST("users/face/getFaceAuthNumber")
    @FormUrlEncoded
    Observable<BaseModel<FaceEntity.checkNumEntity>> getFaceAuthNumber(
            @Field(params.PARAM_USER_ID) Long userId
    );

    //活体检测
    @Multipart
    @POST("/users/face/checkFaceAuth")
    Observable<BaseModel<FaceEntity.checkFaceEntity>> checkFaceAuth(
            @Query(params.PARAM_USER_ID) String userId,
            @Query("signtoken") String signtoken,
            @Query("status") String status,
            @Query("checkType") String checkType,
            @Query("signature") String signature,
            @Part("delta") RequestBody per_delta,
            @Part(value = "image_best\"; filename=\"image.jpg") RequestBody image_best,
            @Part(value = "image_env\"; filename=\"image.jpg") RequestBody image_env,
            @Part(value = "image_action1\"; filename=\"image.jpg") RequestBody image_action1
    );

    //检测无人脸
    @POST("/users/face/checkFaceAuth")
    @FormUrlEncoded
    Observable<BaseModel<FaceEntity.checkFaceEntity>> checkFaceAuthError(
            @Field(params.PARAM_USER_ID) String userId,
            @Field("signtoken") String signtoken,
            @Field("status") String status,
            @Field("checkType") String checkType,
            @Field("delta") String delta
    );
    //注销用户 活体检测
    @Multipart
    @POST("users/face/delUserCheckFaceAuth")
    Observable<BaseModel<FaceEntity.checkFaceLogoutEntity>> checkFaceAuthForLogut(
            @Query(params.PARAM_USER_ID) String userId,
            @Query("signtoken") String signtoken,
            @Query("status") String status,
            @Query("signature") String signature,
            @Part("delta") RequestBody per_delta,
            @Part(value = "image_best\"; filename=\"image.jpg") RequestBody image_best,
            @Part(value = "image_env\"; filename=\"image.jpg") RequestBody image_env,
            @Part(value = "image_action1\"; filename=\"image.jpg") RequestBody image_action1
    );
    /**
     * 微信提现绑定微信
     * @param nickName
     * @param unionId
     */
    @POST("wechat/cashBind")
    @FormUrlEncoded
    Observable<BaseModel<WeChatBindResult>> wechatCashBind(
            @Field(params.PARAM_USER_ID) long userId,
            @Field(params.PARAM_CASH_NICK_NAME) String nickName,
            @Field(params.PARAM_CASH_OPEN_ID) String openId,
            @Field(params.PARAM_CASH_UNION_ID) String unionId
    );

    /**
     * 微信解绑
     * @param userId
     */
    @POST("wechat/unCashBind")
    @FormUrlEncoded
    Observable<BaseModel<String>> wechatUnCashBind(
            @Field(params.PARAM_USER_ID) long userId
    );

    /**
     * 微信登录
     * @param openId
     * @param unionId
     */
    @POST("login/wechatLogin")
    @FormUrlEncoded
    Observable<BaseModel<UserInfoEntity>> wechatLogin(
            @Field("openId") String openId,
            @Field("unionId") String unionId,
            @Field("appType") int appType,
            @Field("signtoken") String signtoken,
            @Field(params.PARAM_TYPE) int loginType,
            @Field("face") boolean face
    );
    /**
     * 注册领取积分联动接口
     * @param phone
     */
    @POST("integral/checkRegister")
    @FormUrlEncoded
    Observable<BaseModel<Boolean>> checkRegister(
            @Field("mobile") String phone
    );
    /**
     * 消息通知登录
     * @param nickName
     * @param unionId
     */
    @POST("/login/msgCheck")
    @FormUrlEncoded
    Observable<BaseModel<UserInfoEntity>> msgCheck(
            @Field(params.PARAM_PHONE) String phone,
            @Field(params.PARAM_CODE) String code,
            @Field(params.PARAM_UNION_ID) String unionId,
            @Field(params.PARAM_OPEN_ID) String openId,
            @Field(params.PARAM_NICK_NAME) String nickName,
            @Field(params.PARAM_PIC) String pic,
            @Field("signtoken") String signtoken,
            @Field(params.PARAM_TYPE) String loginType,
            @Field("face")boolean face

    );


}
