/*
 * Drives the pin and unpin action for a view. saveTopStatus shows loading, asks the model to save,
 * and on every outcome hides loading, then either resets the view's pinned list or shows a network
 * error toast. The view can be detached with removeView; later callbacks then skip all view calls,
 * but failure toasts are still shown.
 */
package unnamed;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

public class ClassTopPresenter {

    private ClassesTopContract.ClassesTopView view;
    private ClassesTopContract.ClassesTopModel model;

    public ClassTopPresenter(ClassesTopContract.ClassesTopView view){
        this.view = view;
        // The presenter creates its own model, so each presenter has its own ClassTopModelImpl.
        this.model = new ClassTopModelImpl();
    }

    /**
     * Every path out of the request hides the loading shown here, so the loading indicator is not
     * left on screen after success, exception or error.
     */
    public void saveTopStatus(int topStatus, int sku){
        if (view != null){
            view.showLoading();
        }
        model.saveTop(topStatus, sku, new MVPModelCallbacks<List<Integer>>() {
            @Override
            public void onSuccess(List<Integer> classStudentIdList) {
                if (view != null){
                    view.hideLoading();
                    // Receives the ids returned by the server, or null if the reply was empty.
                    view.resetClassesTop(classStudentIdList);
                }
            }

            @Override
            public void onException(BaseModel responseBean) {
                if (view != null){
                    view.hideLoading();
                }
                // The toast does not depend on the view, so it appears even after removeView has
                // been called.
                SingleToastHelper.showCenterMessage(AppHelper.context().getString(R.string.net_error_tip));
            }

            @Override
            public void onError(Throwable e) {
                if (view != null){
                    view.hideLoading();
                }
                SingleToastHelper.showCenterMessage(AppHelper.context().getString(R.string.net_error_tip));
            }
        });
    }

    /**
     * Call this when the view goes away; requests that are still running will then finish without
     * touching it.
     */
    public void removeView(){
        view = null;
    }
}
