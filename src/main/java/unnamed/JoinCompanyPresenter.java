/*
 * Drives the join-company submission. It checks connectivity, shows a waiting message and hands
 * the form to JoinCompanyModelImpl with itself as the callback. When the result comes back, it
 * hides the wait with a message matching the outcome.
 */
package unnamed;

import com.evdanix.library.duia_utils.NetWorkUtils;
import com.evdanix.recruit.R;
import com.evdanix.recruit.api.DataCallBack;
import com.evdanix.tool_core.helper.AppHelper;

public class JoinCompanyPresenter implements DataCallBack {
    private JoinCompanyContract.JoinCompanyModel model;

    private JoinCompanyContract.JoinCompanyLoadingView view;

    public JoinCompanyPresenter(JoinCompanyContract.JoinCompanyLoadingView view) {
        this.view = view;
        model = new JoinCompanyModelImpl();
    }

    /**
     * 发起网络请求，提交加入企业信息
     *
     * @param compName 企业名字
     * @param zpzw     招聘岗位
     * @param email    邮箱
     */
    public void saveDate(String compName, String zpzw, String email) {
        // With no connection no request is made; hideWait is called with the network error text
        // instead of showWait.
        if(!NetWorkUtils.hasNetWorkConection(AppHelper.context())){
            view.hideWait(AppHelper.context().getString(R.string.recruit_net_error_tip));
        }else{
            view.showWait("提交中...");
            model.saveDate(compName, zpzw, email, this);
        }
    }

    /**
     * 置空view
     */
    public void removeView() {
        // After this, the result callbacks skip the view, so a response that arrives later is
        // dropped.
        view = null;
    }

    @Override
    public void noNetCallBack(int code, boolean isEmpty) {
        if (null != view) {
            view.hideWait("提交失败");
        }
    }

    @Override
    public void noDataCallBack(int code, boolean isEmpty) {
    }

    @Override
    public void successCallBack(Object data, int code, boolean isEmpty) {
        if(null != view){
            view.hideWait("");
        }

    }
}
