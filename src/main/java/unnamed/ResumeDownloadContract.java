package unnamed;

import com.evdanix.recruit.api.DataCallBack;

public interface ResumeDownloadContract {
    interface ResumeDownloadView {
        void showWait(String message);

        void hideWait(String message);

        boolean isLoading();
    }

    /** The download screen's view, under the name the screen implements. */
    interface IView extends ResumeDownloadView {
    }

    /**
     * Fetches the resume download URL and reports the result through DataCallBack.
     */
    interface ResumeDownloadModel {
        void getDownUrl(DataCallBack callBack);

    }

}
