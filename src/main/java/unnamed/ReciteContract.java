/*
 * Pairs the recite screen's model and view. The model methods start requests for collected or
 * remembered items and for collection updates, each taking a lifecycle provider, a request tag, a
 * parameter map and an observer callback. The view interface receives the outcomes.
 */
package unnamed;

import com.evdanix.qbank.bean.EmptyVo;
import com.evdanix.qbank.bean.recite.ReciteCollectASVo;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;

public interface ReciteContract {

    interface ReciteModel {
        void getReciteByAppCollect(final LifecycleProvider<ActivityEvent> provider, final String tag, HashMap<String, Object> params,
                                   BaseHttpObserver<ReciteCollectASVo> callBack);
        //背题的额接口
        void getReciteByAppRember(final LifecycleProvider<ActivityEvent> provider, final String tag, HashMap<String, Object> params,
                                   BaseHttpObserver<ReciteCollectASVo> callBack);

        void updateLemmaByCollect(final LifecycleProvider<ActivityEvent> provider, final String tag, HashMap<String, Object> params,
                                  BaseHttpObserver<EmptyVo> callBack);
    }

    interface ReciteView extends LoadingView {
        //获取收藏数据成功
        void getCollectListSuccess(ReciteCollectASVo data);

        /**
         * Receives the type value that was sent with the update request.
         */
        void updateCollectSuccess(int type);
        void VpItemEmpty();
    }

}
