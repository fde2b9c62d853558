/*
 * Fetches the current user's professional certificates over the network and turns each outcome
 * into exactly one DataCallback call. A non-empty list goes to successCallBack, and a null or
 * empty list goes to noDataCallBack. Transport errors and server-side exceptions both go to
 * noNetCallBack. Every call passes index 0 and isRefresh false.
 */
package unnamed;

import com.evdanix.ai_class.ui.mycertificate.bean.CertificateEntity;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

public class CertificateModelImpl implements  CertificateContract.CertificateModel{

    @Override
    public void getCertificateByNet(final DataCallback callback) {
        // The cast narrows the user id to int before it is sent as the request parameter.
        ServiceGenerator.getService(AiClassApiService.class).getProfessionalCertificate((int) UserInfoHelper.getUserId()).compose(RxSchedulers.<List<CertificateEntity>>compose())
                .subscribe(new BaseObserver<List<CertificateEntity>>() {
                    @Override
                    protected void onSuccess(List<CertificateEntity> data) {
                        handleCertificates(data);
                    }

                    protected void handleCertificates(List<CertificateEntity> data) {

                        if (data != null&&data.size() > 0) {
                            callback.successCallBack(data,0,false);
                        } else {
                            callback.noDataCallBack(0,false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super runs first, so BaseObserver's own failure handling happens before
                        // the caller hears of it; onException below keeps the same order.
                        super.onError(e);
                        callback.noNetCallBack(0,false);
                    }

                    @Override
                    protected void onException(BaseModel<List<CertificateEntity>> baseModel) {
                        super.onException(baseModel);
                        callback.noNetCallBack(0,false);
                    }
                });


    }
}
