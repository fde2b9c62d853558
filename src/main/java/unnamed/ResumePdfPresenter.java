/*
 * Fetches a resume PDF in two steps. First the model supplies a download URL, then
 * ReuseRecruitApi.downPDFResume downloads it, and both steps report back through the DataCallBack
 * methods. Download outcomes are posted to a Handler, which updates the downloading and finished
 * flags and closes the wait view. getState lets the screen ask whether the PDF is ready, and it
 * restarts the fetch when no URL is known or the last download failed.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evdanix.recruit.api.DataCallBack;
import com.evdanix.recruit.api.ReuseRecruitApi;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.utils.ToolUtils;

public class ResumePdfPresenter implements DataCallBack,MVPModelCallbacks {
    private ResumeDownloadContract.ResumeDownloadModel model;
    private ResumeDownloadContract.ResumeDownloadView view;
    /**
     * True only after the handler receives message 1. It is cleared on any failure report.
     */
    private boolean finished;
    /**
     * Set once the download request is started, and cleared by the handler on either outcome.
     */
    private boolean downloading;
    private String pdfUrl;
    private Handler handler;

    public ResumePdfPresenter(ResumeDownloadContract.ResumeDownloadView view) {
        this.view = view;
        model = new ResumeDownloadModelImpl();
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Both branches reset the flags before the view check, so the state stays right
                // even after removeView.
                switch (msg.what){
                    // download failed
                    case 0:
                        downloading=false;
                        finished=false;
                        if(ResumePdfPresenter.this.view==null){
                            return;
                        }
                        if(ResumePdfPresenter.this.view.isLoading()){
                            ResumePdfPresenter.this.view.hideWait("下载失败");
                        }
                        break;

                    // download finished
                    case 1:
                        downloading = false;
                        finished = true;
                        if(ResumePdfPresenter.this.view==null){
                            return;
                        }
                        if(ResumePdfPresenter.this.view.isLoading()){
                            ResumePdfPresenter.this.view.hideWait("");
                        }
                        break;
                }
            }
        };
        // The first fetch starts at construction with no wait view shown. Its result closes a wait
        // view only if one is already loading.
        downPdf();


    }

    private void downPdf() {
        model.getDownUrl(this);
    }

    public void getPdfByNet() {
        if (view == null) {
            return;
        }
        view.showWait("下载中...");
        model.getDownUrl(this);

    }

    /**
     * Stores the new name in preferences first, then renames the file from
     * FileUtils.getResumeName() to the name plus ".pdf". The preference stays written even if the
     * rename returns false.
     */
    public boolean changeName(String file) {
        ClassPreferences.setResumeName(AppHelper.context(), file);
        return FileUtils.rename(FileUtils.getResumeName(), file + ".pdf");

    }

    public boolean isFinish() {
        return finished;
    }

    /**
     * 获取pdf
     */
    public boolean getState() {
        // Checks run in this order: no URL yet, a download in progress, a finished download.
        // Anything else counts as a failed download, so the method fetches again. For example,
        // after a failure pdfUrl is set while both flags are false, so it falls through to
        // getPdfByNet and returns false.
        if (!ToolUtils.checkString(pdfUrl)) {
            getPdfByNet();
            return false;
        }
        //下载中
        if (downloading) {
            if (view == null) {
                return false;
            }
            view.showWait("下载中...");
            return false;
        }
        //下载完成
        if (finished) {
            return true;
        }
        //下载失败
        getPdfByNet();

        return false;
    }

    @Override
    public void noNetCallBack(int message, boolean isFinish) {
        // For 27 the wait view is closed here directly. For 72 the failure goes through the
        // handler as message 0. In both cases finished is cleared afterwards.
        switch (message) {
            case 27:
                if(view==null){
                    return;
                }
                if(view.isLoading()){
                    view.hideWait("下载失败");
                }
                break;

            case 72:
                handler.sendEmptyMessage(0);
                break;
        }
        finished = false;

    }

    @Override
    public void successCallBack(Object o, int message, boolean isFinish) {
        switch (message) {
            case 27:
                // For 27 the object is taken as the URL string. PicUrlHelper turns it into the
                // full URL, and a time query parameter gives each request a distinct URL. The
                // download then starts and the downloading flag is set.
                pdfUrl = (String) o;
                pdfUrl=PicUrlHelper.getPicUrl(pdfUrl);
                pdfUrl+="?time="+System.currentTimeMillis();
                ReuseRecruitApi.downPDFResume(pdfUrl, this);
                downloading=true;
                break;

            case 72:
                handler.sendEmptyMessage(1);
                break;
        }
    }

    @Override
    public void noDataCallBack(int message, boolean isFinish) {

    }

    @Override
    public void onSuccess(Object o) {
        // Takes its argument as a URL and downloads it as given. It skips the PicUrlHelper and
        // time-parameter steps, and it does not set downloading.
        ReuseRecruitApi.downPDFResume((String) o, this);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onException(BaseModel baseBean) {

    }

    public void removeView() {
        view = null;
    }
}
