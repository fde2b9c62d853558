/*
 * Sends a remembered-state update through LemmaModel, with the current time in milliseconds as its
 * tag, and on success reports the request's type back to the view.
 */
package unnamed;

import com.evdanix.qbank.bean.EmptyVo;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.HashMap;

public class RememberPresenter {


    public RememberContract.RememberModel model;
    public RememberContract.RememberView view;

    public RememberPresenter(RememberContract.RememberView view) {
        this.view = view;
        model = new LemmaModel();
    }


    /**
     * 修改背题状态
     */
    public void updataRemberState(LifecycleProvider provider, final HashMap<String, Object> params) {
        model.updateLemmaByRember(provider, System.currentTimeMillis() + "", params, new BaseHttpObserver<EmptyVo>() {
            @Override
            public void onSuccess(EmptyVo data) {
                // params must map "type" to an Integer, or the unboxing at this cast fails.
                view.updataRemberStateSuccess((int) params.get("type")) ;
            }
        });
    }

}
