/*
 * Keeps one process-wide copy of the logged-in user's record in memory and answers login, VIP and
 * profile queries from it. The record is loaded from the local database through
 * PublicLoginInitDataUtils. Profile setters change the memory copy at once but only queue column
 * changes in changeData, and updateDB must be called afterwards to write them, keyed by the user
 * id. The reset methods drop the cached record and the singleton, so the next getInstance reloads
 * from the database. handleLoginToken, getUserSid and the VIP checks all read through getUserInfo,
 * so they see whatever record is current.
 */
package duia.duiaapp.login.core.helper;

import android.content.ContentValues;
import android.util.Log;

import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.ToolUtils;
import com.google.gson.Gson;

import duia.duiaapp.login.api.UserInfoApi;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.ui.userlogin.login.loginsetting.PublicLoginInitDataUtils;

/**
 *
 * @desc  用户信息辅助类
 *
 */
public class LoginUserInfoHelper {

    /**
     * Cached record. It is null after a reset, and then getUserInfo falls back to a fresh database
     * read on every call.
     */
    private volatile UserInfoEntity userInfo;  //从数据库拿到的用户信息，
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile LoginUserInfoHelper mInstance;

    private LoginUserInfoHelper() {
    }

    public static LoginUserInfoHelper getInstance() {

        if (mInstance == null) {

            synchronized (LoginUserInfoHelper.class) {

                if (mInstance == null) {

                    // The instance is filled (record loaded, change map created) before it is
                    // published to mInstance, so a thread that passes the unlocked null check
                    // never sees it half set up.
                    LoginUserInfoHelper instance = new LoginUserInfoHelper();
                    instance.userInfo = instance.getUserInfoFromDB();
                    instance.changeData = new ContentValues();
                    mInstance = instance;
                }
            }
        }

        return mInstance;
    }

    /**
     * Pending column updates for updateDB. Each key is a database column name and the latest value
     * put wins. isChange marks that the map holds something to flush.
     */
    private boolean isChange;
    private ContentValues changeData;

    /**
     * 更新内存UserInfo
     *
     * @param userInfo
     */
    public void setUserInfo(UserInfoEntity userInfo) {
        if (userInfo != null) {
            // Stores a copy made by the UserInfoEntity copy constructor, so later edits to the
            // caller's object do not reach the cache. Null input is ignored and the old record
            // stays.
            this.userInfo = new UserInfoEntity(userInfo);
        }
    }

    /**
     * 将用户信息保存到本地数据库并更新内存UserInfo
     *
     * @param userInfo
     */
    public void insertDBUserInfo(UserInfoEntity userInfo) {
        if (userInfo != null) {
            // The database write happens before the memory update, and a null entity gets neither.
            PublicLoginInitDataUtils.getInstance().insertAuthorityMsg(AppHelper.context(), userInfo);
            setUserInfo(userInfo);
        }

    }

    /**
     * 更新内存UserInfo的用户类型
     *
     * @param type
     */
    public void setUserType(int type) {
        // Changes memory only: nothing is queued in changeData, so updateDB will not persist the
        // new type.
        getUserInfo().setType(type);
    }

    /**
     * 更新内存UserInfo的学生名字，并记录待写入数据库的改动
     *
     * @param name
     */
    public void setStudentName(String name) {
        // Only a real change is recorded. ToolUtils.isStringSame decides equality, so setting the
        // same name twice queues nothing.
        if (!ToolUtils.isStringSame(getUserInfo().getStudentName(), name)) {
            getUserInfo().setStudentName(name);
            // Queued under the column key "name", the same key updateNickName uses, so whichever
            // of the two runs last before updateDB sets the stored value.
            changeData.put("name", name);
            isChange = true;
        }
    }

    /**
     * 更新内存UserInfo的学生id，并记录待写入数据库的改动
     *
     * @param id
     */
    public void setStudentId(int id) {
        // The same id queues no write and leaves isChange as it was.
        if (getUserInfo().getStudentId() == id) {
            return;
        }
        getUserInfo().setStudentId(id);
        changeData.put("studentId", id);
        isChange = true;

    }

