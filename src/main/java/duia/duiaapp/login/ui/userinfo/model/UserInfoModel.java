/*
 * Uploads a user's head picture by wrapping the file in an OkHttp request body and handing the API
 * call to the inherited deploy, which routes the response to the caller's callback. The
 * Retrofit-style service comes from ServiceGenerator through initApi.
 */
package duia.duiaapp.login.ui.userinfo.model;

import com.evdanix.tool_core.base.basemvp.MvpModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.RestClassApi;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserInfoModel extends MvpModel<RestClassApi> implements  IUserInfoModel.IUserModel {

    @Override
    public void uploadHeadPic(int userId, File photo, MVPModelCallbacks<String> modelBack) {
        // The body is always labelled image/png whatever the file's real format, and OkHttp reads
        // the file's bytes only when the request is written.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), photo);
        deploy(getApi().upLoadHeadPic(userId,fileBody),modelBack);//提交请求
    }

    @Override
    protected RestClassApi initApi() {
        return ServiceGenerator.getService(RestClassApi.class);
    }
}
