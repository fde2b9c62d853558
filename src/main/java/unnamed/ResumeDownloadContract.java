package unnamed;

import com.evdanix.recruit.api.DataCallBack;

public interface ResumeDownloadContract {
    interface ResumeDownloadView {
        void showWait(String message);

        void hideWait(String message);

        boolean isLoading();
    }

    /**
     * Fetches the resume download URL and reports the result through DataCallBack.
     */
    interface ResumeDownloadModel {
        void getDownUrl(DataCallBack callBack);

    }

}
