/*
 * Connects a web page view to the resume request model: it sends a resume or checks send status,
 * then updates the view from the result. Every callback returns early when the view is null. After
 * a successful send, a PreviewResumeActivity view posts a ChangeEvent and finishes, while any
 * other view refreshes.
 */
package unnamed;

import com.evdanix.recruit.ui.webview.view.PreviewResumeActivity;
import com.evdanix.recruit.ui.webview.view.WebPageView;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

public class ResumeSendPresenter {

    WebPageView view;

    ResumeRequest model;

    public ResumeSendPresenter(WebPageView view) {
        this.view = view;
        // The presenter creates and owns its own ResumeRequest.
        model = new ResumeRequest();
    }

    public void resumeSend(long Zwdm, long customerId, long productId) {
        model.resumeSend(Zwdm, customerId, productId, new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object o) {
                if (view == null) {
                    return;
                }

                if (view instanceof PreviewResumeActivity) {
                    // The ChangeEvent goes out on the event bus before the preview screen
                    // finishes, so other subscribers can react to the sent resume.
                    EventBusHelper.post(new ChangeEvent());
                    view.finishActivity();
                } else {
                    view.refresh();
                }
                SingleToastHelper.showCenterMessage("投递成功");
            }

            @Override
            public void onException(BaseModel baseModel) {
                if (view == null) {
                    return;
                }
                // Both failure paths refresh the view and show the same failure toast.
                view.refresh();
                SingleToastHelper.showCenterMessage("投递失败");
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) {
                    return;
                }
                view.refresh();
                SingleToastHelper.showCenterMessage("投递失败");
            }
        });
    }

    public void checkSendResume(int productId) {
        // A successful check changes nothing on the view; only exceptions and errors trigger a
        // refresh.
        model.checkSendResume(productId, new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object o) {
                if (view == null) {
                    return;
                }
            }

            @Override
            public void onException(BaseModel baseModel) {
                if (view == null) {
                    return;
                }
                view.refresh();
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) {
                    return;
                }
                view.refresh();
            }
        });
    }
}
