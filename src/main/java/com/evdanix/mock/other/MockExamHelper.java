/*
 * Binds one mock-exam entry to a row of views. The constructor looks up the views once, and
 * setMockExamData fills them from a ClassMockExamsBean: first the rounded score, drawn as digit
 * images, then the exam half through setMockView, then the live half through setLivingView with
 * its courseware icon. Every button goes through isShare, which either runs the action at once or,
 * after an async server check, opens a share dialog instead. Server time from ServerTimeHelper
 * drives every time comparison. Views are read from the helper passed in, while mockType,
 * clickListener and context come from the instance the methods are called on.
 */
package com.evdanix.mock.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.mock.dialog.MockShareDialog;
import com.evdanix.mock.entity.ClassMockExamRecordBean;
import com.evdanix.mock.entity.ClassMockExamsBean;
import com.evdanix.mock.entity.OpenMockExamBean;
import com.evdanix.mock.utils.ExamNavigator;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.FrescoImageUtils;
import com.evdanix.tool_core.helper.ServerTimeHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.helper.UmengEvents;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix_mock.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

import unnamed.MockExamManager;
import unnamed.MockExamRepository;

public class MockExamHelper {
   /**
    * Used only by isShare, to host the share dialog through its support fragment manager.
    */
   public FragmentActivity context;
    public View middle_line,view_middle_driving;//中间横线
    public RelativeLayout rl_living_layout;//直播
    public LinearLayout ll_exam_state;//考试状态
    public LinearLayout ll_living_state;//直播状态
    public TextView tv_exam_time;//考试时间
    public TextView tv_living_time;//直播时间
    public TextView tv_exam_state;//考试状态
    public TextView tv_living_state;//直播状态
    public ImageView iv_exam_state;//考试状态图表
    public SimpleDraweeView iv_living_state;//直播状态图表
    public SimpleDraweeView iv_course_textbook;
    public TextView tv_exam;
    public TextView tv_living;
    public ImageView iv_living_red_envelope;//直播红包状态
    public LinearLayout ll_course_textbook;//课程讲义
    public RelativeLayout rl_exam_layout;
    public LinearLayout ll_score;//分数
    public TextView tv_exam_name;//考试名称
    public ImageView iv_hundred;//分数百位
    public ImageView iv_ten;//分数十位
    public ImageView iv_one;//分数个位
    public ImageView iv_spot;//分数小数点
    public ImageView iv_decimal;//分数十分位
    /**
     * A value of -1 makes isShare skip the server check. Only 0 or 1 turn on the disabled-paper
     * check before an exam, while any value from 0 up turns it on before a report. The value plus
     * 2 is passed to the share dialog.
     */
    public int mockType=-1;
    public View view_top_line;
    /**
     * Only the red-envelope click reaches this callback; when it is null, that click does nothing.
     */
    public BaseListeners.ClickCallback clickListener;

