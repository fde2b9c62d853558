/*
 * Declares the network calls behind the resume screen. Each call reports its result asynchronously
 * through the MVPModelCallbacks it is given, and ResumeRepository implements all of them.
 */
package unnamed;

import com.evdanix.recruit.entity.ResumeDetailBean;
import com.evdanix.recruit.entity.ResumeInfoBean;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.io.File;

public interface ResumeRemoteSource {
    //获取简历信息
    void getResumeInfo(int classId,MVPModelCallbacks<ResumeDetailBean> callBack);

    void getFinishProgress(int resumeId,MVPModelCallbacks<Integer> callBack);

    //上传头像
    String uploadHeadPic(ResumeInfoBean resumeInfoBean,int userId, File file, MVPModelCallbacks<ResumeInfoBean> callBack);

    void saveDate(String profession, MVPModelCallbacks callback);

    /**
     * Fetches a status string for the given user and resume.
     */
    void getSendStatus(int userId,int resumeId,MVPModelCallbacks<String> callBack);
    //简历完成提醒
    void completeResumeRemind(int resumeId,int userId,MVPModelCallbacks<String> callBack);

}
