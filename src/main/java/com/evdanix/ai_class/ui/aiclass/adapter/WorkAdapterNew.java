/*
 * Backs a RecyclerView that shows the homework state of each course in one chapter, with a buy row
 * first when the chapter is not bought and a footer row last. Row count, view type and course
 * lookup all derive from the same chapterBean and its isChapterIsBuy flag, so getCourseBean shifts
 * the position by one when the buy row is present. Binding a course row resets its lock, time and
 * progress widgets, then setWorkAccuracy picks a display state that setWatchProgress or
 * setFinishWorkState draws. Taps post CourseChapterItem events or fetch report data and open a
 * WorkReportDialog. Progress values are applied only after firstVisible has been called.
 */
package com.evdanix.ai_class.ui.aiclass.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.dialog.WorkReportDialog;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.ui.aiclass.other.CourseChapterItem;
import com.evdanix.ai_class.view.AiReportCircularProgressView;
import com.evdanix.qbank_transfer.QbankCallback;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.qbank_transfer.bean.AiInfoEntity;
import com.evdanix.qbank_transfer.bean.ReportPopEntity;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.ToolUtils;

import java.util.ArrayList;

/**
 * 描述 作业适配器
 */
public class WorkAdapterNew extends RecyclerView.Adapter<WorkAdapterNew.LessonViewHolder> {

    /**
     * Replaced through setMap or setChapterBean, both of which rebind every row; when it is null
     * the list has no rows.
     */
    private ChapterBean chapterBean;
    /**
     * Passed unchanged into every CourseChapterItem event posted from this adapter.
     */
    private int chapterType;
    /**
     * Captured from the parent in onCreateViewHolder and later cast to AppCompatActivity in the
     * report callbacks, so the list must sit in such an activity or the cast throws.
     */
    Context context;
    /**
     * Shown as a centred toast when either report request fails.
     */
    String errorMessage = "获取数据异常，请稍后再试";

    /**
     * One holder class serves all three row layouts. The one-argument constructor looks up the
     * course-row widgets, and the two-argument one looks up only buyLayout.
     */
    class LessonViewHolder extends RecyclerView.ViewHolder {
        TextView lessonName;// 名称
        TextView typeTag;// 类型
        TextView timeText;// 时间
        RelativeLayout playLayout;// 回放
        RelativeLayout contentLayout;// 内容
        View lockView;
        AiReportCircularProgressView progressView;// 进度
        TextView progressText;// 百分比
        TextView examPointText;// 考点
        FrameLayout waveLayout;// 波浪
        private RelativeLayout buyLayout;//购买


        public LessonViewHolder(View view) {
            super(view);
            lessonName = (TextView) view.findViewById(R.id.tv_lesson_name);
            typeTag = view.findViewById(R.id.tv_class_type);// 类型
            lockView = view.findViewById(R.id.view_sale_lock);
            timeText = (TextView) view.findViewById(R.id.tv_lesson_time);
            playLayout = (RelativeLayout) view.findViewById(R.id.rl_play);
            contentLayout = view.findViewById(R.id.rl_content_layout);
            progressView = view.findViewById(R.id.ai_report_progress);// 数值
            progressText = view.findViewById(R.id.tv_progress);// 数值
            examPointText = view.findViewById(R.id.tv_exam_point);// 考点
            waveLayout = view.findViewById(R.id.rl_wave);// 波纹
        }

        /**
         * The int is never read; it only selects this overload for the buy row.
         */
        public LessonViewHolder(View view, int i) {
            super(view);
            buyLayout = (RelativeLayout) view.findViewById(R.id.rl_buy);
        }
    }

    public WorkAdapterNew(ChapterBean chapterBean, int type) {
        this.chapterBean = chapterBean;
        chapterType = type;
    }