    /**
     * Looks up every view in the given row, so the row's layout must contain all these ids as
     * views of the cast types.
     */
    public MockExamHelper(FragmentActivity context, View view, int mockType, BaseListeners.ClickCallback clickListener){
        this.context=context;
        this.mockType=mockType;
        this.clickListener=clickListener;
        middle_line =view.findViewById(R.id.middle_line);
        rl_living_layout =(RelativeLayout)view.findViewById(R.id.rl_living_layout);
        rl_exam_layout =(RelativeLayout)view.findViewById(R.id.rl_exam_layout);
        ll_exam_state = (LinearLayout) view.findViewById(R.id.ll_exam_state);
        ll_living_state = (LinearLayout) view.findViewById(R.id.ll_living_state);
        tv_exam_time = ((TextView) view.findViewById(R.id.tv_exam_time));
        tv_living_time = (TextView) view.findViewById(R.id.tv_living_time);
        tv_exam_state = ((TextView)view. findViewById(R.id.tv_exam_state));
        tv_living_state = ((TextView)view. findViewById(R.id.tv_living_state));
        iv_exam_state = ((ImageView) view.findViewById(R.id.iv_exam_state));
        iv_living_state = ((SimpleDraweeView)view. findViewById(R.id.iv_living_state));
        tv_exam = ((TextView)view. findViewById(R.id.tv_exam));
        tv_living = ((TextView)view. findViewById(R.id.tv_living));
        iv_living_red_envelope = ((ImageView) view.findViewById(R.id.iv_living_red_envelope));
        ll_score = ((LinearLayout) view.findViewById(R.id.ll_score));
        tv_exam_name = ((TextView) view.findViewById(R.id.tv_exam_name));
        iv_hundred = ((ImageView)view. findViewById(R.id.iv_hundred));
        iv_ten = ((ImageView)view. findViewById(R.id.iv_ten));
        iv_one = ((ImageView)view. findViewById(R.id.iv_one));
        iv_spot = (ImageView) view.findViewById(R.id.iv_spot);
        iv_decimal = ((ImageView) view.findViewById(R.id.iv_decimal));
        view_middle_driving =view.findViewById(R.id.view_middle_driving);
        view_top_line =view.findViewById(R.id.view_top_line);
        ll_course_textbook = ((LinearLayout) view.findViewById(R.id.ll_course_textbook));
        iv_course_textbook = ((SimpleDraweeView) view.findViewById(R.id.iv_course_textbook));
        // Starts with this courseware icon; setMockCWareState later swaps it according to the
        // download state.
        iv_course_textbook.setImageResource(R.drawable.mock_v3_0_schedule_courseware);
    }
    /**
     * Binds one entry into mockExamHelper's views. isFirst hides the top divider for the first
     * row, and dlState, which may be null, maps exam ids to courseware downloads. type is carried
     * into the courseware click event, and isOpenMock and skuId go to the live and replay calls.
     * view_top_line, ll_score and both section layouts are set in both branches, so binding the
     * same helper again updates them.
     */
    public void setMockExamData(MockExamHelper mockExamHelper, final ClassMockExamsBean mockExamBean, boolean isFirst, Map<Long, TextDownBean> dlState, final int type, final boolean isOpenMock, final int skuId){

        if(isFirst){
            mockExamHelper.view_top_line.setVisibility(View.GONE);
        }else{
            mockExamHelper.view_top_line.setVisibility(View.VISIBLE);
        }
        // Read once here, so the score check below compares against the bind-time value, while
        // setMockView reads the clock again.
        final long nowTime = ServerTimeHelper.currentTimeMillis();

        // A name that fails ToolUtils.checkString falls back to the generic title.
        if (ToolUtils.checkString(mockExamBean.getName())) {
            mockExamHelper.tv_exam_name.setText(mockExamBean.getName());
        } else {
            mockExamHelper.tv_exam_name.setText("模拟考试");
        }
        //上半部分分数
        //考试完成且考试时间已结束（考试正常结束）
        if (mockExamBean.getClassMockExamRecordBean() != null
                && mockExamBean.getClassMockExamRecordBean().getPaperStatus() == 3
                && mockExamBean.getClassMockExamRecordBean().getWriteStatus() == 100
                && nowTime >= mockExamBean.getExamEndTime()) {
            // Reached only for a record with paperStatus 3 and writeStatus 100 once server time
            // has passed examEndTime. Any other case hides the score row and shows
            // view_middle_driving instead.
            ClassMockExamRecordBean classMockExamRecordBean = mockExamBean.getClassMockExamRecordBean();

            mockExamHelper.ll_score.setVisibility(View.VISIBLE);
            mockExamHelper.view_middle_driving.setVisibility(View.GONE);

            //四舍五入
            // Keeps one decimal place, e.g. 87.46 gives "87.5". The whole part below comes from the
            // same rounded value.
            BigDecimal roundedScore = new BigDecimal(classMockExamRecordBean.getScore()).setScale(1, RoundingMode.HALF_EVEN);
            // toPlainString never uses exponent notation, so the last character is always the
            // tenths digit of the one-decimal value.
            String scoreText = roundedScore.toPlainString();
            int intDecimal = 0;
            // With scale 1 the text always has exactly one digit after the point, so the .0 test
            // catches whole scores: "87.5" gives 5, while "90.0" leaves intDecimal at 0, which
            // later hides the point.
            if (scoreText.contains(".") && !scoreText.contains(".0")) {
                intDecimal = Integer.parseInt(scoreText.substring(scoreText.length() - 1));
            }

            mockExamHelper.iv_one.setVisibility(View.VISIBLE);
            //分数的图片设置显示
            int intScore = roundedScore.intValue();
            // intValue drops the tenths, so 87.5 draws 8 and 7 in the digit branches and the 5
            // further down. 100.0 takes this branch and draws 1, 0 and 0.
            if (intScore >= 100) {
                mockExamHelper.iv_hundred.setVisibility(View.VISIBLE);
                mockExamHelper.iv_ten.setVisibility(View.VISIBLE);
                int hundredScore = intScore / 100;
                int tenScore = (intScore - hundredScore * 100) / 10;
                setImageView(mockExamHelper.iv_hundred, hundredScore);
                setImageView(mockExamHelper.iv_ten, tenScore);
                setImageView(mockExamHelper.iv_one, intScore % 10);
            } else if (intScore < 10) {
                // Below 10 only the ones digit shows; for example, 7.5 draws 7 here and the tenths
                // further down.
                mockExamHelper.iv_hundred.setVisibility(View.GONE);
                mockExamHelper.iv_ten.setVisibility(View.GONE);
                setImageView(mockExamHelper.iv_one, intScore);
            } else {
                mockExamHelper.iv_hundred.setVisibility(View.GONE);
                mockExamHelper.iv_ten.setVisibility(View.VISIBLE);
                // Two-digit scores from 10 to 99 hide the hundreds digit; for example, 42 draws 4
                // and 2.
                setImageView(mockExamHelper.iv_ten, intScore / 10);
                setImageView(mockExamHelper.iv_one, intScore % 10);
            }

            // intDecimal is 0 for whole scores, so 95.0 shows with no point and no tenths image.
            if (intDecimal > 0) {
                mockExamHelper.iv_spot.setVisibility(View.VISIBLE);
                mockExamHelper.iv_decimal.setVisibility(View.VISIBLE);
                setImageView(mockExamHelper.iv_decimal, intDecimal);
            } else {
                mockExamHelper.iv_spot.setVisibility(View.GONE);
                mockExamHelper.iv_decimal.setVisibility(View.GONE);
            }
        } else {
            // With no final score yet, the score row goes and the middle divider takes its place.
            mockExamHelper.ll_score.setVisibility(View.GONE);
            mockExamHelper.view_middle_driving.setVisibility(View.VISIBLE);
        }
        //下半部分 考试和直播
        mockExamHelper.middle_line.setVisibility(View.VISIBLE);
        // middle_line has just been made visible. It is hidden again when either half is missing
        // (paperId 0 here, teacher id 0 below), and setLivingView also hides it when the live data
        // is incomplete.
        if (mockExamBean.getPaperId() != 0) {//paperId不为0
            mockExamHelper.rl_exam_layout.setVisibility(View.VISIBLE);
            setMockView(mockExamHelper,mockExamBean);
        } else {
            mockExamHelper.rl_exam_layout.setVisibility(View.GONE);
            mockExamHelper.middle_line.setVisibility(View.GONE);
        }
        if (mockExamBean.getAuthorityUserId() != 0) {//老师ID不为0
            mockExamHelper.rl_living_layout.setVisibility(View.VISIBLE);
            setLivingView(mockExamHelper,mockExamBean, dlState,type,isOpenMock,skuId);
        } else {
            mockExamHelper.rl_living_layout.setVisibility(View.GONE);
            mockExamHelper.middle_line.setVisibility(View.GONE);
        }
    }

