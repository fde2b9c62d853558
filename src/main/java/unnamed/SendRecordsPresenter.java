/*
 * Passes send-record queries and status updates from the records screen to SendRecordsModel. Each
 * result is mapped onto the view's data, empty or error state.
 */
package unnamed;

import com.evdanix.recruit.entity.SendRecordsEntity;
import com.evdanix.recruit.ui.records.SendRecordsView;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.ToolUtils;

import java.util.List;

public class SendRecordsPresenter {

    private SendRecordsView view;
    private SendRecordsModel model;

    public SendRecordsPresenter(SendRecordsView view) {
        this.view = view;
        this.model = new SendRecordsModel();
    }

    public void getRecordsByNet(long userId, int state, int index, int sid) {

        model.getRecordsByNet(userId, state, index, sid, new MVPModelCallbacks<List<SendRecordsEntity>>() {
            @Override
            public void onSuccess(List<SendRecordsEntity> sendRecordsEntityList) {
                // A list rejected by ToolUtils.checkList shows the empty state rather than an
                // error.
                if (ToolUtils.checkList(sendRecordsEntityList)) {
                    view.showData(sendRecordsEntityList);
                } else {
                    view.showEmpty();
                }

            }

            @Override
            public void onException(BaseModel baseModel) {
                // Server exceptions and network errors both show the same error state.
                // updateStatus gives the view no result at all.
                view.showError();

            }

            @Override
            public void onError(Throwable e) {
                view.showError();

            }
        });

    }


    public void updateStatus(long recruitId) {
        model.updateStatus(recruitId);
    }
}
