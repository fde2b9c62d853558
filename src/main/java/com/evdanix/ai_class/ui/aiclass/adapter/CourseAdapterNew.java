/*
 * Renders one chapter's courses as list rows, adding a header purchase row when the chapter is not
 * bought and a footer row in every non-empty case. Binding maps each row position to a course,
 * then sets the badge, courseware, homework, recite and watch-progress ring views from that
 * course's fields. Taps post CourseChapterItem events through EventBus, with an action code and
 * displayMode. visibleState is shared between setIsVisibleToUser and setCircleProgress and decides
 * whether rings show zero, animate or jump to their value. getCourseBean also notifies an optional
 * guide listener when the first course binds.
 */
package com.evdanix.ai_class.ui.aiclass.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.dialog.MainStudyRecordDialog;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.NoteBean;
import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.ai_class.hepler.AiClassHelper;
import com.evdanix.ai_class.ui.aiclass.other.BaoxianTypefaceHolder;
import com.evdanix.ai_class.ui.aiclass.other.CourseChapterItem;
import com.evdanix.ai_class.view.AiReportCircularProgressView;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.FrescoImageUtils;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.ToolUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.Map;

public class CourseAdapterNew extends RecyclerView.Adapter<CourseAdapterNew.ViewHolder> {

    /**
     * Watch records keyed by course id as an Integer; only getOldRecordStr reads it, and
     * setRecordMap and setMap refill its contents rather than swapping the object.
     */
    private Map<Integer, VideoRecordingBean> recordMap = new HashMap<>();
    /**
     * Courseware download entries keyed by course id as a Long; setPdf builds a Long key, because
     * an Integer key would never match.
     */
    private Map<Long, TextDownBean> textDownMap = new HashMap<>();
    private ChapterBean chapterBean;
    /**
     * Taken from the parent in onCreateViewHolder; the progress-ring click casts it to
     * AppCompatActivity, so the list must live in one.
     */
    Context context;
    /**
     * Read by setCircleProgress: 0 draws rings at zero, 1 animates them over 500, 2 sets them at
     * once; after it reaches 2, setIsVisibleToUser ignores further calls.
     */
    public int visibleState = 0;
    /**
     * Passed unchanged as the last argument of every CourseChapterItem event.
     */
    private int displayMode;

    /**
     * Both maps are held by reference, so a later setRecordMap clears and refills the caller's
     * recordMap object.
     */
    public CourseAdapterNew(ChapterBean chapterBean, Map<Integer, VideoRecordingBean> recordMap, Map<Long, TextDownBean> textDownMap, int isAiOld) {
        this.chapterBean = chapterBean;
        this.recordMap = recordMap;
        this.textDownMap = textDownMap;
        this.displayMode=isAiOld;
    }