    /**
     * 获取内存UserInfo，为空时从数据库加载
     *
     * @return
     */
    public UserInfoEntity getUserInfo() {
        // The volatile field is read once, so the null check and the return use the same reference
        // even if another thread resets it in between. When it is null, each call builds a new
        // entity from the database, so a setter applied to that returned object is not seen by the
        // next call.
        UserInfoEntity userInfo = this.userInfo;
        return userInfo == null ? getUserInfoFromDB() : userInfo;
    }

    /**
     * 从数据库加载userInfo
     *
     * @return
     */
    private UserInfoEntity getUserInfoFromDB() {
        return PublicLoginInitDataUtils.getUserInfo(AppHelper.context());
    }

    public void updateVipEntity(UserVipEntity userVipEntity) {

        // userVipEntity must not be null, because equals is called on it. A changed entity is
        // stored in memory and also written straight to the database as JSON, without going
        // through changeData.
        if (!userVipEntity.equals(getUserInfo().getUserVipEntity())) {
            getUserInfo().setUserVipEntity(userVipEntity);
            Gson gson = new Gson();
            PublicLoginInitDataUtils.getInstance().updateVipEntity(gson.toJson(userVipEntity), getUserInfo().getId());
        }
    }

    /**
     * 是否是登录的状态
     *
     * @return
     */
    public boolean isLogin() {
        // A user id of 0 means no one is logged in. The getters below use this to return 0 or an
        // empty string instead of the record's fields.
        return getUserInfo().getId() != 0;
    }

    /** The same for an int SKU id, as the app's Kotlin screens hold it. */
    public boolean isVipSku(int skuId) {
        // Widening int to long keeps the value, e.g. 42 becomes 42L, so both overloads match the
        // same SKUs.
        return isVipSku((long) skuId);
    }

    /**
     * 判断用户是否有该sku
     *
     * @return
     */
    public boolean isVipSku(long skuId) {
        // A missing VIP entity, a missing list and an empty list all mean no SKU is owned.
        if (getUserInfo().getUserVipEntity() == null || getUserInfo().getUserVipEntity().getSkuIds() == null || getUserInfo().getUserVipEntity().getSkuIds().size() <= 0) {
            return false;
        }
        try {
            // Scans in order and returns on the first entry whose id equals skuId, skipping null
            // entries. Any exception during the scan is printed and the answer is false.
            for (int i = 0; i < getUserInfo().getUserVipEntity().getSkuIds().size(); i++) {
                UserVipEntity.SkuIdsBean studentSku = getUserInfo().getUserVipEntity().getSkuIds().get(i);
                if (studentSku != null) {
                    if (studentSku.getSkuId() == skuId) {
                        return true;
                    }
                }

            }

        } catch (Exception e) {

            e.printStackTrace();

        }
        return false;

    }

    /**
     * 判断用户该sku的状态是否为1
     *
     * @param skuId
     * @return
     */
    public boolean isInstalmentVipSku(long skuId) {
        if (getUserInfo().getUserVipEntity() == null || getUserInfo().getUserVipEntity().getSkuIds() == null || getUserInfo().getUserVipEntity().getSkuIds().size() <= 0) {
            return false;
        }
        try {
            for (int i = 0; i < getUserInfo().getUserVipEntity().getSkuIds().size(); i++) {
                UserVipEntity.SkuIdsBean studentSku = getUserInfo().getUserVipEntity().getSkuIds().get(i);
                if (studentSku != null) {
                    if (studentSku.getSkuId() == skuId) {
                        // Only the first entry with a matching id counts. If its state is 2, the
                        // answer is false even when a later entry with the same id has state 1.
                        return studentSku.getState() == 1;
                    }
                }

            }

        } catch (Exception e) {

            e.printStackTrace();

        }
        return false;


    }