    @Override
    public WorkAdapterNew.LessonViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        context = viewGroup.getContext();
        View view;
        // These codes match getItemViewType: 1 is the footer, 2 is the buy row, and anything else
        // is a course row.
        if (viewType == 1) {// 底部占位高
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ai_item_lesson_footer_layout, viewGroup, false);
            return new LessonViewHolder(view);
        } else if (viewType == 2) {// 未购买章节的头部购买行
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ai_item_lesson_header_layout, viewGroup, false);
            return new LessonViewHolder(view, 0);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ai_item_lesson_layout_work2, viewGroup, false);
            return new LessonViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (chapterBean != null) {
            // An unbought chapter has the buy row at 0. The footer is the last row, right after the
            // last course: with 3 courses, position 3 when bought and 4 when not.
            if (ToolUtils.checkList(chapterBean.getCourseList()) && !chapterBean.isChapterIsBuy() && position == 0) {
                return 2;
            }
            if (ToolUtils.checkList(chapterBean.getCourseList()) && position == getItemCount() - 1) {
                return 1;
            }
        }
        // 0 is also returned for every position when chapterBean is null or has no courses, but
        // getItemCount then reports 0 rows.
        return 0;
    }

    @Override
    public void onBindViewHolder(LessonViewHolder holder, int position) {
        // The footer is checked first, so it returns without binding even before the null check
        // below.
        if (getItemViewType(position) == 1) {
            return;
        }
        if (chapterBean == null) {
            return;
        }
        // The buy row only wires its button, which posts the chapter with action code 4 and no
        // course.
        if (getItemViewType(position) == 2) {
            BindingClickHelper.noFastClicks(holder.buyLayout, new BaseListeners.ClickCallback() {
                @Override
                public void onClick(View view) {
                    EventBusHelper.post(new CourseChapterItem(chapterBean, 4,chapterType));
                }
            });
            return;
        }
        // Maps the adapter position to an index in the course list, skipping the buy row when it
        // is present.
        CourseBean course = getCourseBean(position);
        // The lock overlay shows only when the unlock value is exactly "1"; an empty or any other
        // value hides it.
        if (ToolUtils.checkString(course.getCourseUnlock()) && "1".equals(course.getCourseUnlock())) {
            holder.lockView.setVisibility(View.VISIBLE);
        } else {
            holder.lockView.setVisibility(View.GONE);
        }
        holder.lessonName.setText(course.getCourseName());
        if (ToolUtils.checkString(course.getCourseDate())) {
            holder.timeText.setVisibility(View.VISIBLE);
            // The date is parsed as yyyy-MM-dd, reformatted by DateUtils, then joined with the
            // start and end times using "·" and "-".
            holder.timeText.setText(DateUtils.getDateStrAI(DateUtils.date2Long(course.getCourseDate(), "yyyy-MM-dd")) + "·" + course.getCourseStartTime() + "-" + course.getCourseEndTime());
        } else {
            // INVISIBLE rather than GONE keeps the text's space, so rows with and without a date
            // stay the same height.
            holder.timeText.setVisibility(View.INVISIBLE);
        }
        // These defaults undo whatever a reused holder showed for an earlier course;
        // setWorkAccuracy then overrides them for this course.
        setProgress(holder.progressView, 0);
        holder.playLayout.setBackgroundResource(R.drawable.ai_shape_radius_19_ai_class_list);
        holder.typeTag.setTextColor(ToolUtils.getColor(R.color.cl_604830));
        holder.examPointText.setVisibility(View.GONE);
        setWorkAccuracy(holder, course);
        // An aiStatus of 1 requests the homework report list by course and paper id. Any other
        // value requests pop data with the chapter type, the constant 2, the course id and the raw
        // accuracy string. Both paths show the same dialog with their own payload.
        BindingClickHelper.clicks(holder.waveLayout, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                if (course.getAiStatus() == 1) {
                    QbankTransferHelper.INSTANCE.getHomeworkReport(context, course.getCourseId(), course.getDoTestPaperId(), null, new QbankCallback<ArrayList<AiInfoEntity>>() {
                        @Override
                        public void onSuccess(ArrayList<AiInfoEntity> data) {
                            // The callback runs later, so the context cast here depends on the
                            // holder having been created inside an AppCompatActivity.
                            FragmentManager supportFragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                            WorkReportDialog.Companion.getInstance().showDialog(course.getCourseName(), data, course.getAiStatus(), supportFragmentManager, "");
                        }

                        @Override
                        public void onError() {
                            SingleToastHelper.showCenterMessage(errorMessage);
                        }
                    });
                } else {
                    QbankTransferHelper.INSTANCE.getPopData(context, chapterBean.getChapterType(), 2, course.getCourseId(), course.getAccuracy(), new QbankCallback<ReportPopEntity>() {
                        @Override
                        public void onSuccess(ReportPopEntity data) {
                            FragmentManager supportFragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                            WorkReportDialog.Companion.getInstance().showDialog(course.getCourseName(), data, course.getAiStatus(), supportFragmentManager, "");
                        }

                        @Override
                        public void onError() {
                            SingleToastHelper.showCenterMessage(errorMessage);
                        }
                    });
                }
            }
        });
        // The play button and the content area below post the same event with action code 2, so
        // both open the course the same way.
        BindingClickHelper.clicks(holder.playLayout, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                EventBusHelper.post(new CourseChapterItem(course, chapterBean, 2,chapterType));
            }
        });
        BindingClickHelper.clicks(holder.contentLayout, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                EventBusHelper.post(new CourseChapterItem(course, chapterBean, 2,chapterType));
            }
        });
    }

    @Override
    public int getItemCount() {
        if (chapterBean != null) {
            if (ToolUtils.checkList(chapterBean.getCourseList())) {
                //判断一下这个课程没有购买
                if (chapterBean.isChapterIsBuy()) {
                    // A bought chapter adds one extra row for the footer; an unbought chapter also
                    // adds the buy row. With 5 courses that gives 6 or 7 rows.
                    return chapterBean.getCourseList().size() + 1;
                } else {
                    return chapterBean.getCourseList().size() + 2;
                }
            }
            // A chapter with an empty course list gets no buy row and no footer either.
            return 0;
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes whenever rows before it are added or removed.
        return position;
    }

    boolean isFirstVisible = false;

    /**
     * Turns on progress updates and rebinds every row so the progress rings are drawn with their
     * values.
     */
    public void firstVisible() {
        isFirstVisible = true;
        WorkAdapterNew.this.notifyDataSetChanged();
    }

    /**
     * Identical to setChapterBean: swaps the chapter and redraws the whole list.
     */
    public void setMap(ChapterBean currentChapterBean) {
        this.chapterBean = currentChapterBean;
        WorkAdapterNew.this.notifyDataSetChanged();
    }

    /*
    设置作业的正确率及状态
     */
    private void setWorkAccuracy(LessonViewHolder holder, CourseBean bean) {
        // A homeworkStatus of 0 is drawn as the not-uploaded state, which also hides the play
        // button.
        if (bean.getHomeworkStatus() == 0) {
            //课程组件没有作业
            setWatchProgress(-2, 0, holder);
        } else {
            // -1 marks an accuracy that is absent or could not be parsed, and the branches below
            // fall back to 0 for it.
            int accuracy = -1;
            int paperStatus;
            // A parse failure in either field sets paperStatus to 0 and keeps any accuracy already
            // parsed. For example, accuracy "85" with paper status "abc" yields 85 and 0, and 0 is
            // drawn as "continue".
            try {
                if (ToolUtils.checkString(bean.getAccuracy())) {
                    accuracy = Integer.parseInt(bean.getAccuracy());
                }
                paperStatus = Integer.parseInt(bean.getDoTestPaperStatus());
            } catch (Exception e) {
                paperStatus = 0;
                Log.e("duan", "作业正确率转换异常-" + bean.getChapterName() + "-" + bean.getCourseName() + "-" + bean.getAccuracy());
            }
            // On the AI path a positive exam-point count is required. Then a paper id with
            // homeworkStatus 3 shows the finished state, a paper id with any other status shows
            // continue, and no paper id shows not started.
            if (bean.getAiStatus() == 1) {
                if (bean.getExamPointsNum() > 0) {
                    holder.examPointText.setVisibility(View.VISIBLE);
                    holder.examPointText.setText(bean.getExamPointsNum() + "考点");// 考点
                    if (ToolUtils.checkString(bean.getDoTestPaperId())) {// 作业ID不为空
                        if (bean.getHomeworkStatus() == 3) {
                            if (accuracy != -1) {
                                setFinishWorkState(accuracy, holder);
                            } else {
                                setFinishWorkState(0, holder);
                            }
                        } else {
                            setWatchProgress(2, 0, holder);// 继续作业
                        }
                    } else {// 作业ID为空，未做题
                        setWatchProgress(-1, 0, holder);
                    }
                } else {
                    setWatchProgress(-2, 0, holder);
                }
            } else {
                // On the non-AI path the paper status chooses the state. For example, status 100
                // with accuracy "73" draws the finished ring at 73%.
                if (ToolUtils.checkString(bean.getTestPaperId())) {
                    // 非AI作业按试卷状态显示
                    if (accuracy != -1) {
                        setWatchProgress(paperStatus, accuracy, holder);
                    } else {
                        setWatchProgress(paperStatus, 0, holder);
                    }
                } else {
                    // 无作业
                    setWatchProgress(-2, 0, holder);
                }
            }
        }
    }

    public void setChapterBean(ChapterBean currentChapterBean) {
        this.chapterBean = currentChapterBean;
        WorkAdapterNew.this.notifyDataSetChanged();
    }

    /**
     * It expects a non-null chapter with courses. When the count is the course count plus one, the
     * chapter is bought and positions map directly. Otherwise 1 is subtracted, so with 3 unbought
     * courses the count is 5, and position 1 gives course 0.
     */
    public CourseBean getCourseBean(int position) {
        if (getItemCount() - 1 == chapterBean.getCourseList().size()) {// 尾部
            return chapterBean.getCourseList().get(position);
        } else {// 中间及头部
            return chapterBean.getCourseList().get(position - 1);
        }
    }

    /**
     * States: 100 is finished, 2 or 0 is in progress, -2 is not uploaded and hides the play
     * button, and any other value is not started. The play button is made visible first so that a
     * reused row hidden earlier reappears.
     */
    private void setWatchProgress(int state, double correctRate, LessonViewHolder holder) {
        holder.playLayout.setVisibility(View.VISIBLE);
        if (state == 100) {// 答题完成 (papperstatus)
            holder.progressView.setBackColor(R.color.cl_f3ecd4);
            holder.progressView.setProgColor(R.color.cl_cb982a);
            setFinishWorkState(correctRate, holder);
        } else if (state == 2 || state == 0) {// 正在答题
            holder.typeTag.setText("继续作业");
            holder.progressText.setTextColor(0xFF604830);
            holder.progressText.setText("继续");
            holder.progressView.setBackColor(R.color.cl_f3ecd4);
            setProgress(holder.progressView, 0);
            holder.waveLayout.setBackgroundResource(R.drawable.ai_schedule_circle_progress_yellow);
        } else {// 其他状态都是未做题(papperstatus状态)
            if (state == -2) {// 未上传
                holder.progressText.setText("未上传");
                holder.typeTag.setText("未上传");
                holder.playLayout.setVisibility(View.GONE);
            } else {// 未答题
                holder.progressText.setText("未做题");
                holder.typeTag.setText("开始作业");
            }
            holder.progressView.setBackColor(R.color.cl_f8f8f8);
            holder.progressText.setTextColor(0xFF999999);
            setProgress(holder.progressView, 0);
            holder.waveLayout.setBackgroundResource(R.drawable.ai_schedule_round_progress_gray);
        }
    }

    /*
    作业完成状态
     */
    private void setFinishWorkState(double correctRate, LessonViewHolder holder) {
        // The colours, label, text and wave background are all set here so that this state fully
        // overrides the defaults applied during binding.
        holder.progressView.setBackColor(R.color.cl_f3ecd4);
        holder.progressView.setProgColor(R.color.cl_cb982a);
        holder.typeTag.setText("作业解析");
        holder.progressText.setTextColor(0xFF604830);
        holder.progressText.setText("正确率\n" + mathAccuracy(correctRate) + "%");
        // The ring takes the rate truncated to an int while the label uses mathAccuracy, so 98.7
        // gives a ring at 98 and the text "99%".
        setProgress(holder.progressView, (int) correctRate);
        holder.waveLayout.setBackgroundResource(R.drawable.ai_schedule_circle_progress_yellow);
    }

    /**
     * Before firstVisible has been called this does nothing, so the view keeps whatever progress
     * it already had. Afterwards the value is set with 500 as the second argument.
     */
    private void setProgress(AiReportCircularProgressView progressView, int prog) {
        if (isFirstVisible) {
            progressView.setProgress(prog, 500);
        }
    }

    /**
     * 正确率判断
     */
    private String mathAccuracy(double correctRate) {
        // Small non-zero rates show as 1 and rates just under 100 show as 99, so only 100 or more
        // prints "100": 0.4 gives "1", 1.5 gives "2", 98.4 gives "98" and 99.9 gives "99". NaN
        // fails every comparison and returns the empty string.
        String rate = "";
        if (correctRate <= 0) {
            rate = "0";
        } else if (correctRate > 0 && correctRate < 1.5) {
            rate = "1";
        } else if (correctRate >= 1.5 && correctRate < 98.5) {
            rate = Math.round(correctRate) + "";
        } else if (correctRate >= 98.5 && correctRate < 100) {
            rate = "99";
        } else if (correctRate >= 100) {
            rate = "100";
        }
        return rate;
    }

}