    /**
     * 设置模拟考试部分
     */
    private void setMockView(MockExamHelper holder, final ClassMockExamsBean mockExamBean) {
        //设置考试时间
        final long nowTime = ServerTimeHelper.currentTimeMillis();//现在的时间
        // Resets the exam title and colour on each bind, then picks one of four labels (waiting,
        // start, continue or view report), each with its own click action.
        holder.tv_exam.setText("模拟考试");
        holder.tv_exam.setTextColor(0xff333333);

        // The range runs from examStartTime to reportTime rather than to examEndTime, with both
        // ends formatted by DateUtils.getMockData.
        holder.tv_exam_time.setText(DateUtils.getMockData(mockExamBean.getExamStartTime()) + "-  " + DateUtils.getMockData(mockExamBean.getReportTime()));
        //考试已开始且有考试记录
        if (nowTime >= mockExamBean.getExamStartTime() && mockExamBean.getClassMockExamRecordBean() != null) {
            // Both conditions are needed: a started exam with no record, or any record before the
            // start time, falls to the waiting branch below.
            holder.ll_exam_state.setVisibility(View.VISIBLE);
            final ClassMockExamRecordBean bean = mockExamBean.getClassMockExamRecordBean();

                // writeStatus 100 marks a finished paper, which offers the report instead of the
                // exam.
                if (bean.getWriteStatus() == 100) {
                    holder.tv_exam_state.setText("查看报告");
                    holder.iv_exam_state.setImageResource(R.drawable.mock_ai_service_mock_see_report);
                    BindingClickHelper.setOnClickListener(holder.ll_exam_state, new BaseListeners.ClickCallback() {
                        @Override
                        public void onClick(View view) {
                            isShare(mockExamBean, mockType, new IsShareCallBack() {
                                @Override
                                public void goOn() {
                                    // Reads the server time at click time, so reportTime is
                                    // compared with click time, not bind time.
                                    if (ServerTimeHelper.currentTimeMillis() >= mockExamBean.getReportTime()) {
                                        // Any mockType from 0 up blocks the report when
                                        // paperStatus is not 3, while -1 skips this check.
                                        if(mockType>=0&&bean.getPaperStatus()!=3){
                                            SingleToastHelper.showCenterMessage("试卷已禁用");
                                            return;
                                        }
                                        ExamNavigator.goReport(bean.getPaperTitle(), bean.getWriteStatus(), bean.getUserPaperId(), bean.getMockId(),mockExamBean.getReportTime(),mockType);
                                    } else {
                                        SingleToastHelper.showShort("本次考试报告于" + DateUtils.getFormatDate(mockExamBean.getReportTime(), "yyyy-MM-dd HH:mm") + "后可以查看");
                                    }
                                }
                            });

                        }
                    });
                } else {//未完成
                    // Sets the same title and colour already set at the start of setMockView.
                    holder.tv_exam.setText("模拟考试");
                    holder.tv_exam.setTextColor(0xff333333);
                    // writeStatus 2 or 4 labels the button continue, and any other value but 100
                    // labels it start. Both click paths run the same checks and the same goExam
                    // call, so only the label differs.
                    if (bean.getWriteStatus() == 2 || bean.getWriteStatus() == 4) {
                        holder.tv_exam_state.setText("继续考试");
                        BindingClickHelper.setOnClickListener(holder.ll_exam_state, new BaseListeners.ClickCallback() {
                            @Override
                            public void onClick(View view) {
                                isShare(mockExamBean, mockType, new IsShareCallBack() {
                                    @Override
                                    public void goOn() {
                                        UmengEvents.tjDoExerciseUmg("全部试题");
                                        // Unlike the report path, only mockType 0 or 1 blocks a
                                        // paper whose paperStatus is not 3; every other value goes
                                        // straight to goExam.
                                        if((mockType==0||mockType==1)&&bean.getPaperStatus()!=3){
                                            SingleToastHelper.showCenterMessage("试卷已禁用");
                                            return;
                                        }
                                        ExamNavigator.goExam(bean.getPaperTitle() + "", bean.getMockId(), bean.getWriteStatus(), bean.getUserPaperId(), mockExamBean.getReportTime(), mockType);
                                    }
                                });

                            }
                        });
                    } else {
                        holder.tv_exam_state.setText("立即考试");
                        BindingClickHelper.setOnClickListener(holder.ll_exam_state, new BaseListeners.ClickCallback() {
                            @Override
                            public void onClick(View view) {
                                isShare(mockExamBean, mockType, new IsShareCallBack() {
                                    @Override
                                    public void goOn() {
                                        UmengEvents.tjDoExerciseUmg("全部试题");
                                        if((mockType==0||mockType==1)&&bean.getPaperStatus()!=3){
                                            SingleToastHelper.showCenterMessage("试卷已禁用");
                                            return;
                                        }
                                        ExamNavigator.goExam(bean.getPaperTitle() + "", bean.getMockId(), bean.getWriteStatus(), bean.getUserPaperId(), mockExamBean.getReportTime(), mockType);
                                    }
                                });

                            }
                        });
                    }
                    // Continue and start share this icon; only the report state has its own.
                    holder.iv_exam_state.setImageResource(R.drawable.mock_ai_service_mock_go);
                }

        } else {
            //没到考试时间前
            holder.ll_exam_state.setVisibility(View.VISIBLE);
            // Also reached after the start time when no record exists, so that case also shows
            // waiting and only shows a toast on click.
            holder.tv_exam_state.setText("等待考试");
            holder.iv_exam_state.setImageResource(R.drawable.mock_ai_service_mock_wait);
            BindingClickHelper.setOnClickListener(holder.ll_exam_state, new BaseListeners.ClickCallback() {
                @Override
                public void onClick(View view) {
                    SingleToastHelper.showCenterMessage("考试尚未开始");
                }
            });
        }
    }

