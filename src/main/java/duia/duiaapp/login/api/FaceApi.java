/*
 * Wraps the face-related calls of RestClassApi: each static method builds its request values, gets
 * the service from ServiceGenerator, applies RxSchedulers.compose and subscribes a BaseObserver
 * that forwards success, exception and error to the caller's MVPModelCallbacks. The exception and
 * error overrides run the BaseObserver handler first, then the caller's. The liveness checks send
 * three jpg images as multipart parts plus a signature from HttpUtils.getSignture over the same
 * values sent beside them. No method returns anything; results reach the caller only through the
 * callbacks.
 */
package duia.duiaapp.login.api;

import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.HttpUtils;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.ToolUtils;

import duia.duiaapp.login.core.model.FaceEntity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FaceApi {
    //上传自拍照
    public static void registerFace(Long userId, File file, final MVPModelCallbacks<String> mvpModelCallbacks) {
        // The file is wrapped as an image/jpg body and read only when the request is written.
        RequestBody filePart = RequestBody.create(MediaType.parse("image/jpg"), file);

        // Sends userId and the signtoken from ToolUtils.getUniqueID as query values and the photo
        // as the inputStream part; no signature is made for this call.
        ServiceGenerator.getService(RestClassApi.class).registerFace(userId, ToolUtils.getUniqueID(AppHelper.context()), filePart)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String integer) {
                        mvpModelCallbacks.onSuccess(integer);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // Calling super first lets BaseObserver's own handling run before the
                        // caller is told; every exception and error override here keeps that
                        // order.
                        super.onException(baseModel);
                        mvpModelCallbacks.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mvpModelCallbacks.onError(e);
                    }
                });
    }

    //获取用户剩余次数
    public static void getFaceAuthNumber(Long userId, final MVPModelCallbacks<FaceEntity.checkNumEntity> mvpModelCallbacks) {
        // Only userId is sent; the checkNumEntity reply is passed to the callback as it arrives.
        ServiceGenerator.getService(RestClassApi.class).getFaceAuthNumber(userId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<FaceEntity.checkNumEntity>() {
                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        mvpModelCallbacks.onException(baseModel);
                    }

                    @Override
                    protected void onSuccess(FaceEntity.checkNumEntity entity) {
                        mvpModelCallbacks.onSuccess(entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mvpModelCallbacks.onError(e);
                    }
                });
    }

    //活体检测
    public static void checkFaceAuth(Long userId, int status, String delta, File image_best, File image_env, File image_action1, final MVPModelCallbacks<FaceEntity.checkFaceEntity> mvpModelCallbacks) {
        // Status 1 sends the images with a signature, status 0 sends a form post with no images,
        // and any other status sends nothing and never calls the callback.
        if (status == 1){
            RequestBody imageBest = RequestBody.create(MediaType.parse("image/jpg"), image_best);
            RequestBody imageEnv = RequestBody.create(MediaType.parse("image/jpg"), image_env);
            RequestBody imageAction1 = RequestBody.create(MediaType.parse("image/jpg"), image_action1);
            String userId1 = userId.toString();
            // The signtoken is computed once and used both in the signature map and in the
            // request, so the signed and sent values match.
            String signtoken = ToolUtils.getUniqueID(AppHelper.context());
            String per_status = String.valueOf(status);
            // checkType is fixed to 1 for both branches.
            String per_checkType = "1";
            //---------------------------生成signature--------------------//
            Map<String, String> signaturemap = new HashMap<>();
            // The map holds exactly the five non-file values sent with the request: userId,
            // signtoken, status, checkType and delta; the images are not signed.
            signaturemap.put("userId", userId1);
            signaturemap.put("signtoken", signtoken);
            signaturemap.put("status", per_status);
            signaturemap.put("checkType", per_checkType);
            signaturemap.put("delta", delta);
            // The signature string goes out as a query value next to the values it was computed
            // from.
            String signature = HttpUtils.getSignture(signaturemap);
            // delta travels as a text/plain part while the other signed values travel as query
            // parameters.
            RequestBody per_delta = RequestBody.create(MediaType.parse("text/plain"), delta);
            ServiceGenerator.getService(RestClassApi.class).checkFaceAuth(userId1, signtoken, per_status, per_checkType, signature, per_delta, imageBest, imageEnv, imageAction1)
                    .compose(RxSchedulers.compose())
                    .subscribe(new BaseObserver<FaceEntity.checkFaceEntity>() {
                        @Override
                        protected void onSuccess(FaceEntity.checkFaceEntity checkFaceEntity) {
                            mvpModelCallbacks.onSuccess(checkFaceEntity);
                        }

                        @Override
                        protected void onException(BaseModel baseModel) {
                            super.onException(baseModel);
                            mvpModelCallbacks.onException(baseModel);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            mvpModelCallbacks.onError(e);
                        }
                    });
        } else if (status == 0){
            //检测无人脸
            String userId2 = userId.toString();
            String signtoken2 = ToolUtils.getUniqueID(AppHelper.context());
            String per_status2 = String.valueOf(status);
            String per_checkType2 = "1";
            // This branch posts a form to the same checkFaceAuth path, putting this fixed code in
            // the delta field; no signature or images are sent.
            String per_no_faceCode = "000";
            ServiceGenerator.getService(RestClassApi.class).checkFaceAuthError(userId2, signtoken2, per_status2, per_checkType2, per_no_faceCode)
                    .compose(RxSchedulers.compose())
                    .subscribe(new BaseObserver<FaceEntity.checkFaceEntity>() {
                        @Override
                        protected void onSuccess(FaceEntity.checkFaceEntity checkFaceEntity) {
                            mvpModelCallbacks.onSuccess(checkFaceEntity);
                        }

                        @Override
                        protected void onException(BaseModel baseModel) {
                            super.onException(baseModel);
                            mvpModelCallbacks.onException(baseModel);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            mvpModelCallbacks.onError(e);
                        }
                    });
        }

    }
    //注销用户 活体检测
    public static void checkFaceAuthForLogout(Long userId, int status, String delta, File image_best, File image_env, File image_action1, final MVPModelCallbacks<FaceEntity.checkFaceLogoutEntity> mvpModelCallbacks) {
        // Unlike checkFaceAuth there is no status branch and no checkType: the image parts and
        // signature are always built, whatever status is.
        RequestBody imageBest = RequestBody.create(MediaType.parse("image/jpg"), image_best);
        RequestBody imageEnv = RequestBody.create(MediaType.parse("image/jpg"), image_env);
        RequestBody imageAction1 = RequestBody.create(MediaType.parse("image/jpg"), image_action1);
        String userId1 = userId.toString();
        String signtoken = ToolUtils.getUniqueID(AppHelper.context());
        String per_status = String.valueOf(status);
        //---------------------------生成signature--------------------//
        Map<String, String> signaturemap = new HashMap<>();
        // Four values are signed here: userId, signtoken, status and delta, matching the non-file,
        // non-signature values of checkFaceAuthForLogut.
        signaturemap.put("userId", userId1);
        signaturemap.put("signtoken", signtoken);
        signaturemap.put("status", per_status);
        signaturemap.put("delta", delta);

        String signature = HttpUtils.getSignture(signaturemap);
        RequestBody per_delta = RequestBody.create(MediaType.parse("text/plain"), delta);
        // The reply type is FaceEntity.checkFaceLogoutEntity, from the delUserCheckFaceAuth path
        // rather than checkFaceAuth.
        ServiceGenerator.getService(RestClassApi.class).checkFaceAuthForLogut(userId1, signtoken, per_status, signature, per_delta, imageBest, imageEnv, imageAction1)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<FaceEntity.checkFaceLogoutEntity>() {
                    @Override
                    protected void onSuccess(FaceEntity.checkFaceLogoutEntity checkFaceEntity) {
                        mvpModelCallbacks.onSuccess(checkFaceEntity);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        mvpModelCallbacks.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mvpModelCallbacks.onError(e);
                    }
                });
    }
}
