/*
 * Turns view actions into model requests and routes successful responses back to the view. Each
 * request gets the current time in milliseconds as its tag, and every observer is built with the
 * view. Both list fetches handle results the same way: a non-empty detail list goes to
 * getCollectListSuccess, and a null or empty one calls VpItemEmpty.
 */
package unnamed;

import com.evdanix.qbank.bean.EmptyVo;
import com.evdanix.qbank.bean.recite.ReciteCollectASVo;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.HashMap;

public class RecitePresenter {

    private ReciteContract.ReciteModel model;
    private ReciteContract.ReciteView view;

    public RecitePresenter(ReciteContract.ReciteView view) {
        this.view = view;
        // The model is always ReciteCollectModel, fixed here in the constructor.
        model = new ReciteCollectModel();
    }


    /**
     * 修改收藏
     */
    public void updateLemmaByCollect(LifecycleProvider provider, final HashMap<String, Object> params) {
        model.updateLemmaByCollect(provider, System.currentTimeMillis() + "", params, new BaseHttpObserver<EmptyVo>(view) {
            @Override
            public void onSuccess(EmptyVo data) {
                // The params map must hold an Integer under "type": a missing key throws
                // NullPointerException on unboxing, and any other type throws ClassCastException.
                view.updateCollectSuccess((int) params.get("type"));
            }
        });
    }

    /**
     * 获取收藏数据
     */
    public void getReciteByAppCollect(LifecycleProvider provider, HashMap<String, Object> map) {
        model.getReciteByAppCollect(provider, System.currentTimeMillis() + "", map, new BaseHttpObserver<ReciteCollectASVo>(view) {
            @Override
            public void onSuccess(ReciteCollectASVo data) {
                if (data.getReciteDetailList()!= null&&data.getReciteDetailList().size()> 0){
                    view.getCollectListSuccess(data);
                }else {
                    view.VpItemEmpty();
                }
            }
        });
    }

    /**
     * 请求背题数据
     */
    public void getReciteByAppRember(LifecycleProvider provider, HashMap<String, Object> map) {
        model.getReciteByAppRember(provider, System.currentTimeMillis() + "", map, new BaseHttpObserver<ReciteCollectASVo>(view) {
            @Override
            public void onSuccess(ReciteCollectASVo data) {
                if (data.getReciteDetailList() != null&&data.getReciteDetailList().size() > 0){
                    view.getCollectListSuccess(data);
                }else {
                    view.VpItemEmpty();
                }
            }
        });
    }

}
