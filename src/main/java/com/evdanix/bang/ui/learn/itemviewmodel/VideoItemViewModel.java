/*
 * Turns one StudyVideoBean into observable fields for a list item. The two-argument constructor
 * derives the image URL, the chapter and lecture summary, the learner count and the learning
 * state; updateHistory later refreshes only the learning state. Both read the last-played record
 * from VideoTransferHelper, keyed by course id and current user id, store it back into the bean,
 * and set isLearned and videoHistory from it. itemClick starts playback for the same course id
 * with the current sku id.
 */
package com.evdanix.bang.ui.learn.itemviewmodel;

import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.evdanix.bang.ui.learn.VideoListActivityViewModel;
import com.evdanix.bang.ui.learn.bean.StudyVideoBean;
import com.evdanix.bang.utils.AppUtils;
import com.evdanix.bangcore.base.BaseItemViewModel;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.videotransfer.VideoTransferHelper;

import unnamed.AppContext2;
import unnamed.NoArgCallback;
import unnamed.ConditionalAction;

public class VideoItemViewModel extends BaseItemViewModel<VideoListActivityViewModel> {
    public StudyVideoBean studyVideo;
    public ObservableField<String> img = new ObservableField<>();
    public ObservableField<String> sumInfo = new ObservableField<>();
    public ObservableField<String> learnInfo = new ObservableField<>();
    public ObservableField<String> videoHistory = new ObservableField<>();
    public ObservableField<Boolean> isLearned = new ObservableField<>(false);

    /**
     * Leaves studyVideo null, so updateHistory and itemClick need the two-argument constructor or
     * a later assignment to studyVideo.
     */
    public VideoItemViewModel(VideoListActivityViewModel vm) {
        super(vm);
    }

    public VideoItemViewModel(VideoListActivityViewModel vm, StudyVideoBean studyVideo) {
        super(vm);
        this.studyVideo = studyVideo;
        img.set(AppUtils.resolvImageUrl(studyVideo.getImage()));
        // For example, 5 chapters and 20 lectures give 共:5章20节, and 120 students give 120人学习.
        sumInfo.set("共:"+ studyVideo.getChapterNum()+"章"+ studyVideo.getLectureNum()+"节");
        learnInfo.set(studyVideo.getStudentNum()+"人学习");
        // 获取视频历史播放信息
        studyVideo.setVideaHistory(VideoTransferHelper.getInstance().getLastVideoInfobyCoureseId(studyVideo.getId(), (int) UserInfoHelper.getUserId()));
        // A null or empty history marks the item unlearned; otherwise the text is prefixed with
        // 学习到 for display.
        if (TextUtils.isEmpty(studyVideo.getVideaHistory())){
            isLearned.set(false);
        }else{
            isLearned.set(true);
            videoHistory.set("学习到"+ studyVideo.getVideaHistory());
        }
    }

    public void updateHistory(){
        // As in the constructor, the user id is cast to int before the lookup.
        String videaHistory = VideoTransferHelper.getInstance().getLastVideoInfobyCoureseId(studyVideo.getId(), (int) UserInfoHelper.getUserId());
        studyVideo.setVideaHistory(videaHistory);
        if (TextUtils.isEmpty(studyVideo.getVideaHistory())){
            isLearned.set(false);
        }else{
            isLearned.set(true);
            videoHistory.set("学习到"+ studyVideo.getVideaHistory());
        }
    }


    public ConditionalAction itemClick =
            new ConditionalAction(new NoArgCallback() {
        @Override
        public void call() {
            // The id is read when the click runs, not when the item is built, so it follows any
            // later change to studyVideo.
            int id = studyVideo.getId();
            VideoTransferHelper.getInstance().gotoVideoPlay(true,true,0,id,-1, (int) SkuInfoHelper.getSkuId(AppContext2.getContext()),1);
        }
    });
}
