/*
 * Fetches the playback URLs for one video from the server and hands the list to the caller
 * unchanged. The request sends the video type, a fixed 1 and the video id, in that order. Results,
 * server exceptions and transport errors each go to the matching MVPModelCallbacks method after
 * the base observer has handled them.
 */
package unnamed;

import com.evdanix.ai_class.ui.home.event.VideoUrlBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class InsuranceVideoModel {

    public void getInsuranceVideoUrl(int videoType, String vid, final MVPModelCallbacks<List<VideoUrlBean>> callbacks){
        // Argument order matters: the type comes first, then the fixed 1, then vid, even though
        // this method takes vid after the type.
        ServiceGenerator.getService(AiClassApiService.class)
                .getInsuranceVideoUrl(videoType, 1,vid)
                .compose(RxSchedulers.<List<VideoUrlBean>>compose())
                .subscribe(new BaseObserver<List<VideoUrlBean>>() {
                    @Override
                    protected void onSuccess(List<VideoUrlBean> data) {
                        handleVideoUrls(data);
                    }

                    private void handleVideoUrls(List<VideoUrlBean> data) {
                        callbacks.onSuccess(data);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Only calls the base class, so subscription handling is the same as in
                        // BaseObserver.
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onException(BaseModel responseBean) {
                        super.onException(responseBean);
                        // Calling super first lets the base observer process the response before
                        // the caller hears of it.
                        callbacks.onException(responseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }
                });
    }
}
