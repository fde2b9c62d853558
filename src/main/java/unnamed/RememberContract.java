/*
 * Declares the model call that updates an item's remembered state and the view callback told when
 * it succeeds; the view also inherits the loading view contract.
 */
package unnamed;

import com.evdanix.qbank.bean.EmptyVo;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.HashMap;

public interface RememberContract {
    interface RememberModel {
        void updateLemmaByRember(final LifecycleProvider provider,final String tag, HashMap<String, Object> params,
                                 BaseHttpObserver<EmptyVo> callBack);
    }

    interface RememberView extends LoadingView {
        //修改背题状态成功
        void updataRemberStateSuccess(int type);
    }
}
