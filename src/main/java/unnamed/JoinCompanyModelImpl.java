/*
 * Posts the join-company form to the recruit API and reports back through a DataCallBack. A
 * successful response string goes to successCallBack. A server exception and a transport error
 * both go to noNetCallBack, so the caller cannot tell them apart.
 */
package unnamed;

import com.evdanix.recruit.api.DataCallBack;
import com.evdanix.recruit.api.RestRecruitApi;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

public class JoinCompanyModelImpl implements JoinCompanyContract.JoinCompanyModel {
    @Override
    public void saveDate(String compName, String zpzw, String email, final DataCallBack callBack) {
        ServiceGenerator
                .getCustomService(EnvironmentUrls.apiRecruitURL(), RestRecruitApi.class)
                .postJoinCompany(compName, zpzw, email)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        handleSuccess((String) o);
                    }
                    protected void handleSuccess(String s){
                        callBack.successCallBack(s, 0,false);
                    }
                    @Override
                    protected void onException(BaseModel baseModel) {
                        // The code and empty flag passed to the callback are always 0 and false;
                        // only the success string carries data.
                        super.onException(baseModel);
                        callBack.noNetCallBack(0, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBack.noNetCallBack(0, false);
                    }
                });

    }
}
