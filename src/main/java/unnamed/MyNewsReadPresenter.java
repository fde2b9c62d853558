/*
 * readMessage sends the read mark through MyNewsModel and ignores every outcome, so the screen is
 * never told whether it succeeded and a failure goes unnoticed.
 */
package unnamed;

import com.evdanix.ai_class.ui.mynews.view.NewsDetailView;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

/**
 * Marks one message read on the server when its screen opens.
 */
public class MyNewsReadPresenter {
    private NewsDetailView view;
    private final MyNewsModel model = new MyNewsModel();

    public MyNewsReadPresenter(NewsDetailView view) {
        this.view = view;
    }

    public void readMessage(int id) {
        model.readMessage(id, new MVPModelCallbacks<Object>() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onException(BaseModel model) {
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    /**
     * Drops the view reference when the screen closes.
     */
    public void removeView() {
        view = null;
    }
}
