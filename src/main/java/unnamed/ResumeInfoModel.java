/*
 * Saves the base information of the signed-in user's resume, as the ResumeEditModel for
 * ResumeInfoBean. saveDate picks one of two requests by whether a cached photo file exists. With
 * the file, the overload posts the fields plus the image as a PNG body; without it, a form request
 * sends the fields along with pid and cid. Both paths report code 1044738 with false, on success
 * and on every failure.
 */
package unnamed;

import com.evdanix.frame.UserInfoHelper;
import com.evdanix.recruit.api.DataCallBack;
import com.evdanix.recruit.api.RestRecruitApi;
import com.evdanix.recruit.entity.ResumeInfoBean;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.FileUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ResumeInfoModel implements ResumeEditContract.ResumeEditModel<ResumeInfoBean> {


    @Override
    public void saveDate(ResumeInfoBean bean, final DataCallBack callBack) {
        // The path is cacheDir with the file name appended directly, so cacheDir must already end
        // in a separator. Nothing here deletes the file after upload, so every save made while it
        // exists takes the photo path.
        File file = new File(FileUtils.cacheDir + "resume_photo.png");
        if (file.exists()) {
            saveDate(bean, file, callBack);
        } else {
            // Arguments are positional: id, user id, sex, username, birth date, mobile, email,
            // province, pid, city, cid.
            ServiceGenerator.getCustomService(EnvironmentUrls.apiURL(), RestRecruitApi.class)
                    .saveBaseInfo(bean.getId(), UserInfoHelper.getUserId(),
                            bean.getSex(),
                            bean.getUsername(),
                            bean.getBirthDate(),
                            bean.getMobile(),
                            bean.getEmail(),
                            bean.getProvince(),
                            bean.getPid(),
                            bean.getCity(),
                            bean.getCid())
                    .compose(RxSchedulers.compose())
                    .subscribe(new BaseObserver<ResumeInfoBean>() {
                        @Override
                        protected void onSuccess(ResumeInfoBean o) {
                            callBack.successCallBack(o, 1044738,false);
                        }

                        @Override
                        protected void onException(BaseModel baseModel) {
                            super.onException(baseModel);
                            callBack.noNetCallBack(1044738,false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            callBack.noNetCallBack(1044738,false);

                        }
                    });
        }

    }

    /**
     * This overload is public, so a caller can upload any file. The body is typed image/png
     * whatever the file holds, and OkHttp reads the file when the request is sent, so the file
     * must still exist then.
     */
    public void saveDate(ResumeInfoBean bean, File file, final DataCallBack callBack) {
        RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
        ServiceGenerator.getCustomService(EnvironmentUrls.apiURL(), RestRecruitApi.class)
                .saveHeadPic(bean.getId(),
                        (int) UserInfoHelper.getUserId(),
                        bean.getSex(),
                        bean.getUsername(),
                        bean.getBirthDate(),
                        bean.getMobile(),
                        bean.getEmail(),
                        bean.getProvince(),
                        bean.getCity(),
                        body)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ResumeInfoBean>() {
                    @Override
                    protected void onSuccess(ResumeInfoBean o) {
                        // The bean returned by the server is passed to the callback unchanged.
                        callBack.successCallBack(o, 1044738,false);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callBack.noNetCallBack(1044738,false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBack.noNetCallBack(1044738,false);

                    }
                });
    }


    @Override
    public void delDate(ResumeInfoBean bean, DataCallBack callBack) {
    }


}