    /**
     * 设置直播部分
     */
    private void setLivingView(final MockExamHelper holder, final ClassMockExamsBean mockExamBean, final Map<Long, TextDownBean> dlState, final int type, final boolean isOpenMock, final int skuId) {

        //没有直播数据
        if (mockExamBean.getClassDate()<=0 || mockExamBean.getType() <= 0
                || !ToolUtils.checkString(mockExamBean.getClassStartTime()) || !ToolUtils.checkString(mockExamBean.getClassEndTime())) {
            // Live data counts as missing when classDate or type is 0 or below, or when either
            // class time fails checkString. The section, its state button and middle_line are then
            // hidden.
            holder.ll_living_state.setVisibility(View.GONE);
            holder.middle_line.setVisibility(View.GONE);
            holder.rl_living_layout.setVisibility(View.GONE);
        } else {
            holder.rl_living_layout.setVisibility(View.VISIBLE);
            holder.ll_living_state.setVisibility(View.VISIBLE);
            //直播抢红包
            if (mockExamBean.getRedpackNotice() == 1) {//有直播抢红包
                // The click hands the envelope view itself to clickListener, so the host decides
                // what happens.
                holder.iv_living_red_envelope.setVisibility(View.VISIBLE);
                BindingClickHelper.setOnClickListener(holder.iv_living_red_envelope, new BaseListeners.ClickCallback() {
                    @Override
                    public void onClick(View view) {
                        if(clickListener!=null)clickListener.onClick(holder.iv_living_red_envelope);
                    }
                });
            } else {
                holder.iv_living_red_envelope.setVisibility(View.GONE);
            }
            //0未开始  1过程中  2结束
            if (mockExamBean.getStates() == 0) {//未开始
                // States 0, 1 and 2 each set the label, icon and click. Any other value leaves
                // whatever an earlier bind set on these views.
                holder.tv_living.setText("直播讲解");
                holder.tv_living.setTextColor(0xff333333);
                holder.tv_living_state.setText("未开始");
                FrescoImageUtils.setImageUri(holder.iv_living_state, R.drawable.mock_ai_service_living_not_begun);
                BindingClickHelper.setOnClickListener(holder.ll_living_state, new BaseListeners.ClickCallback() {
                    @Override
                    public void onClick(View view) {
                        SingleToastHelper.showCenterMessage("直播未开始");
                    }
                });
            } else if (mockExamBean.getStates() == 1) {//直播中
                holder.tv_living.setText("直播讲解");
                holder.tv_living.setTextColor(0xff333333);
                holder.tv_living_state.setText("直播");
                // Only the live state uses an animated GIF icon; the other two states set static
                // images through setImageUri.
                FrescoImageUtils.setGifDrawable(holder.iv_living_state, R.drawable.mock_ai_service_living);
                BindingClickHelper.setOnClickListener(holder.ll_living_state, new BaseListeners.ClickCallback() {
                    @Override
                    public void onClick(View view) {
                        isShare(mockExamBean, mockType, new IsShareCallBack() {
                            @Override
                            public void goOn() {
                                //type:1:cc 2:网校直播
                                if (mockExamBean.getType() == 1 && ToolUtils.checkString(mockExamBean.getCcRoomId())) {
                                    // A live room opens only when the id that matches its type
                                    // passes checkString: ccRoomId for type 1, genseeId for type
                                    // 2. Anything else shows a failure toast.
                                    toLiving(mockExamBean,isOpenMock,skuId);
                                } else if (mockExamBean.getType() == 2 && ToolUtils.checkString(mockExamBean.getGenseeId())) {
                                    toLiving(mockExamBean,isOpenMock,skuId);
                                } else {
                                    SingleToastHelper.showShort("打开直播失败！");
                                }
                            }
                        });


                    }
                });
            } else if (mockExamBean.getStates() == 2) {//回放
                holder.tv_living.setText("直播讲解");
                holder.tv_living.setTextColor(0xff333333);
                holder.tv_living_state.setText("回放");
                FrescoImageUtils.setImageUri(holder.iv_living_state, R.drawable.mock_ai_service_living_record);
                BindingClickHelper.setOnClickListener(holder.ll_living_state, new BaseListeners.ClickCallback() {
                    @Override
                    public void onClick(View view) {
                        isShare(mockExamBean, mockType, new IsShareCallBack() {
                            @Override
                            public void goOn() {
                                // Replay has no id check here; toRecord passes every id on as it
                                // is.
                                toRecord(mockExamBean,isOpenMock,skuId);
                            }
                        });

                    }
                });
            }
        }
        //设置直播时间
        holder.tv_living_time.setText(DateUtils.getMockData(DateUtils.getDate(mockExamBean.getClassDate(), mockExamBean.getClassStartTime())) + "-  " + DateUtils.getMockData(DateUtils.getDate(mockExamBean.getClassDate(), mockExamBean.getClassEndTime())));
        //课件按钮
        setMockCWareState(holder, mockExamBean, dlState);
        // Like the time text and courseware icon set just above, this binding runs even when the
        // live section is hidden. The click posts a ClickCourseWareEvent that carries type,
        // through EventBusHelper, for any subscriber.
        BindingClickHelper.clicks(holder.ll_course_textbook, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                isShare(mockExamBean, mockType, new IsShareCallBack() {
                    @Override
                    public void goOn() {
                        EventBusHelper.post(new ClickCourseWareEvent(mockExamBean,type));
                    }
                });
            }
        });
    }
    /**
     * Maps one digit from 0 to 9 to its number image. Any other value matches no case and leaves
     * the image as it was.
     */
    private void setImageView(ImageView imageView, int score) {
        switch (score) {
            case 0:
                imageView.setImageResource(R.drawable.mock_v3_0_mockexam_zero);
                break;
            case 1:
                imageView.setImageResource(R.drawable.mock_v3_0_mockexam_one);
                break;
            case 2:
                imageView.setImageResource(R.drawable.mock_v3_0_mockexam_two);
                break;
            case 3:
                imageView.setImageResource(R.drawable.mock_v3_0_mockexam_three);
                break;
            case 4:
                imageView.setImageResource(R.drawable.mock_v3_0_mockexam_four);
                break;
            case 5:
                imageView.setImageResource(R.drawable.mock_v3_0_mockexam_five);
                break;
            case 6:
                imageView.setImageResource(R.drawable.mock_v3_0_mockexam_six);
                break;
            case 7:
                imageView.setImageResource(R.drawable.mock_v3_0_mockexam_seveb);
                break;
            case 8:
                imageView.setImageResource(R.drawable.mock_v3_0_mockexam_eight);
                break;
            case 9:
                imageView.setImageResource(R.drawable.mock_v3_0_mockexam_nine);
                break;
        }
    }
    /**
     * 跳转到直播回放
     */
    private void toRecord(ClassMockExamsBean mockExamBean, boolean isOpenMock, int skuId) {
        // For an open mock exam the class id is sent as 0. Every other field goes as it is to the
        // mock callback from MockExamManager.
        if (mockExamBean == null) return;
        MockExamManager.getInstance()
                .getMockCallBack().toMockRecord(mockExamBean.getClassStartTime(), mockExamBean.getClassEndTime(),
                isOpenMock?0:mockExamBean.getClassId(), mockExamBean.getId(), mockExamBean.getType(),
                mockExamBean.getCcRoomId(), mockExamBean.getVideoId(), mockExamBean.getCcLiveId(),
                mockExamBean.getPlayPass(), mockExamBean.getGenseeId(), mockExamBean.getName(),
                mockExamBean.getAuthorityUserId(), mockExamBean.getTeacherName(),
                mockExamBean.getLiveRoomSignature(),skuId);
    }

    /**
     * Uses the same class-id rule as toRecord, but adds talkType and redpackNotice and leaves out
     * the video ids.
     */
    private void toLiving(ClassMockExamsBean mockExamBean,boolean isOpenMock,int skuId) {
        MockExamManager.getInstance()
                .getMockCallBack().toMockLiving(mockExamBean.getClassStartTime(), mockExamBean.getClassEndTime(),
                isOpenMock?0:mockExamBean.getClassId(), mockExamBean.getId(), mockExamBean.getType(),
                mockExamBean.getCcRoomId(), mockExamBean.getPlayPass(), mockExamBean.getGenseeId(),
                mockExamBean.getName(), mockExamBean.getAuthorityUserId(), mockExamBean.getTeacherName(),
                mockExamBean.getLiveRoomSignature(), mockExamBean.getTalkType(),mockExamBean.getRedpackNotice(),skuId);
        // Logged after the hand-off, with the same fixed values for every live entry.
        UmengEvents.tjClassLivingUmg("模考大赛", "1");
    }
    /**
     * 设置课程讲义的状态
     */
    public void setMockCWareState(MockExamHelper holder, ClassMockExamsBean mockExamBean, Map<Long, TextDownBean> dlState) {

        //显示自己的讲义
        if (ToolUtils.checkString(mockExamBean.getPptUrl()) && mockExamBean.getPptUrl().endsWith(".pdf")) {//老师上传了课件
            // endsWith is case-sensitive, so only a lowercase .pdf suffix shows the courseware
            // button. Without it, the method returns before touching the icon.
            holder.ll_course_textbook.setVisibility(View.VISIBLE);
        } else {
            //课件不是pdf或者不存在
            holder.ll_course_textbook.setVisibility(View.GONE);
            return;
        }

        // dlState is keyed by the exam's id, and a missing map or entry shows the not-downloaded
        // icon.
        if (dlState != null && dlState.get(new Long(mockExamBean.getId())) != null) {//下载过
            // downState 1 means the download is finished; any other stored state shows the
            // animated downloading icon.
            if (dlState.get(new Long(mockExamBean.getId())).getDownState() == 1) {//下载完成
                holder.iv_course_textbook.setImageResource(R.drawable.mock_ai_service_courseware_downloaded);
            } else {
                FrescoImageUtils.setGifDrawable(holder.iv_course_textbook, R.drawable.mock_ai_service_courseware_downloading);
            }

        } else {
            holder.iv_course_textbook.setImageResource(R.drawable.mock_ai_service_courseware_undownload);
        }
    }
    /**
     * Gates every click action. With mockType -1, callBack runs at once; otherwise the server is
     * asked about openMockExamId, and callBack runs only if the answer is 1. Any other answer
     * opens the share dialog instead, and failures only show a toast, so the action is skipped.
     */
    private void isShare(final ClassMockExamsBean examBean, final int mockType, final IsShareCallBack callBack) {
        if (mockType == -1) {
            callBack.goOn();
            return;
        }
        new MockExamRepository().isShare(examBean.getOpenMockExamId(), new MVPModelCallbacks<Integer>() {

            @Override
            public void onSuccess(Integer baseModle) {
                if (baseModle == 1) {
                    callBack.goOn();
                } else {
                    // Copies the fields the share dialog needs from the exam bean into a new
                    // OpenMockExamBean.
                    OpenMockExamBean openMockExamBean = new OpenMockExamBean();
                    openMockExamBean.setOpenMockExamId(examBean.getOpenMockExamId());
                    openMockExamBean.setName(examBean.getName());
                    openMockExamBean.setExamStartTime(examBean.getExamStartTime());
                    openMockExamBean.setReportTime(examBean.getReportTime());
                    openMockExamBean.setClassDate(examBean.getClassDate());
                    openMockExamBean.setClassStartTime(examBean.getClassStartTime());
                    openMockExamBean.setClassEndTime(examBean.getClassEndTime());
                    // The dialog gets mockType plus 2 and is shown through the activity's fragment
                    // manager with an empty tag.
                    MockShareDialog.getInstance().setData(context, openMockExamBean, mockType + 2).show(context.getSupportFragmentManager(), "");
                }
            }

            // Network errors and server exceptions show a short toast.
            @Override
            public void onError(Throwable e) {
                SingleToastHelper.showShort("网络异常，请稍后再试");
            }

            @Override
            public void onException(BaseModel baseModle) {
                SingleToastHelper.showShort("网络异常，请稍后再试");
            }
        });
    }
}