    // 2: 未购买章节时的头部购买布局, 1: 底部布局, 0: 课程条目
    @Override
    public int getItemViewType(int position) {
        // With no courses getItemCount is 0, so this fallback is only reached by a direct call.
        if (chapterBean == null || !ToolUtils.checkList(chapterBean.getCourseList())){
            return 0;
        }
        // Example with 5 courses not bought: 7 rows, position 0 is the header (2), position 6 the
        // footer (1), positions 1 to 5 are courses. Bought: 6 rows with the footer at position 5.
        if (!chapterBean.isChapterIsBuy()) {
            if (position == 0) {
                return 2;
            }
            if (position == getItemCount() - 1) {
                return 1;
            }
        } else {
            if (position == chapterBean.getCourseList().size()) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        // Cached so the click handlers created during binding can reach the hosting activity.
        context = parent.getContext();
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_item_lesson_footer_layout, parent, false);
            viewHolder = new ViewHolder(view);
        } else if (viewType == 2) {
            View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_item_lesson_header_layout, parent, false);
            // The two-argument constructor looks up only rlBuy and leaves every other holder field
            // null, which is why binding returns early for this type.
            viewHolder = new ViewHolder(view2, 0);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_item_lesson_layout_new2, parent, false);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The footer has no data, so it returns before the chapter null check.
        if (getItemViewType(position) == 1) {
            return;
        }
        if (chapterBean == null) {
            return;
        }

        //处理购买按钮布局
        if (getItemViewType(position) == 2) {
            // The header's buy area only shows a fixed centered message on tap; it posts no event.
            BindingClickHelper.noFastClicks(holder.rlBuy, new BaseListeners.ClickCallback() {
                @Override
                public void onClick(View view) {
                    SingleToastHelper.showCenterMessage("请联系班主任进行升级");
                }
            });
            return;
        }

        // Maps the row to a list index, skipping the header, and may notify the guide listener as
        // a side effect.
        final CourseBean courseBean = getCourseBean(position);

        //处理解锁条
        if (ToolUtils.checkString(courseBean.getCourseUnlock()) && "1".equals(courseBean.getCourseUnlock())) {
            holder.viewSaleLock.setVisibility(View.VISIBLE);
        } else {
            holder.viewSaleLock.setVisibility(View.GONE);
        }

        //处理课程名字
        holder.tvLessonName.setText(courseBean.getCourseName());
        // The custom typeface is optional; any failure while fetching it is printed and the
        // default typeface stays.
        try {
            if (BaoxianTypefaceHolder.INSTANCE.getBaoxianTypeface() != null) {
                holder.tvLessonName.setTypeface(BaoxianTypefaceHolder.INSTANCE.getBaoxianTypeface());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // 显示时间
        if (ToolUtils.checkString(courseBean.getCourseDate())) {
            holder.tvLessonTime.setVisibility(View.VISIBLE);
            // Parses the date as yyyy-MM-dd, formats it with DateUtils.getDateStrAI and appends
            // start and end times. Play types 5, 6 and 7 hide this text again further down.
            holder.tvLessonTime.setText(DateUtils.getDateStrAI(DateUtils.date2Long(courseBean.getCourseDate(), "yyyy-MM-dd")) + "·" + courseBean.getCourseStartTime() + "-" + courseBean.getCourseEndTime());
        } else {
            holder.tvLessonTime.setVisibility(View.GONE);
        }

        //处理用户的观看进度
        holder.studyProgress1.setProgress(0);

        //打开进度
        BindingClickHelper.clicks(holder.studyProgress1, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                // Ignores taps for play type 1 with status 1, the same case whose ring shows the
                // not-started label.
                if(courseBean.getPlayType()==1 && courseBean.getCourseStatus()==1){//直播未开始
                    return;
                }
                FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                // A null view makes applyProgressVisibility return only the single-ring flag,
                // without changing any visibility.
                boolean isRight = applyProgressVisibility(courseBean,null);
                MainStudyRecordDialog.Factory.getInstance().showDialog(courseBean, isRight,fragmentManager, "");
            }
        });
        //封装数据，发射出去用于跳转
        BindingClickHelper.clicks(holder.rlContentLayout, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                // An unlocked course posts action 0 before the purchase and not-started checks, so
                // it opens even when not bought.
                if ("1".equals(courseBean.getCourseUnlock())) {
                    EventBusHelper.post(new CourseChapterItem(courseBean, chapterBean, 0, displayMode));
                    return;
                }
                if (!courseBean.getCourseIsBuy()) {
                    SingleToastHelper.showCenterMessage("升级班型后才能观看");
                    return;
                }
                if(courseBean.getPlayType() == 1 && courseBean.getCourseStatus()==1){//直播未开始
                    SingleToastHelper.showCenterMessage("还没有开课哦");
                    return;
                }
                EventBusHelper.post(new CourseChapterItem(courseBean, chapterBean, 0, displayMode));
            }
        });

        // Visibility, background and colour are reset on each bind because a reused holder may
        // still carry hidden panels or the gray not-started style of another course.
        holder.rlPlay.setVisibility(View.VISIBLE);
        if (!courseBean.getCourseIsBuy()) {   //鎖
            holder.llQBank.setVisibility(View.GONE);
            holder.rlPlay.setVisibility(View.GONE);
            holder.rlWave.setVisibility(View.GONE);
            // Unbought courses return here, before the panel click handlers below are bound; their
            // panels are hidden for this row and the ring stays at 0.
            return;
        } else {
            holder.rlWave.setVisibility(View.VISIBLE);
            holder.llQBank.setVisibility(View.VISIBLE);
            holder.rlPlay.setVisibility(View.VISIBLE);
            holder.sdvClassType.setVisibility(View.VISIBLE);
            holder.rlPlay.setBackgroundResource(R.drawable.ai_shape_radius_19_ai_class_list);
            holder.tvClassType.setTextColor(ToolUtils.getColor(R.color.cl_604830));
            // Play type 1 branches on course status: 1 gets a gray badge without an icon, 2 a live
            // GIF, 3 a replay icon.
            if (courseBean.getPlayType() == 1) {
                if(courseBean.getCourseStatus()==1){//直播未开始

                    holder.tvClassType.setText("未开始");
                    holder.sdvClassType.setVisibility(View.GONE);
                    holder.rlPlay.setBackgroundResource(R.drawable.ai_shape_10dp_gray_bg);
                    holder.tvClassType.setTextColor(ToolUtils.getColor(R.color.cl_999999));
                }else if(courseBean.getCourseStatus() ==2){//直播中
                    holder.tvClassType.setText("直播");
                    FrescoImageUtils.setGifDrawable(holder.sdvClassType,  R.drawable.ai_v468_item_less_living);
                }else if(courseBean.getCourseStatus() ==3){//回放
                    holder.tvClassType.setText("回放");
                    FrescoImageUtils.setImageUri(holder.sdvClassType, Integer.valueOf(R.drawable.ai_v468_item_less_record));
                    NoteBean videoBean = AiClassHelper.getVideoBean(courseBean.getExtra());
                    // A replay whose extra parses to a video bean with status 0 hides the play
                    // button; applyProgressVisibility uses the same test to choose a single ring.
                    if (videoBean != null && videoBean.getStatus() == 0) {
                        holder.rlPlay.setVisibility(View.GONE);
                    }

                }

            } else if (courseBean.getPlayType() == 2) {
                holder.tvClassType.setText("视频");
                FrescoImageUtils.setImageUri(holder.sdvClassType, Integer.valueOf(R.drawable.ai_v468_item_less_video));
            } else if (courseBean.getPlayType() == 3) {
                holder.tvClassType.setText("视频");
                FrescoImageUtils.setImageUri(holder.sdvClassType, Integer.valueOf(R.drawable.ai_v468_item_less_video));
            } else if (courseBean.getPlayType() == 4) {
                // Play type 4 has no play button, so its badge text is not set.
                holder.rlPlay.setVisibility(View.GONE);
            } else if (courseBean.getPlayType() == 5) {
                holder.tvClassType.setText("视频");
                holder.tvLessonTime.setVisibility(View.GONE);
                FrescoImageUtils.setImageUri(holder.sdvClassType, Integer.valueOf(R.drawable.ai_v468_item_less_video));
            } else if (courseBean.getPlayType() == 6) {
                holder.tvClassType.setText("视频");
                holder.tvLessonTime.setVisibility(View.GONE);
                FrescoImageUtils.setImageUri(holder.sdvClassType, Integer.valueOf(R.drawable.ai_v468_item_less_video));
            } else if (courseBean.getPlayType() == 7) {
                // 音频
                holder.tvClassType.setText("音频");
                holder.tvLessonTime.setVisibility(View.GONE);
                FrescoImageUtils.setImageUri(holder.sdvClassType, Integer.valueOf(R.drawable.ai_v534_item_less_audio));
            }

            // 设置课件
            if (courseBean.isHasPdf() || (courseBean.getHasBigClassData() != null && courseBean.getHasBigClassData())) {
                holder.rlCourseWare.setVisibility(View.VISIBLE);
            } else {
                holder.rlCourseWare.setVisibility(View.GONE);
            }

            // Only the PDF case updates the courseware icon.
            if (courseBean.isHasPdf()) {
                setPdf(holder, courseBean);
            }

        //设置作业状态
            setWorkState(holder, courseBean);

            //设置考试状态
            setCourseState(holder, courseBean);

            // 设置背诵
            if (courseBean.getRecite() == 1) {
                holder.rlRecite.setVisibility(View.VISIBLE);
            } else {
                holder.rlRecite.setVisibility(View.GONE);
            }

            // 判断 课件，作业，背诵 是否都不显示
            if (holder.rlCourseWare.getVisibility() == View.GONE && holder.rlWork.getVisibility() == View.GONE && holder.rlRecite.getVisibility() == View.GONE) {
                holder.llQBank.setVisibility(View.GONE);
            }
        }
        // Action codes in the events: 0 play, 1 courseware, 2 homework, 3 recite; receivers tell
        // taps apart by this third argument.
        BindingClickHelper.clicks(holder.rlWork, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                EventBusHelper.post(new CourseChapterItem(courseBean, chapterBean, 2, displayMode));
            }
        });
        BindingClickHelper.clicks(holder.rlCourseWare, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                EventBusHelper.post(new CourseChapterItem(courseBean, chapterBean, 1, displayMode));
            }
        });
        BindingClickHelper.clicks(holder.rlPlay, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                // Same checks as the content tap, but without the unlock shortcut.
                if (!courseBean.getCourseIsBuy()) {
                    SingleToastHelper.showCenterMessage("升级班型后才能观看");
                    return;
                }
                if(courseBean.getPlayType() == 1 && courseBean.getCourseStatus()==1){//直播未开始
                    SingleToastHelper.showCenterMessage("还没有开课哦");
                    return;
                }
                EventBusHelper.post(new CourseChapterItem(courseBean, chapterBean, 0, displayMode));
            }
        });
        BindingClickHelper.clicks(holder.rlRecite, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                EventBusHelper.post(new CourseChapterItem(courseBean, chapterBean, 3, displayMode));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A bought chapter adds one footer row; an unbought one adds a header and a footer.
        if (chapterBean == null || !ToolUtils.checkList(chapterBean.getCourseList())) {
            return 0;
        }
        if (chapterBean.isChapterIsBuy()) {
            return chapterBean.getCourseList().size() + 1;
        }
        return chapterBean.getCourseList().size() + 2;
    }


    /**
     * 设置可见状态并刷新数据，1秒后切换为状态2再刷新
     *
     * @param i 可见状态
     */
    public void setIsVisibleToUser(int i) {
        // Once state 2 is reached, later calls change nothing.
        if (visibleState == 2) return;
        visibleState = i;

        // Handler() attaches to the calling thread's Looper, so this must run on the main thread.
        // The list refreshes now with state i, for example 1 to animate rings, then again after
        // 1000 ms with state 2 so values are set directly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                visibleState = 2;
                notifyDataSetChanged();
            }
        }, 1000);

        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id follows a row slot, not a course.
        return position;
    }

    public void setTextDownMap(Map<Long, TextDownBean> textDownMap) {
        // Swaps the reference; a later setMap copies into this new map.
        this.textDownMap = textDownMap;
        notifyDataSetChanged();
    }

    public void setRecordMap(Map<Integer, VideoRecordingBean> recordMap) {
        // Copies into the held map instead of replacing it; putAll throws NullPointerException if
        // the argument is null.
        this.recordMap.clear();
        this.recordMap.putAll(recordMap);
        notifyDataSetChanged();
    }

    /**
     * 更新视频记录集合、课件下载集合和章节，可见状态为2时notifyDataSetChanged
     */
    public void setMap(Map<Integer, VideoRecordingBean> recordMap, Map<Long, TextDownBean> dataMap,
                       ChapterBean chapterBean) {
        // A null or empty map keeps the current contents, so one map can be updated without wiping
        // the other.
        if (recordMap != null && recordMap.size() > 0) {
            if (this.recordMap == null) {
                this.recordMap = new HashMap<>();
            }
            this.recordMap.clear();
            this.recordMap.putAll(recordMap);
        }
        if (dataMap != null && dataMap.size() > 0) {
            if (this.textDownMap == null) {
                this.textDownMap = new HashMap<>();
            }
            this.textDownMap.clear();
            this.textDownMap.putAll(dataMap);
        }
        // The chapter is replaced in all cases, even with null, which makes getItemCount return 0.
        this.chapterBean = chapterBean;
        // Before state 2 nothing is refreshed here; the new data appears on the next refresh, such
        // as the one setIsVisibleToUser schedules.
        if (visibleState == 2){
            notifyDataSetChanged();
        }
    }

    /**
     * 查看pdf状态
     */
    private void setPdf(ViewHolder holder, CourseBean courseBean) {
        // 设置PDF
        holder.sdvCourseWare.setImageResource(R.drawable.ai_v468_item_lesson_arror);
        // The key is a Long built from the course id, to match the map's key type.
        TextDownBean textData = textDownMap.get(new Long(courseBean.getCourseId()));
        if (textData != null) {
            // Any entry whose downState is not 1 shows the downloading GIF; a missing entry keeps
            // the arrow set above.
            if (textData.getDownState() != 1) {// 下载
                FrescoImageUtils.setGifDrawable(holder.sdvCourseWare, R.drawable.ai_v468_item_kejian_downing);
            }
        }
    }


    private void setWorkState(ViewHolder holder, CourseBean courseBean) {
        // Courses with a nonzero base schedule id and aiStatus 1 show homework only with exam
        // points above 0 and a nonzero homework status. Other courses need a non-empty test paper
        // id and a nonzero status. Example: aiStatus 1, 3 points, status 0 gives hidden.
        if (courseBean.getBaseClassScheduleCourseId()!=0&&courseBean.getAiStatus()==1) {
            if (courseBean.getExamPointsNum()>0&&courseBean.getHomeworkStatus()!=0) {
                holder.rlWork.setVisibility(View.VISIBLE);
            }else {
                holder.rlWork.setVisibility(View.GONE);
            }

        } else
            if (ToolUtils.checkString(courseBean.getTestPaperId())
                && courseBean.getHomeworkStatus() != 0) {// 作业试卷id不为空，且作业状态不为0
            holder.rlWork.setVisibility(View.VISIBLE);
        } else {
            holder.rlWork.setVisibility(View.GONE);
        }
    }


    private void setCourseState(ViewHolder holder, CourseBean courseBean) {
        // Play types 5 and 6 have no progress ring, so the method returns before parsing.
        if (courseBean.getPlayType() == 5 || courseBean.getPlayType() == 6) {
            holder.rlWave.setVisibility(View.GONE);
            return;
        }
        holder.rlWave.setVisibility(View.VISIBLE);
        // -1 marks a value that was missing or could not be parsed.
        double watchProgress = -1;
        try {
            if (ToolUtils.checkString(courseBean.getWatchProgress())) {
                watchProgress = Double.parseDouble(courseBean.getWatchProgress());
            }
        } catch (Exception e) {
            // An unparseable value is only logged; watchProgress stays -1, and the next step turns
            // that into 0 for a started course.
            Log.e("duan", "课程观看进度转换异常" + "-" + courseBean.getChapterName() + "-" + courseBean.getCourseName() + "-" + courseBean.getWatchProgress());
        }

        // Example: status 2 with "37.5" shows 37.5; status 2 with an empty value shows 0; status 1
        // passes -1 whatever the value.
        if (!(courseBean.getCourseStatus()==1)) {// 不是未开课的
            if (watchProgress != -1) {
                setWatchProgress(watchProgress, courseBean, holder);
            } else {
                setWatchProgress(0, courseBean, holder);
            }
        } else if(courseBean.getCourseStatus()==1){
            setWatchProgress(-1, courseBean, holder);
        }
    }

    /**
     * 设置章节并刷新
     */
    public void setChapterBean(ChapterBean chapterBean) {
        this.chapterBean = chapterBean;
        notifyDataSetChanged();
    }

    /**
     * Told by notifyGuide whether a guide should be shown for the first course.
     */
    public interface GuideListener {
        void isShowGuide(boolean isShow);
    }

    /**
     * Holds the course-row views. Footer rows also use the one-argument constructor, but their
     * binding stops at the footer check.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvLessonName;//课程名字
        TextView tvClassType;
        SimpleDraweeView sdvClassType;
        SimpleDraweeView sdvCourseWare;
        TextView tvLessonTime;//课程日期
        RelativeLayout rlCourseWare;
        RelativeLayout rlWork;
        RelativeLayout rlRecite;
        RelativeLayout rlPlay;
        LinearLayout llQBank;
        RelativeLayout rlContentLayout;
        AiReportCircularProgressView studyProgress1;//左侧百分比
        AiReportCircularProgressView studyProgress2;//右侧百分比
        TextView tvProgress;
        TextView tvProgress2;//百
        FrameLayout rlWave;
        private RelativeLayout rlBuy;
        View viewSaleLock;


        public ViewHolder(View convertView) {
            super(convertView);
            tvLessonName = convertView.findViewById(R.id.tv_lesson_name);
            tvClassType = convertView.findViewById(R.id.tv_class_type);
            sdvClassType = convertView.findViewById(R.id.sdv_class_type);
            sdvCourseWare = convertView.findViewById(R.id.sdv_course_ware);
            tvLessonTime = convertView.findViewById(R.id.tv_lesson_time);
            rlCourseWare = convertView.findViewById(R.id.rl_course_ware);
            rlWork = convertView.findViewById(R.id.rl_work);
            rlRecite = convertView.findViewById(R.id.rl_recite);
            rlPlay = convertView.findViewById(R.id.rl_play);
            llQBank = convertView.findViewById(R.id.ll_q_bank);
            rlContentLayout = convertView.findViewById(R.id.rl_content_layout);
            studyProgress1 = convertView.findViewById(R.id.ai_main_study_progress1);
            studyProgress2 = convertView.findViewById(R.id.ai_main_study_progress2);
            tvProgress = convertView.findViewById(R.id.tv_progress);
            tvProgress2 = convertView.findViewById(R.id.tv_progress2);
            rlWave = convertView.findViewById(R.id.rl_wave);
            viewSaleLock = convertView.findViewById(R.id.view_sale_lock);

        }

        /**
         * The int argument only selects this overload for the header row.
         */
        public ViewHolder(View itemView, int isHead) {
            super(itemView);
            rlBuy = itemView.findViewById(R.id.rl_buy);
        }
    }


    GuideListener guideListener;
    public CourseBean getCourseBean(int position) {
            // For a bought chapter the count minus the footer equals the list size, so the
            // position is the index. Otherwise the header shifts rows by one: unbought position 3
            // gives index 2.
            if (getItemCount() - 1 == chapterBean.getCourseList().size()) {
                CourseBean courseBean = chapterBean.getCourseList().get(position);
                notifyGuide(position, courseBean);
                return courseBean;
            }
        CourseBean courseBean = chapterBean.getCourseList().get(position - 1);
        notifyGuide(position - 1, courseBean);
        return courseBean;
    }



    void notifyGuide(int position, CourseBean courseBean) {
        // Fires only for index 0, on every bind of that course: false for play types 5 and 6,
        // which have no ring, true for all others.
        if (guideListener != null && position == 0) {
            if((courseBean.getPlayType()==5 || courseBean.getPlayType()==6)){
                guideListener.isShowGuide(false);
            }else {
                guideListener.isShowGuide(true);
            }
        }
    }

    public void setWhetnerListener(GuideListener guideListener) {
        this.guideListener = guideListener;
    }

    /**
     * Computes a percentage from the stored record as round(maxProgress*100/videoLength), capped
     * at 100. For example 90 of 120 gives 75, and 130 of 120 gives 108, capped to 100. A missing
     * record or zero length leaves 0.
     */
    private void getOldRecordStr(CourseBean courseBean, ViewHolder holder) {
        int progress = 0;
        if (recordMap != null && recordMap.containsKey(new Integer(courseBean.getCourseId())) &&
                recordMap.get(new Integer(courseBean.getCourseId())) != null &&
                recordMap.get(new Integer(courseBean.getCourseId())).getVideoLength() > 0) {
            VideoRecordingBean recordingBean = recordMap.get(new Integer(courseBean.getCourseId()));
            //进行取整
            int progressOld1 = Math.round((float) (recordingBean.getMaxProgress() * 100) / recordingBean.getVideoLength());
            if (progressOld1 > 100) progressOld1 = 100;
            progress = progressOld1;
        }

        //直播未开始 不显示观看进度
        if((courseBean.getPlayType()==1 && courseBean.getCourseStatus()==1)){
            setWatchProgress(-1, courseBean, holder);
        }else{
            setWatchProgress(progress, courseBean, holder);
        }

    }

    /**
     * 设置观看进度圆环-共用方法抽取
     */
    private void setWatchProgress(double progress, CourseBean courseBean, ViewHolder holder) {
        // Applies the active colours and background first; the -1 branch below overrides them with
        // gray.
        holder.tvProgress.setTextColor(ToolUtils.getColor(R.color.cl_604830));
        holder.tvProgress2.setTextColor(ToolUtils.getColor(R.color.cl_604830));
         holder.rlWave.setBackgroundResource(R.drawable.ai_schedule_circle_progress_yellow);
        // Also sets the right ring's visibility; the -1 branch below hides it whatever this
        // returns.
        boolean isRight=    applyProgressVisibility(courseBean, holder.studyProgress2);
        holder.studyProgress1.setBackColor(R.color.cl_f2EDD7);
        holder.studyProgress2.setBackColor(R.color.cl_f1E2B7);
        // -1 comes from setCourseState or getOldRecordStr for a course that has not started.
        if (progress == -1) {
            holder.tvProgress.setText("未开始");
            holder.tvProgress2.setText("");
            holder.tvProgress.setTextColor(ToolUtils.getColor(R.color.cl_999999));
            holder.tvProgress2.setTextColor(ToolUtils.getColor(R.color.cl_999999));
            holder.studyProgress1.setBackColor(R.color.cl_f8f8f8);
            holder.studyProgress2.setBackColor(R.color.cl_f8f8f8);
            holder.studyProgress2.setVisibility(View.GONE);
            setCircleProgress("0", holder.studyProgress1);
            setCircleProgress("0", holder.studyProgress2);
            holder.rlWave.setBackgroundResource(R.drawable.ai_schedule_round_progress_gray);
        } else if (progress == 100) {
            holder.tvProgress.setText("100");
            holder.tvProgress2.setText("%");
            // With a single ring the ring shows the whole progress; with two rings each ring takes
            // the bean's left or right percentage instead.
            if (isRight)
                setCircleProgress("" + (int) progress, holder.studyProgress1);
            else {
                setCircleProgress(courseBean.getlWatchPercentage(), holder.studyProgress1);
                setCircleProgress(courseBean.getrWatchPercentage(), holder.studyProgress2);
            }
        } else if (progress == 0) {
            holder.tvProgress.setText("0");
            holder.tvProgress2.setText("%");
            setCircleProgress("0", holder.studyProgress1);
            setCircleProgress("0", holder.studyProgress2);
        } else {
            // Whole values print without decimals: 42.0 gives "42" and 42.5 gives "42.5", while a
            // single ring gets (int)progress, 42.
            if ((int)progress ==progress)
                holder.tvProgress.setText(""+(int)progress);
            else holder.tvProgress.setText("" + progress);
            holder.tvProgress2.setText("%");
            if (isRight)
                setCircleProgress("" + (int) progress, holder.studyProgress1);
            else {
                setCircleProgress(courseBean.getlWatchPercentage(), holder.studyProgress1);
                setCircleProgress(courseBean.getrWatchPercentage(), holder.studyProgress2);
            }
        }
    }


    /**
     * 设置进度条进度view展示
     */
    void setCircleProgress(String progress, final AiReportCircularProgressView view) {
        // Null becomes "0"; any other value must be a plain integer string, or parseInt throws
        // NumberFormatException, for example on "42.5".
        progress = progress == null ? "0" : progress;
        final int progressResult = Integer.parseInt(progress);
        // A state outside 0 to 2 leaves the view unchanged; states 1 and 2 clamp negative values
        // to 0.
        switch (visibleState) {
            case 0:
                view.setProgress(0);
                break;
            case 1:
                view.setProgress(progressResult <= 0 ? 0 : progressResult, 500);
                break;
            case 2:
                view.setProgress(progressResult <= 0 ? 0 : progressResult);
                break;
        }
    }

    /**
     * 根据播放类型设置右侧进度圆环的显示，返回是否只用单个圆环显示进度
     */
    boolean applyProgressVisibility(CourseBean courseBean, AiReportCircularProgressView view) {
        // Play type 1 uses a single ring only when extra parses to a video bean with status 0, and
        // otherwise shows both rings. Types 2, 3, 7 and every other type hide the right ring and
        // report a single ring.
        switch (courseBean.getPlayType()) {
            case 1:
                if (courseBean.getExtra()!=null &&AiClassHelper.getVideoBean(courseBean.getExtra()) != null &&
                        AiClassHelper.getVideoBean(courseBean.getExtra()).getStatus() == 0) {
                    if (view != null)
                        view.setVisibility(View.GONE);
                    return true;
                } else {
                    if (view != null)
                        view.setVisibility(View.VISIBLE);
                    return false;
                }
            case 7:
            case 2:
            case 3:
                if (view != null)
                    view.setVisibility(View.GONE);
                return true;
            // Other types return single-ring and hide the right ring.
            default:
                if (view != null)
                    view.setVisibility(View.GONE);
                return true;
        }
    }
}
