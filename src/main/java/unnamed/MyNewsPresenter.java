/*
 * Each request goes to MyNewsModel and its callbacks report back to the view, which removeView may
 * clear; callbacks check for a null view before touching it, though failure toasts still show.
 * Page 1 drives the full-screen loading and retry states, while later pages only stop load-more
 * and toast on failure.
 */
package unnamed;

import com.evdanix.ai_class.entity.MyNewsBean;
import com.evdanix.ai_class.ui.mynews.view.MyNewsView;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

/**
 * The user's class messages: one page at a time (the first shows the loading state and, on failure, the retry
 * state), marking them all read, and deleting them all.
 */
public class MyNewsPresenter {
    /**
     * Codes handed to setLoadingLayoutState: LOADING when page 1 starts, RELOAD when page 1 fails.
     */
    private static final int LOADING = 0;
    private static final int RELOAD = 3;

    private MyNewsView view;
    private final MyNewsModel model = new MyNewsModel();

    public MyNewsPresenter(MyNewsView view) {
        this.view = view;
    }

    public void getAllMassage(final int page, int userId) {
        // Only the first page switches to the loading layout; later pages rely on the list's
        // load-more indicator, which onSuccess and failed cancel.
        if (view != null && page == 1) view.setLoadingLayoutState(LOADING);
        model.getAllMassage(page, userId, new MVPModelCallbacks<List<MyNewsBean>>() {
            @Override
            public void onSuccess(List<MyNewsBean> list) {
                if (view == null) return;
                view.cancelLoadMore();
                // No page number goes with the list, so the view itself must tell a first page
                // from a later one.
                view.setNewsListData(list);
            }

            @Override
            public void onException(BaseModel model) {
                // Server-side errors and transport errors end the same way.
                failed(page);
            }

            @Override
            public void onError(Throwable throwable) {
                failed(page);
            }
        });
    }

    private void failed(int page) {
        if (view == null) return;
        view.cancelLoadMore();
        // e.g. page 1 failing shows the retry layout with no toast; page 3 failing keeps the
        // layout and shows a toast.
        if (page == 1) view.setLoadingLayoutState(RELOAD);
        else SingleToastHelper.showCenterMessage("加载失败");
    }

    public void readAllMessage(int userId) {
        model.readAllMessage(userId, new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String s) {
                // The view marks its items read only after the server succeeds; a failure leaves
                // them as they were and shows a toast.
                if (view != null) view.MarkAllAsRead();
            }

            @Override
            public void onException(BaseModel model) {
                SingleToastHelper.showCenterMessage("操作失败");
            }

            @Override
            public void onError(Throwable throwable) {
                SingleToastHelper.showCenterMessage("操作失败");
            }
        });
    }

    public void delAllMessage(int userId) {
        model.delAllMessage(userId, new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String s) {
                if (view != null) view.delAllNews();
            }

            @Override
            public void onException(BaseModel model) {
                SingleToastHelper.showCenterMessage("清除失败");
            }

            @Override
            public void onError(Throwable throwable) {
                SingleToastHelper.showCenterMessage("清除失败");
            }
        });
    }

    public void removeView() {
        // After this, pending callbacks skip view updates but still toast on failure.
        view = null;
    }
}
