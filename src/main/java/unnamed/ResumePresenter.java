/*
 * Sits between a ResumeView and a ResumeRemoteSource, loading resume details, completion progress
 * and delivery status and pushing the results into the view. Each call hands an MVPModelCallbacks
 * to the model, and every callback that updates the view first checks the view field. removeView
 * clears that field, so responses that arrive late are dropped. getResumeInfoFromCache reads the
 * HTTP cache directly instead of going through the model. getFinishProgress also stores the
 * progress as a string preference, which WebJsBridge reads when delivering, and getSendStatus
 * records the last known send state for use when the status request fails.
 */
package unnamed;

import com.evdanix.recruit.entity.ResumeDetailBean;
import com.evdanix.recruit.entity.ResumeInfoBean;
import com.evdanix.recruit.ui.resume.other.ResumeTypeItem;
import com.evdanix.recruit.ui.resume.view.ResumeView;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.HttpCacheUtils;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.ToolUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ResumePresenter {

    /**
     * Null after removeView, and every call into the view is guarded by a null check on this
     * field.
     */
    private ResumeView view;
    private ResumeRemoteSource model;

    public ResumePresenter(ResumeView view) {
        this.view = view;
        this.model = new ResumeRepository();
    }

    /**
     * 从缓存获取简历页的信息
     *
     * @param userId
     */
    public void getResumeInfoFromCache(int userId) {

        // The cache key is built from the getMyResume URL plus the userId as a string. A different
        // URL or parameter form gives a different key and a cache miss.
        String url = EnvironmentUrls.apiURL() + "resume/getMyResume";

        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId + "");

        String json = HttpCacheUtils.newKey(url, map);
        Gson gson = new Gson();
        BaseModel<ResumeDetailBean> resume;
        String httpCache = HttpCacheUtils.get(json);
        // Gson returns null for a null or empty cached string, which falls through to
        // setCacheResumeInfoToView(null) below.
        resume = gson.fromJson(httpCache, new TypeToken<BaseModel<ResumeDetailBean>>() {
        }.getType());

        // Parsing runs before this check, so the cache is read even when the view is gone.
        if (view == null) {
            return;
        }
        // A missing cache entry and a cached response without resInfo are both reported to the
        // view as null.
        if (resume != null && resume.getResInfo() != null) {
            ResumeDetailBean resumeDetail = resume.getResInfo();
            view.setCacheResumeInfoToView(resumeDetail);
        } else {
            view.setCacheResumeInfoToView(null);
        }

    }

    /**
     * 调接口获取简历信息
     *
     * @param userId
     */
    public void getResumeInfo(int userId, final ResumeTypeItem item) {

        model.getResumeInfo(userId, new MVPModelCallbacks<ResumeDetailBean>() {

            @Override
            public void onSuccess(ResumeDetailBean model) {
                // Only success reaches the view; errors and exceptions are ignored, so on failure
                // the view gets no call at all.
                if (view == null) {
                    return;
                }
                view.setResumeInfoToView(model, item);

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onException(BaseModel model) {

            }
        });
    }

    /**
     * 获取简历完成度
     *
     * @param userId
     */
    public void getFinishProgress(int userId, final ResumeInfoBean infoBean) {

        model.getFinishProgress(userId, new MVPModelCallbacks<Integer>() {
            @Override
            public void onSuccess(Integer progress) {
                // Returning here when the view is gone also skips storing the progress preference.
                if (view == null) {
                    return;
                }
                // Null and non-positive values are stored as "0", so 75 is stored as "75" and -1
                // as "0". The view still receives the raw value.
                if (progress != null && progress > 0) {
                    ClassPreferences.setResumeProgress(AppHelper.context(), progress.toString());
                } else {
                    ClassPreferences.setResumeProgress(AppHelper.context(), "0");
                }
                view.setFinishProgress(progress, infoBean);
            }

            @Override
            public void onException(BaseModel model) {
                if (view == null) {
                    return;
                }
                // On failure the view is told 0, while the stored progress preference keeps its
                // previous value.
                view.setFinishProgress(0, infoBean);
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) {
                    return;
                }
                view.setFinishProgress(0, infoBean);
            }
        });
    }

    /**
     * 上传头像
     *
     * @param resumeInfo
     * @param headPic
     * @param userId
     */
    public void uploadHeadPic(ResumeInfoBean resumeInfo, File headPic, int userId) {

        model.uploadHeadPic(resumeInfo, userId, headPic, new MVPModelCallbacks<ResumeInfoBean>() {
            @Override
            public void onSuccess(ResumeInfoBean model) {
                if (view == null) {
                    return;
                }
                view.setHeadPic(model);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onException(BaseModel model) {

            }
        });
    }

    public void saveDate(String json) {
        model.saveDate(json, new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object model) {
                if (view == null) {
                    return;
                }
                // Success is announced as a ResumeTypeItem(4) event instead of a direct view call.
                // Both failure paths show a toast whether or not a view is attached.
                EventBusHelper.post(new ResumeTypeItem(4));
            }

            @Override
            public void onException(BaseModel model) {
                SingleToastHelper.showShort("导入失败！");
            }

            @Override
            public void onError(Throwable e) {
                SingleToastHelper.showShort("导入失败！");
            }
        });
    }

    /**
     * 获取极速求职
     *
     * @param userId
     * @param resumeId
     */
    public void getSendStatus(int userId, int resumeId) {

        model.getSendStatus(userId, resumeId, new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String model) {
                if (view == null) {
                    return;
                }
                // Only the exact strings "sendable" and "sent" change anything. Any other reply
                // leaves both the view and the recorded state as they were.
                if (ToolUtils.checkString(model) && "sendable".equals(model)) {
                    //改为可点击状态
                    view.changeSendStatus(true);
                    RecruitShareUtils.setResumeSentState(true);
                } else if (ToolUtils.checkString(model) && "sent".equals(model)) {
                    //改为不可点击状态
                    view.changeSendStatus(false);
                    RecruitShareUtils.setResumeSentState(false);
                }
            }

            @Override
            public void onException(BaseModel model) {
                if (view == null) {
                    return;
                }
                // On failure the last recorded state is replayed, so the button matches the most
                // recent successful answer, or whatever RecruitShareUtils returns before one has
                // been recorded.
                if (RecruitShareUtils.getResumeSentState()) {
                    view.changeSendStatus(true);
                } else {
                    view.changeSendStatus(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) {
                    return;
                }
                if (RecruitShareUtils.getResumeSentState()) {
                    view.changeSendStatus(true);
                } else {
                    view.changeSendStatus(false);
                }
            }
        });
    }

    /**
     * 是否完善必填项
     *
     * @param resumeId
     */
    public void completeResumeRemind(int resumeId, int userId) {

        model.completeResumeRemind(resumeId, userId, new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String model) {
                if (view == null) {
                    return;
                }
                if (ToolUtils.checkString(model)) {
                    // Only the exact reply "记录成功" counts as success. Other strings show the
                    // reminder toast, and a string that ToolUtils.checkString rejects does
                    // nothing.
                    if ("记录成功".equals(model)) {
                        view.sendResumeCallback(true);
                    } else {
                        SingleToastHelper.showCenterMessage("完善所有必填项后，才能享受24小时极速求职服务");
                    }
                }
            }

            @Override
            public void onException(BaseModel model) {
                // An exception shows the toast without a view check, while a plain error is
                // silent.
                SingleToastHelper.showCenterMessage("完善所有必填项后，才能享受24小时极速求职服务");
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Call this when the view is destroyed so that pending callbacks stop touching it.
     */
    public void removeView() {
        view = null;
    }
}
