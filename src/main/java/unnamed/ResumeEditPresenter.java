/*
 * Drives editing of one resume section. The constructor picks a per-section saver from the type
 * code. saveDate and delDate check for a connection and show a wait view before delegating to that
 * saver. The presenter passes itself as the DataCallBack, so the saver's result comes back here to
 * close the wait view.
 */
package unnamed;

import com.evdanix.library.duia_utils.NetWorkUtils;
import com.evdanix.recruit.R;
import com.evdanix.recruit.api.DataCallBack;
import com.evdanix.tool_core.helper.AppHelper;

public class ResumeEditPresenter<T> implements DataCallBack {
    private ResumeEditContract.ResumeEditView view;
    /**
     * Stays null when the type code is outside 1 to 7, because the switch has no default.
     */
    private ResumeEditContract.ResumeEntityAction action;

    public ResumeEditPresenter(ResumeEditContract.ResumeEditView view,int typeCode) {
        this.view = view;
        switch (typeCode){
            case 1:
                action=new ResumeInfoModel();
                break;
            case 2:
                action=new JobIntentionSaver();
                break;
            case 3:
                action=new WorkExperienceSaver();
                break;
            case 4:
                action=new ResumeEduModel();
                break;
            case 5:
                action=new TrainExperienceSaver();
                break;
            case 6:
                action=new ResumeQualiCertModel();
                break;
            case 7:
                action=new SelfIntroSaver();
                break;
        }
    }

    public void saveDate(T t) {
        // Without a connection the saver is never called, and the wait view closes with the
        // network-error string.
        if(!NetWorkUtils.hasNetWorkConection(AppHelper.context())){
            view.hideWait(AppHelper.context().getString(R.string.str_duia_d_net_error_tip));
            return;
        }
        view.showWait("保存中...");
        // Passing this as the callback routes the result back to noNetCallBack or successCallBack
        // below.
        action.saveDate(t,this);
    }

    public void delDate(T t){
        if(!NetWorkUtils.hasNetWorkConection(AppHelper.context())){
            view.hideWait(AppHelper.context().getString(R.string.str_duia_d_net_error_tip));
            return;
        }
        view.showWait("删除中...");
        action.delDate(t,this);
    }

    /**
     * After this, the null checks in the callbacks drop results that arrive late instead of
     * touching a detached view.
     */
    public void removeView() {
        view = null;
    }
    @Override
    public void noNetCallBack(int message, boolean isFinish) {
        if (view == null) return;
        // The savers report save failures with 1044738, which shows the save-failed text, and
        // 1044737 shows the delete-failed text. Any other code leaves the wait view open.
        switch (message) {
            case 1044738:
                view.hideWait("保存失败");
                break;

            case 1044737:
                view.hideWait("删除失败");
                break;
        }
    }

    @Override
    public void successCallBack(Object o, int message, boolean isFinish) {
        // Empty text closes the wait view with no message after either a save or a delete.
        if (view != null) view.hideWait("");
    }

    @Override
    public void noDataCallBack(int message, boolean isFinish) {

    }



}
