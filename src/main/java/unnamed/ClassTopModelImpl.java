/*
 * Saves the pin status of one class on the server for the current user. The pinned id list in the
 * reply becomes the new shared list in AiClassFrameHelper, a null reply clears it, and either way
 * the list is passed to the callback; errors are forwarded unchanged. Unlike getClassTopList in
 * AiClassModelImpl, it always calls back on success without comparing against the old ids, and
 * callback must not be null.
 */
package unnamed;

import com.evdanix.ai_class.entity.ClassesTopEntity;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

public class ClassTopModelImpl implements ClassesTopContract.ClassesTopModel {

    @Override
    public void saveTop(int topStatus, int sku, final MVPModelCallbacks<List<Integer>> callback) {
        long userId = UserInfoHelper.getUserId();
        ServiceGenerator.getService(AiClassApiService.class).saveClassTopStatus(userId,topStatus,sku)
                .compose(RxSchedulers.<ClassesTopEntity>compose())
                .subscribe(new BaseObserver<ClassesTopEntity>() {
                    @Override
                    protected void onSuccess(ClassesTopEntity data) {
                        // The shared ids are replaced before the callback runs, so anything the
                        // callback reads from AiClassFrameHelper already sees the new list.
                        if (data != null){
                            List<Integer> topIds = data.getClassStudentIdList();
                            AiClassFrameHelper.getInstance().setClassTopIds(topIds);
                            callback.onSuccess(topIds);
                        }else {
                            AiClassFrameHelper.getInstance().setClassTopIds(null);
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    protected void onException(BaseModel responseBean) {
                        super.onException(responseBean);
                        callback.onException(responseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }
}