    /**
     * 判断用户是否有该课程
     *
     * @return
     */
    public boolean isVipClass(int classId) {

        if (getUserInfo().getUserVipEntity() == null || getUserInfo().getUserVipEntity().getClassIds() == null || getUserInfo().getUserVipEntity().getClassIds().size() <= 0) {
            return false;
        }
        try {
            for (int i = 0; i < getUserInfo().getUserVipEntity().getClassIds().size(); i++) {
                if (getUserInfo().getUserVipEntity().getClassIds().get(i) != null) {
                    // Unboxing happens only after the null check, so a null element is skipped
                    // instead of throwing.
                    int id = getUserInfo().getUserVipEntity().getClassIds().get(i);
                    if (id == classId) {
                        return true;
                    }
                }
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
        return false;
    }

    public boolean isVip() {

        // Owning at least one class id is what counts as VIP here; the SKU lists are not
        // consulted.
        if (getUserInfo().getUserVipEntity() == null || getUserInfo().getUserVipEntity().getClassIds() == null || getUserInfo().getUserVipEntity().getClassIds().size() <= 0) {
            return false;
        }

        return true;
    }

    /**
     * 判断用户是否有该sku
     *
     * @return
     */
    public boolean isTikuVipSku(long skuId) {
        if (getUserInfo().getUserVipEntity() == null || getUserInfo().getUserVipEntity().getVipSkuIds() == null || getUserInfo().getUserVipEntity().getVipSkuIds().size() <= 0) {
            return false;
        }
        try {
            for (int i = 0; i < getUserInfo().getUserVipEntity().getVipSkuIds().size(); i++) {

                if (getUserInfo().getUserVipEntity().getVipSkuIds().get(i) != null) {
                    // The int element is widened to long for the comparison with skuId.
                    int id = getUserInfo().getUserVipEntity().getVipSkuIds().get(i);
                    if (id == skuId) {
                        return true;
                    }
                }
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
        return false;

    }

    /**
     * @param
     * @return userId（未登录为0）
     */
    public int getUserId() {
        // isLogin has already shown that getId() is non-zero, so the result is either that id or
        // 0.
        return isLogin() ? getUserInfo().getId() : 0;
    }

    /**
     * 得到用户头像，没登录为""
     */
    public String getUserPic() {
        return isLogin() ? getUserInfo().getPicUrl() : "";
    }

    /**
     * 得到用户密码，没登录为""
     */
    public String getUserPassWord() {
        return isLogin() ? getUserInfo().getPassword() : "";
    }

    /**
     * 得到用户手机号，没登录为""
     */
    public String getUserMobile() {
        return isLogin() ? getUserInfo().getMobile() : "";
    }

    /**
     * 得到用户学生id，没登录为0
     *
     * @return
     */
    public int getStudentId() {
        return isLogin() ? getUserInfo().getStudentId() : 0;
    }

    /**
     * 得到用户的登录token，没登录为""
     *
     * @return
     */
    public String getLoginToken() {
        return isLogin() ? getUserInfo().getLoginToken() : "";
    }


    /**
     * 得到用户的学生名字，没登录为""
     *
     * @return
     */
    public String getStudentName() {
        return isLogin() ? getUserInfo().getStudentName() : "";
    }

    /**
     * Logs out fully. It clears the authority database table, the stored exempt token and sid, the
     * registration flag and the cached record, then drops the singleton so the next getInstance
     * builds a new one from the cleared database.
     */
    public void resetUserInfo() {
        Log.e("LoginUserInfoHelper", "登录---deleteAuthorityDB");

        PublicLoginInitDataUtils.getInstance().deleteAuthorityDB();

        Log.e("LoginUserInfoHelper", "登录---deleteAuthorityDB success");


        ClassPreferences.setExemptToken("");
        ClassPreferences.setUserInfoSid("");
        LoginConstants.is_register_login = false;
        this.userInfo = null;

        // Callers still holding this instance keep a null userInfo, so their getUserInfo calls
        // read the database directly.
        if (mInstance != null) {
            mInstance = null;
        }

    }


    /**
     * Unlike resetUserInfo, this leaves the database and preferences untouched, so the next
     * getInstance reloads the same stored user.
     */
    public void resetUserInfoFormRAM() {
        this.userInfo = null;

        if (mInstance != null) {
            mInstance = null;
        }
    }

    /**
     * 获取RealName，若未登录则返回""
     *
     * @return
     */
    public String getRealName() {
        return isLogin() ? getUserInfo().getStudentName() : "";
    }

    /**
     * 得到用户名，没登录为""
     *
     * @return
     */
    public String getUserName() {
        return isLogin() ? getUserInfo().getUsername() : "";
    }

    public void updateLoginToken(String loginToken) {
        // Queued under "login_token" and persisted only when updateDB runs.
        if (!ToolUtils.isStringSame(getUserInfo().getLoginToken(), loginToken)) {

            getUserInfo().setLoginToken(loginToken);
            changeData.put("login_token", loginToken);
            isChange = true;
        }
    }

    public void updatePic(String picUrl) {
        if (!ToolUtils.isStringSame(getUserInfo().getPicUrl(), picUrl)) {


            getUserInfo().setPicUrl(picUrl);
            // All three picture sizes get the same URL in memory, but only the picUrl column is
            // queued for the database.
            getUserInfo().setPicUrlMin(picUrl);
            getUserInfo().setPicUrlMid(picUrl);
            changeData.put("picUrl", picUrl);
            isChange = true;
        }
    }

    public void updatePw(String password) {
        if (!ToolUtils.isStringSame(getUserInfo().getPassword(), password)) {

            getUserInfo().setPassword(password);
            changeData.put("password", password);
            isChange = true;
        }
    }


    public void updateNickName(String nickName) {
        if (!ToolUtils.isStringSame(getUserInfo().getUsername(), nickName)) {

            getUserInfo().setUsername(nickName);
            // Queued under "name", as setStudentName also does.
            changeData.put("name", nickName);
            isChange = true;
        }
    }

    public void updateBirthday(String birthday) {
        if (!ToolUtils.isStringSame(getUserInfo().getBirthday(), birthday)) {

            getUserInfo().setBirthday(birthday);
            changeData.put("birthday", birthday);
            isChange = true;
        }
    }

    public void updateSex(String sex) {
        if (!ToolUtils.isStringSame(getUserInfo().getSex(), sex)) {

            getUserInfo().setSex(sex);
            changeData.put("sex", sex);
            isChange = true;
        }
    }

    public void updateAddress(String address) {
        if (!ToolUtils.isStringSame(getUserInfo().getUserAddress(), address)) {

            getUserInfo().setUserAddress(address);
            changeData.put("userAddress", address);
            isChange = true;
        }
    }

    /**
     * 获得用户的sid
     *
     * @return
     */
    public String getSid() {

        return ClassPreferences.getUserInfoSid();

    }

    /**
     * 设置用户的sid
     */
    public void setSid(String sid) {
        ClassPreferences.setUserInfoSid(sid);
    }


    public void setRealName(String realName) {
        setStudentName(realName);
    }


    /**
     * Drops only the singleton reference; the stored user and the preferences are kept.
     */
    public static void destory() {
        mInstance = null;
    }

    public void updateDB() {
        // Does nothing when no setter queued a change. The map is cleared after the write, so the
        // next flush carries only newer edits.
        if (isChange) {
            PublicLoginInitDataUtils.getInstance().updateUserData(changeData, getUserInfo().getId());
            isChange = false;
            changeData.clear();
        }
    }

    public interface SuccessLoginTokenCallback {
        void okLoginTokenCallback();

        void faileLoginTokenCallback(int status);
    }

    public static void handleLoginToken(SuccessLoginTokenCallback callback) {

        // Not being logged in counts as success and calls okLoginTokenCallback at once. For a
        // logged-in user, an existing token is checked and a missing one is fetched, and in both
        // cases the callback is handed to UserInfoApi.
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            //已有loginToken则校验，否则获取新的loginToken
            if (ToolUtils.checkString(LoginUserInfoHelper.getInstance().getLoginToken())) {
               UserInfoApi.checkLoginToken(callback);
            } else {

                UserInfoApi.getLoginToken(callback);
            }

        } else {
            if (callback != null) {
                callback.okLoginTokenCallback();
            }
        }
    }

    public interface UserSidCallBack {
        abstract void userSidBack(String sid);//返回用户sid
    }

    /**
     * Holds the callback of the latest getUserSid call. A later call replaces it even if the
     * earlier request has not answered yet.
     */
    UserSidCallBack userSidCallBack;

    public void getUserSid(UserSidCallBack userSidCallBack) {
        this.userSidCallBack = userSidCallBack;
        getUserNum();
    }


    public void getUserNum() {
        // Requests the sid for the current user id. On success the sid is saved to preferences and
        // passed on only when a callback is stored, so a bare getUserNum call with no saved
        // callback does not store it. Errors and exceptions call nothing.
        UserInfoApi.getUserNum(LoginUserInfoHelper.getInstance().getUserId(), new MVPModelCallbacks<String>() {


            @Override
            public void onException(BaseModel baseModel) {

            }

            @Override
            public void onSuccess(String str) {
                if (userSidCallBack != null) {
                    LoginUserInfoHelper.getInstance().setSid(str);
                    userSidCallBack.userSidBack(str);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }


}
