/*
 * Feeds a RecyclerView that shows a course home page built from a mixed list of row objects.
 * getItemViewType picks a row kind from each element's class, or from the class of its first item
 * when the element is a list. Position 0 is always shown as the learn row, and one extra
 * placeholder row follows the last element. onCreateViewHolder inflates one layout per kind, and
 * the ViewHolder looks up only that kind's views. onBindViewHolder fills each row, records
 * measured row heights in shared fields, and routes every tap to one OnItemClickListener with a
 * numeric code; setPlaceView later uses those heights to size the trailing placeholder so the page
 * fills the screen.
 */
package com.evdanix.ai_class.ui_new.course_home.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.entity.MockExamRecordBean;
import com.evdanix.ai_class.entity.TeacherDialogueBean;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.bang.utils.AppUtils;
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemClickListener;
import com.evdanix.ai_class.ui_new.course_home.bean.FunctionBean;
import com.evdanix.ai_class.ui_new.course_home.bean.MockAndPdfBean;
import com.evdanix.ai_class.ui_new.course_home.bean.TcpBean;
import com.evdanix.ai_class.ui_new.course_home.bean.TitleBean;
import com.evdanix.ai_class.ui_new.course_home.other.AiCourseHomeBannerView;
import com.evdanix.ai_class.ui_new.course_home.other.SafeLinearLayoutManager;
import com.evdanix.ai_class.ui_new.course_home.service_type.AbsServiceNew;
import com.evdanix.library.duia_utils.FrescoUtils;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.FrescoImageUtils;
import com.evdanix.tool_core.helper.ServerTimeHelper;
import com.evdanix.tool_core.helper.UmengEvents;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.utils.DateUtils;
import unnamed.PicUrlHelper;
import com.evdanix.recruit.view.BaseBanner;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.text.DecimalFormat;
import java.util.List;

import javax.validation.constraints.NotNull;

/*
 * 课程主页adp
 */
public class CourseHomeAdapter extends RecyclerView.Adapter<CourseHomeAdapter.ViewHolder> {

    /**
     * View-type values returned by getItemViewType and matched in onCreateViewHolder and the
     * ViewHolder constructor. Values 1 to 8 must stay distinct from each other and from -1, which
     * getItemViewType returns for an element no branch recognizes.
     */
    public static final int LEARN_ADP = 1;
    public static final int FUNCTION_ADP = 2;
    public static final int MOCK_ADP = 3;
    public static final int ITEM_TITLE_ADP = 4;
    public static final int SERVICE_ADP = 5;
    public static final int TCP_ADP = 6;
    public static final int LAST_ADP = 7;
    public static final int TEACHER_DIALOGUE_ADP = 8;
    /**
     * Codes from here on go as the third argument of OnItemClick and tell the listener which
     * control was tapped. FUNCTION_ADP_AD serves both as the banner's view type and as its click
     * code.
     */
    public static final int FUNCTION_ADP_TK = 21;//题库
    public static final int FUNCTION_ADP_VIDEO = 22;//视频
    public static final int FUNCTION_ADP_DY = 23;//抽题
    public static final int FUNCTION_ADP_PDF = 24;//讲义下载
    public static final int FUNCTION_ADP_AD = 25;//banner
    /**
     * Click codes of the four learn-row tiles. Each is sent with position 0 and a null object,
     * because that row carries no data.
     */
    public static final int LEARN_ADP_MAIN = 11;//主课

    public static final int LEARN_ADP_ZX = 12;//终训
    public static final int LEARN_ADP_OTHER = 13;//课外辅导
    public static final int LEARN_ADP_WORK = 14;//作业
    /**
     * Click codes from the mock-exam row. MOCK_ADP_JUMP_TOAST carries the message text as the
     * object argument, MOCK_ADP_JUMP_LIVING and MOCK_ADP_JUMP_REPLAY carry the MockExamBean, and
     * the rest pass null.
     */
    public static final int MOCK_ADP_JUMP_TK = 31;//模考跳转题库
    public static final int MOCK_ADP_JUMP_LIVING = 32;//模考跳直播
    public static final int MOCK_ADP_JUMP_REPLAY = 33;//模考跳回放
    public static final int MOCK_ADP_JUMP_PDF = 34;//模考跳PDF
    public static final int MOCK_ADP_JUMP_MOCK = 35;//模考跳历史记录
    public static final int MOCK_ADP_JUMP_TOAST = 36;//模考跳吐司处理
    public static final int MOCK_ADP_SHOW_RED_DIALOG = 37;//显示红包弹框

    /**
     * Click codes from the teacher-dialogue row. The sub, living and replay codes carry the
     * TeacherDialogueBean, while the more, pdf and red codes pass null.
     */
    public static final int TEACHER_DIALOGUE_MORE_ADP = 81;
    public static final int TEACHER_DIALOGUE_PDF_ADP = 82;
    public static final int TEACHER_DIALOGUE_SUB_ADP = 83;
    public static final int TEACHER_DIALOGUE_LIVING_ADP = 84;
    public static final int TEACHER_DIALOGUE_REPLAY_ADP = 85;
    public static final int TEACHER_DIALOGUE_RED_ADP = 86;
    public static final int TCP_ADP_INFO = 61;

    /**
     * Used for inflating layouts, reading resources and building nested adapters. setPlaceView
     * also casts it to Activity.
     */
    private Context mContext;
    /**
     * Receives every tap from every row and is handed on to the nested service and TCP adapters.
     * Only the banner and courseware handlers check it for null; the other handlers call it
     * directly.
     */
    private OnItemClickListener listener;
    /**
     * Row data kept by reference as given, with element p bound at adapter position p. Each
     * element must be a bean or a non-empty list of one kind of bean. The element at index 0 is
     * never read, because position 0 is always the learn row.
     */
    private List<Object> mDataArrayList;

    //占位View
    private PlaceViewStatus status = PlaceViewStatus.GONE;
    /**
     * The placeholder view inside the trailing row, captured when that row is bound. It is null
     * until then, and setPlaceView and getPlaceViewStatus treat null as having nothing to size.
     * Nothing here clears it, so it keeps the view from the last bind of a trailing row.
     */
    View placeView = null;
    /**
     * Row heights in pixels, recorded during binding and read by setPlaceView. The title and
     * service heights are read straight after binding, so a freshly inflated row can give 0 and
     * their getters substitute fixed dp values. The TCP, function, teacher and mock heights are
     * set in posted runnables and stay 0 until such a row has been bound and the runnable has run.
     */
    int itemTitleHeight;
    int itemServiceHeight;
    int itemTCPHeight;
    int itemADPHeight;
    int itemTDHeight;
    int itemMOCKHeight;

    /**
     * Names which rows sit above the trailing placeholder, as chosen by the caller of
     * setPlaceView. Each value makes setPlaceView subtract a different set of recorded heights,
     * and GONE restores the fixed 25dp height.
     */
    public enum PlaceViewStatus {
        SERVICE, //1+2+3课程存在TCP存在
        SERVICE_NT, //1+2+3课程不存在TCP存在
        GONE,     //正常状态 没有任何处理
        ASSIST,   //TCP存在 + adp+ td + mock
        ASSIST_NT,//TCP不存在 + adp+ td + mock
        TCP       //TCP+不存在其他
    }

    /**
     * Returns the very list the adapter binds from. Changes made through it reach the screen only
     * after the caller notifies the adapter.
     */
    public List<Object> getmDataArrayList() {
        return mDataArrayList;
    }

    /**
     * Only stores the three arguments; rows are built later, when the RecyclerView asks for them.
     */
    public CourseHomeAdapter(Context context, List<Object> dataArrayList, OnItemClickListener l) {
        this.mContext = context;
        this.listener = l;
        this.mDataArrayList = dataArrayList;
    }


    /**
     * Inflates one layout per view type, passing the parent for layout params without attaching to
     * it. For a type with no branch, including the -1 from getItemViewType, no holder is built and
     * null is returned.
     */
    @Override
    public CourseHomeAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ViewHolder holder = null;
        if (viewType == SERVICE_ADP) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ai_item_course_home_service, viewGroup, false);
            holder = new ViewHolder(view, viewType);
        } else if (viewType == LEARN_ADP) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ai_item_course_home_learn, viewGroup, false);
            holder = new ViewHolder(view, viewType);
        } else if (viewType == TCP_ADP) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ai_item_course_home_tcp_rlv, viewGroup, false);
            holder = new ViewHolder(view, viewType);
        } else if (viewType == MOCK_ADP) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ai_item_course_home_mock, viewGroup, false);
            holder = new ViewHolder(view, viewType);
        } else if (viewType == TEACHER_DIALOGUE_ADP) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ai_item_course_home_teacher_dialogue, viewGroup, false);
            holder = new ViewHolder(view, viewType);
        } else if (viewType == FUNCTION_ADP) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ai_item_course_home_function, viewGroup, false);
            holder = new ViewHolder(view, viewType);
        } else if (viewType == FUNCTION_ADP_AD) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ai_item_course_home_banner, viewGroup, false);
            holder = new ViewHolder(view, viewType);
        } else if (viewType == ITEM_TITLE_ADP) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ai_item_course_home_title, viewGroup, false);
            holder = new ViewHolder(view, viewType);
        } else if (viewType == LAST_ADP) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ai_item_course_home_last_replace, viewGroup, false);
            holder = new ViewHolder(view, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final CourseHomeAdapter.ViewHolder holder, int position) {
        // Each bind starts from a wrap-content height, so a recycled item view does not keep a
        // fixed height from an earlier use.
        holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (holder.viewType == SERVICE_ADP) {
            // A horizontal list with a new CourseServiceAdapter is built on every bind of this
            // row, so the nested list always shows the current element's items.
            List<AbsServiceNew> mList = (List<AbsServiceNew>) mDataArrayList.get(position);
            LinearLayoutManager layoutManager = new SafeLinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.rlv_service_subject.setLayoutManager(layoutManager);
            CourseServiceAdapter adapter = new CourseServiceAdapter(mContext, mList, listener);
            holder.rlv_service_subject.setAdapter(adapter);
            // Read at once rather than posted, so a newly inflated row gives 0 here, and
            // getItemServiceHeight then substitutes 102dp.
            itemServiceHeight = holder.cl_item_service.getHeight();
        } else if (holder.viewType == LEARN_ADP) {
            // The four learn tiles each report only their own code and read nothing from the data
            // list.
            BindingClickHelper.setOnClickListener(holder.v_homework_bg, new BaseListeners.ClickCallback() {
                @Override
                public void onClick(View view) {
                    listener.OnItemClick(0, null, LEARN_ADP_WORK);
                }
            });
            BindingClickHelper.setOnClickListener(holder.v_zx_bg, new BaseListeners.ClickCallback() {
                @Override
                public void onClick(View view) {
                    listener.OnItemClick(0, null, LEARN_ADP_ZX);
                }
            });
            BindingClickHelper.setOnClickListener(holder.v_main_course_bg, new BaseListeners.ClickCallback() {
                @Override
                public void onClick(View view) {
                    listener.OnItemClick(0, null, LEARN_ADP_MAIN);
                }
            });

            BindingClickHelper.setOnClickListener(holder.v_other_bg, new BaseListeners.ClickCallback() {
                @Override
                public void onClick(View view) {
                    listener.OnItemClick(0, null, LEARN_ADP_OTHER);
                }
            });
        } else if (holder.viewType == TCP_ADP) {
            // The nested list gets a fresh CourseTcpAdapter on each bind. Its height is read in a
            // posted runnable, that is on a later turn of the main-thread queue, not during
            // binding, and it feeds the ASSIST, SERVICE and TCP sums in setPlaceView.
            List<TcpBean> mList = (List<TcpBean>) mDataArrayList.get(position);
            holder.rlv_tcp.setLayoutManager(new SafeLinearLayoutManager(mContext));
            CourseTcpAdapter adapter = new CourseTcpAdapter(mContext, mList, listener);
            holder.rlv_tcp.setAdapter(adapter);
            holder.rlv_tcp.post(new Runnable() {
                @Override
                public void run() {
                    itemTCPHeight = holder.rlv_tcp.getHeight();
                }
            });
        } else if (holder.viewType == TEACHER_DIALOGUE_ADP) {
            // Declared final so the click handlers below can hand this bean to the listener.
            final TeacherDialogueBean teacherDialogueBean = (TeacherDialogueBean) mDataArrayList.get(position);
            BindingClickHelper.setOnClickListener(holder.v_td_more_click, new BaseListeners.ClickCallback() {
                @Override
                public void onClick(View view) {
                    listener.OnItemClick(0, null, TEACHER_DIALOGUE_MORE_ADP);
                }
            });
            // Only a redpackNotice of 1 shows the red-envelope icon and attaches its click; any
            // other value hides it.
            if (teacherDialogueBean.getRedpackNotice() == 1){
                holder.iv_td_red_envelope.setVisibility(View.VISIBLE);
                BindingClickHelper.setOnClickListener(holder.iv_td_red_envelope, new BaseListeners.ClickCallback() {
                    @Override
                    public void onClick(View view) {
                        listener.OnItemClick(0, null, TEACHER_DIALOGUE_RED_ADP);
                    }
                });
            }else {
                holder.iv_td_red_envelope.setVisibility(View.GONE);
            }

            // The drawee's own layout-param width and height are passed as the decode size, so a
            // fixed size in the layout limits decoding, while -1 or -2 are resolved in
            // loadNetImageByWH. The same default face drawable serves as both the placeholder and
            // the failure image.
            loadNetImageByWH(mContext, holder.dv_td_teacher, Uri.parse(PicUrlHelper.getPicUrl(teacherDialogueBean.getSmallImg())),
                    holder.dv_td_teacher.getLayoutParams().width, holder.dv_td_teacher.getLayoutParams().height,
                    mContext.getResources().getDrawable(R.drawable.ai_v542_def_course_home_td_face),
                    mContext.getResources().getDrawable(R.drawable.ai_v542_def_course_home_td_face));

            holder.tv_td_course_name.setText(teacherDialogueBean.getName());
            long classDate = teacherDialogueBean.getClassDate();
            // A class date in the current year drops the year. The fifth of March this year shows
            // as 03.05, and the same day in another year gets the four-digit year in front; the
            // start and end time strings are appended as they come, giving text such as 03.05
            // 19:00-20:00.
            boolean isSameYear = DateUtils.isSameYear(classDate);
            String time = DateUtils.getTimeFormatDate(classDate, isSameYear ? "MM.dd" : "yyyy.MM.dd");
            holder.tv_td_time.setText(time + " " + teacherDialogueBean.getClassStartTime() + "-" + teacherDialogueBean.getClassEndTime());
            holder.tv_td_sub_num.setText(teacherDialogueBean.getSubscribCount() + "预约");
            // The courseware control shows only when the ppt URL passes checkString and ends in
            // the lowercase suffix .pdf; otherwise it is hidden.
            if (ToolUtils.checkString(teacherDialogueBean.getPptUrl()) && teacherDialogueBean.getPptUrl().endsWith(".pdf")) {
                holder.v_td_course_ware.setVisibility(View.VISIBLE);
                // A statePdf of 1 shows the animated downloading icon, and any other value shows
                // the static arrow. A tap sends the pdf code either way.
                int statePdf = teacherDialogueBean.getStatePdf();
                if (statePdf != 1) {
                    FrescoImageUtils.setImageUri(holder.sdv_td_course_ware, R.drawable.ai_v468_item_lesson_arror);
                } else {
                    FrescoImageUtils.setGifDrawable(holder.sdv_td_course_ware, R.drawable.ai_v468_item_kejian_downing);
                }
                BindingClickHelper.setOnClickListener(holder.v_td_course_ware, new BaseListeners.ClickCallback() {
                    @Override
                    public void onClick(View view) {
                        listener.OnItemClick(0, null, TEACHER_DIALOGUE_PDF_ADP);
                    }
                });
            } else {
                holder.v_td_course_ware.setVisibility(View.GONE);
            }
            // states picks both the icons and the code a tap on the content sends. 0 shows the
            // live type with a subscribe or subscribed icon, chosen by subscribeStatus equal to 1,
            // and sends the sub code. 1 shows the live animation and sends the living code. 2
            // shows the record type and replay icon and sends the replay code.
            if (teacherDialogueBean.getStates() == 0) {
                holder.iv_td_course_type.setImageResource(R.drawable.ai_v542_ic_td_live);
                if (teacherDialogueBean.getSubscribeStatus() == 1) {
                    FrescoImageUtils.setImageUri(holder.iv_td_state, R.drawable.ai_v542_ic_td_subed);
                } else {
                    FrescoImageUtils.setImageUri(holder.iv_td_state, R.drawable.ai_v542_ic_td_sub);
                }
                BindingClickHelper.setOnClickListener(holder.v_td_content, new BaseListeners.ClickCallback() {
                    @Override
                    public void onClick(View view) {
                        listener.OnItemClick(0, teacherDialogueBean, TEACHER_DIALOGUE_SUB_ADP);
                    }
                });
            } else if (teacherDialogueBean.getStates() == 1) {
                holder.iv_td_course_type.setImageResource(R.drawable.ai_v542_ic_td_live);
                FrescoImageUtils.setGifDrawable(holder.iv_td_state, R.drawable.ai_v542_gif_living);
                BindingClickHelper.setOnClickListener(holder.v_td_content, new BaseListeners.ClickCallback() {
                    @Override
                    public void onClick(View view) {
                        listener.OnItemClick(0, teacherDialogueBean, TEACHER_DIALOGUE_LIVING_ADP);
                    }
                });
            } else if (teacherDialogueBean.getStates() == 2) {
                holder.iv_td_course_type.setImageResource(R.drawable.ai_v542_ic_td_record);
                FrescoImageUtils.setImageUri(holder.iv_td_state, R.drawable.ai_v542_ic_td_replay);
                BindingClickHelper.setOnClickListener(holder.v_td_content, new BaseListeners.ClickCallback() {
                    @Override
                    public void onClick(View view) {
                        listener.OnItemClick(0, teacherDialogueBean, TEACHER_DIALOGUE_REPLAY_ADP);
                    }
                });
            }
            // itemTDHeight is read after the posted delay, like the TCP height, and is part of the
            // ASSIST and ASSIST_NT sums.
            holder.cl_item_teacher_dialogue.post(new Runnable() {
                @Override
                public void run() {
                    itemTDHeight = holder.cl_item_teacher_dialogue.getHeight();
                }
            });
        } else if (holder.viewType == FUNCTION_ADP) {
            // Both spare slots are reset to hidden on every bind. Each is shown again only when
            // the matching flag below is off, taking the place of the hidden tile.
            holder.v_replace_five.setVisibility(View.GONE);
            holder.v_replace_six.setVisibility(View.GONE);
            // With this flag off, the first tile and its icon and label are hidden and
            // v_replace_five is shown. The video flag below does the same with the second tile and
            // v_replace_six.
            if (!AiClassFrameHelper.getInstance().isShowClassQBank()) {
                holder.v_replace_first.setVisibility(View.GONE);
                holder.v_replace_five.setVisibility(View.VISIBLE);
                holder.iv_func_tk.setVisibility(View.GONE);
                holder.tv_func_tk.setVisibility(View.GONE);
            }

            if (!AiClassFrameHelper.getInstance().isShowClassVideo()) {
                holder.v_replace_second.setVisibility(View.GONE);
                holder.v_replace_six.setVisibility(View.VISIBLE);
                holder.iv_func_video.setVisibility(View.GONE);
                holder.tv_func_video.setVisibility(View.GONE);
            }


            // Each of the four tiles reports its own function code with position 0 and a null
            // object.
            BindingClickHelper.setOnClickListener(holder.v_replace_first, new BaseListeners.ClickCallback() {
                @Override
                public void onClick(View view) {
                    listener.OnItemClick(0, null, FUNCTION_ADP_TK);
                }
            });
            BindingClickHelper.setOnClickListener(holder.v_replace_second, new BaseListeners.ClickCallback() {
                @Override
                public void onClick(View view) {
                    listener.OnItemClick(0, null, FUNCTION_ADP_VIDEO);
                }
            });
            BindingClickHelper.setOnClickListener(holder.v_replace_three, new BaseListeners.ClickCallback() {
                @Override
                public void onClick(View view) {
                    listener.OnItemClick(0, null, FUNCTION_ADP_DY);
                }
            });
            BindingClickHelper.setOnClickListener(holder.v_replace_four, new BaseListeners.ClickCallback() {
                @Override
                public void onClick(View view) {
                    listener.OnItemClick(0, null, FUNCTION_ADP_PDF);
                }
            });
            // itemADPHeight is the height of the whole function row, taken after the posted delay,
            // and is part of the ASSIST and ASSIST_NT sums.
            holder.cl_item_adp.post(new Runnable() {
                @Override
                public void run() {
                    itemADPHeight = holder.cl_item_adp.getHeight();
                }
            });
        } else if (holder.viewType == FUNCTION_ADP_AD) {
            // A banner element reaches this branch only as a non-empty list, since getItemViewType
            // classifies it by its first item. The checkList guard still skips setSource and the
            // click hook when the list fails that check.
            List<BannerEntity> mList = (List<BannerEntity>) mDataArrayList.get(position);
            if (ToolUtils.checkList(mList)) {
                holder.banner_course_home.setSource(mList, 8);
                //view点击
                holder.banner_course_home.setOnItemClickL(new BaseBanner.OnItemClickL() {
                    // The banner hands over the tapped item as its first argument, and that item
                    // is forwarded as the click object with position 0 and the banner code.
                    @Override
                    public void onItemClick(Object view, int position) {
                        if (null != listener)
                            listener.OnItemClick(0, view, FUNCTION_ADP_AD);
                    }
                });
            }
        } else if (holder.viewType == MOCK_ADP) {
            // Both beans come from the same MockAndPdfBean element. textDownBean may be null,
            // which the courseware branch below treats as having no download task.
            MockExamBean mockExamBean = ((MockAndPdfBean) mDataArrayList.get(position)).getMockExamBean();
            TextDownBean textDownBean = ((MockAndPdfBean) mDataArrayList.get(position)).getTextDownBean();
            // When isShowMore is set, the more text and the tip icon both open the mock history
            // with the same code; otherwise both are hidden.
            if (((MockAndPdfBean) mDataArrayList.get(position)).isShowMore()) {
                holder.tv_mock_more.setVisibility(View.VISIBLE);
                holder.iv_mock_tip.setVisibility(View.VISIBLE);

                BindingClickHelper.setOnClickListener(holder.tv_mock_more, new BaseListeners.ClickCallback() {
                    @Override
                    public void onClick(View view) {
                        listener.OnItemClick(0, null, MOCK_ADP_JUMP_MOCK);
                    }
                });
                BindingClickHelper.setOnClickListener(holder.iv_mock_tip, new BaseListeners.ClickCallback() {
                    @Override
                    public void onClick(View view) {
                        listener.OnItemClick(0, null, MOCK_ADP_JUMP_MOCK);
                    }
                });
            } else {
                holder.tv_mock_more.setVisibility(View.GONE);
                holder.iv_mock_tip.setVisibility(View.GONE);
            }
            // The other time checks in this row use server-aligned time captured once at bind. The
            // report-time check inside the click handler reads the server-aligned time at the
            // moment of the click.
            long nowTime = ServerTimeHelper.currentTimeMillis();
            // A name that fails checkString is replaced by the generic mock-exam string.
            if (ToolUtils.checkString(mockExamBean.getName())) {
                holder.tv_mock_name.setText(mockExamBean.getName());
            } else {
                holder.tv_mock_name.setText(mContext.getText(R.string.ai_mock_exam));
            }
            // The score block shows only when a record exists, its paperStatus is 3, its
            // writeStatus is 100, and the exam end time has been reached on the server-aligned
            // clock. Any other case hides all four score views.
            if (mockExamBean.getClassMockExamRecordBean() != null && mockExamBean.getClassMockExamRecordBean().getPaperStatus() == 3 && mockExamBean.getClassMockExamRecordBean().getWriteStatus() == 100) {
                if (nowTime >= mockExamBean.getExamEndTime()) {
                    holder.sdv_mock_score.setVisibility(View.VISIBLE);
                    holder.v_mock_score_line.setVisibility(View.VISIBLE);
                    holder.tv_mock_score_tip.setVisibility(View.VISIBLE);
                    holder.tv_mock_score_num.setVisibility(View.VISIBLE);
                    MockExamRecordBean classMockExamRecordBean = mockExamBean.getClassMockExamRecordBean();
                    // The score is formatted with "#.0", which rounds it to one decimal. A
                    // trailing ".0" is then dropped. For example, 85.26 gives "85.3", which shows
                    // as 85.3, and 90.0 gives "90.0", which shows as 90. When the decimal is
                    // dropped, the whole part is rounded; otherwise it comes from an int cast.
                    DecimalFormat df = new DecimalFormat("#.0");
                    int decimal = 0;
                    String scoreText = df.format(classMockExamRecordBean.getScore());
                    // Two more traces of this check follow. A score of 0.5 formats as .5, because
                    // the pattern makes the whole part optional, so decimal becomes 5 and the text
                    // is 0.5, built from (int) 0.5. A score of 89.96 formats as 90.0, so decimal
                    // stays 0 and Math.round gives 90.
                    if (scoreText.contains(".") && !scoreText.contains(".0")) {
                        decimal = Integer.parseInt(scoreText.substring(scoreText.length() - 1));
                    }
                    if (decimal == 0) {
                        holder.tv_mock_score_num.setText(Math.round(classMockExamRecordBean.getScore()) + "");
                    } else {
                        holder.tv_mock_score_num.setText((int) classMockExamRecordBean.getScore() + "." + decimal);
                    }
                } else {
                    holder.sdv_mock_score.setVisibility(View.GONE);
                    holder.v_mock_score_line.setVisibility(View.GONE);
                    holder.tv_mock_score_tip.setVisibility(View.GONE);
                    holder.tv_mock_score_num.setVisibility(View.GONE);
                }
            } else {
                holder.sdv_mock_score.setVisibility(View.GONE);
                holder.v_mock_score_line.setVisibility(View.GONE);
                holder.tv_mock_score_tip.setVisibility(View.GONE);
                holder.tv_mock_score_num.setVisibility(View.GONE);
            }

            // A positive authorityUserId turns on the video section. Otherwise every view of that
            // section, the red envelope included, is hidden.
            if (mockExamBean.getAuthorityUserId() > 0) {
                holder.v_mock_video_replace.setVisibility(View.VISIBLE);
                holder.tv_mock_video_title.setVisibility(View.VISIBLE);
                // Inside the video section only a redpackNotice of 1 shows the envelope, and a tap
                // on it sends the red-dialog code with a null object.
                if (mockExamBean.getRedpackNotice() == 1){
                    holder.iv_mock_red_envelope.setVisibility(View.VISIBLE);
                    BindingClickHelper.setOnClickListener(holder.iv_mock_red_envelope, new BaseListeners.ClickCallback() {
                        @Override
                        public void onClick(View view) {
                            listener.OnItemClick(0,null, MOCK_ADP_SHOW_RED_DIALOG);
                        }
                    });
                }else {
                    holder.iv_mock_red_envelope.setVisibility(View.GONE);
                }
                // All video views are made visible first. The branches below then hide the second
                // slot or the courseware slot when their conditions fail.
                holder.tv_mock_video_time_1.setVisibility(View.VISIBLE);
                holder.tv_mock_video_time_2.setVisibility(View.VISIBLE);
                holder.v_video_line_v.setVisibility(View.VISIBLE);
                holder.v_mock_video_1.setVisibility(View.VISIBLE);
                holder.v_mock_video_2.setVisibility(View.VISIBLE);
                holder.sdv_mock_video_1.setVisibility(View.VISIBLE);
                holder.tv_mock_video_1.setVisibility(View.VISIBLE);
                holder.sdv_mock_video_2.setVisibility(View.VISIBLE);
                holder.tv_mock_video_2.setVisibility(View.VISIBLE);
                // The second slot needs a positive classDate and type and both class time strings
                // to pass checkString. states then picks its look: 0 sends the not-started toast
                // text, 1 shows the live animation and sends the bean with the living code, and 2
                // shows the replay icon and sends the bean with the replay code.
                if (mockExamBean.getClassDate() > 0 && mockExamBean.getType() > 0 && ToolUtils.checkString(mockExamBean.getClassStartTime()) && ToolUtils.checkString(mockExamBean.getClassEndTime())) {
                    holder.v_mock_video_2.setVisibility(View.VISIBLE);
                    holder.sdv_mock_video_2.setVisibility(View.VISIBLE);
                    holder.tv_mock_video_2.setVisibility(View.VISIBLE);
                    if (mockExamBean.getStates() == 0) {
                        holder.tv_mock_video_2.setText(mContext.getText(R.string.ai_living_not_begun));
                        FrescoImageUtils.setImageUri(holder.sdv_mock_video_2, R.drawable.ai_service_living_not_begun);
                        BindingClickHelper.setOnClickListener(holder.v_mock_video_2, new BaseListeners.ClickCallback() {
                            @Override
                            public void onClick(View view) {
                                listener.OnItemClick(0, "直播未开始", MOCK_ADP_JUMP_TOAST);
                            }
                        });
                    } else if (mockExamBean.getStates() == 1) {
                        holder.tv_mock_video_2.setText(mContext.getText(R.string.ai_living));
                        FrescoImageUtils.setGifDrawable(holder.sdv_mock_video_2, R.drawable.ai_service_living);
                        BindingClickHelper.setOnClickListener(holder.v_mock_video_2, new BaseListeners.ClickCallback() {
                            @Override
                            public void onClick(View view) {
                                listener.OnItemClick(0, mockExamBean, MOCK_ADP_JUMP_LIVING);
                            }
                        });
                    } else if (mockExamBean.getStates() == 2) {
                        holder.tv_mock_video_2.setText("回放");
                        FrescoImageUtils.setImageUri(holder.sdv_mock_video_2, R.drawable.ai_service_living_record);
                        BindingClickHelper.setOnClickListener(holder.v_mock_video_2, new BaseListeners.ClickCallback() {
                            @Override
                            public void onClick(View view) {
                                listener.OnItemClick(0, mockExamBean, MOCK_ADP_JUMP_REPLAY);
                            }
                        });
                    }
                } else {
                    holder.v_mock_video_2.setVisibility(View.GONE);
                    holder.sdv_mock_video_2.setVisibility(View.GONE);
                    holder.tv_mock_video_2.setVisibility(View.GONE);
                }
                // Both time labels combine classDate with the start or end time string through
                // DateUtils, and they are set even when the second slot was hidden above.
                holder.tv_mock_video_time_1.setText(DateUtils.getMockDataByAI(DateUtils.getDate(mockExamBean.getClassDate(), mockExamBean.getClassStartTime())));
                holder.tv_mock_video_time_2.setText(DateUtils.getMockDataByAI(DateUtils.getDate(mockExamBean.getClassDate(), mockExamBean.getClassEndTime())));
                // The courseware slot shows only for a ppt URL that passes checkString and ends in
                // .pdf. Its icon comes from textDownBean: null means no download task, downState 1
                // means downloaded, and any other state shows the downloading animation.
                if (mockExamBean != null && ToolUtils.checkString(mockExamBean.getPptUrl()) && mockExamBean.getPptUrl().endsWith(".pdf")) {
                    holder.v_mock_video_1.setVisibility(View.VISIBLE);
                    holder.sdv_mock_video_1.setVisibility(View.VISIBLE);
                    holder.tv_mock_video_1.setVisibility(View.VISIBLE);
                    if (textDownBean != null) {
                        if (textDownBean.getDownState() == 1) {
                            //已经下载过了
                            holder.sdv_mock_video_1.setImageResource(R.drawable.ai_service_courseware_downloaded);
                        } else {
                            FrescoImageUtils.setGifDrawable(holder.sdv_mock_video_1, R.drawable.ai_service_courseware_downloading);
                        }
                    } else {
                        //没有下载任务
                        holder.sdv_mock_video_1.setImageResource(R.drawable.ai_service_courseware_undownload);
                    }
                } else {
                    holder.v_mock_video_1.setVisibility(View.GONE);
                    holder.sdv_mock_video_1.setVisibility(View.GONE);
                    holder.tv_mock_video_1.setVisibility(View.GONE);
                }

                // Bound through BindingClickHelper.clicks rather than setOnClickListener. It sends
                // only the PDF code, and only when a listener is set.
                BindingClickHelper.clicks(holder.v_mock_video_1, new BaseListeners.ClickCallback() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.OnItemClick(0, null, MOCK_ADP_JUMP_PDF);
                        }

                    }
                });
            } else {
                holder.v_mock_video_replace.setVisibility(View.GONE);
                holder.tv_mock_video_title.setVisibility(View.GONE);
                holder.iv_mock_red_envelope.setVisibility(View.GONE);
                holder.tv_mock_video_time_1.setVisibility(View.GONE);
                holder.tv_mock_video_time_2.setVisibility(View.GONE);
                holder.v_video_line_v.setVisibility(View.GONE);
                holder.v_mock_video_1.setVisibility(View.GONE);
                holder.v_mock_video_2.setVisibility(View.GONE);
                holder.sdv_mock_video_1.setVisibility(View.GONE);
                holder.tv_mock_video_1.setVisibility(View.GONE);
                holder.sdv_mock_video_2.setVisibility(View.GONE);
                holder.tv_mock_video_2.setVisibility(View.GONE);
            }
            // A positive paperId turns on the exam section; otherwise all eight of its views are
            // hidden.
            if (mockExamBean.getPaperId() > 0) {
                holder.v_mock_exam_replace.setVisibility(View.VISIBLE);
                holder.tv_mock_exam_title.setVisibility(View.VISIBLE);
                holder.tv_mock_exam_time_1.setVisibility(View.VISIBLE);
                holder.tv_mock_exam_time_2.setVisibility(View.VISIBLE);
                holder.v_exam_line_v.setVisibility(View.VISIBLE);
                holder.iv_mock_exam.setVisibility(View.VISIBLE);
                holder.tv_mock_exam_bt.setVisibility(View.VISIBLE);
                holder.v_exam_click.setVisibility(View.VISIBLE);
                // Before the exam start time on the bind-time server clock, or when there is no
                // record, the button shows the wait state, and a tap sends the not-started text as
                // a toast.
                if (nowTime >= mockExamBean.getExamStartTime() && mockExamBean.getClassMockExamRecordBean() != null) {
                    holder.iv_mock_exam.setVisibility(View.VISIBLE);
                    holder.tv_mock_exam_bt.setVisibility(View.VISIBLE);
                    MockExamRecordBean classMockExamRecordBean = mockExamBean.getClassMockExamRecordBean();
                    // A writeStatus of 100 offers the report. A status of 2 or 4, or 0 with a
                    // userPaperId that passes checkString, offers to continue, and anything else
                    // offers to begin. Continue and begin differ only in their label: both log the
                    // same event and send MOCK_ADP_JUMP_TK.
                    if (classMockExamRecordBean.getWriteStatus() == 100) {
                        holder.tv_mock_exam_bt.setText(mContext.getString(R.string.ai_mock_see_report));
                        holder.iv_mock_exam.setImageResource(R.drawable.ai_service_mock_see_report);
                        BindingClickHelper.setOnClickListener(holder.v_exam_click, new BaseListeners.ClickCallback() {
                            @Override
                            public void onClick(View view) {
                                // Because the clock is read at tap time, a row bound before the
                                // report time opens the report once that time has passed, with no
                                // rebind needed. Before then the listener gets toast text
                                // containing the report time formatted as yyyy-MM-dd HH:mm.
                                if (ServerTimeHelper.currentTimeMillis() >= mockExamBean.getReportTime()) {
                                    listener.OnItemClick(0, null, MOCK_ADP_JUMP_TK);
                                } else {
                                    String time = DateUtils.getFormatDate(mockExamBean.getReportTime(), "yyyy-MM-dd HH:mm");
                                    listener.OnItemClick(0, mContext.getString(R.string.ai_mock_not_see_report, time), MOCK_ADP_JUMP_TOAST);
                                }
                            }
                        });
                    } else {
                        if (classMockExamRecordBean.getWriteStatus() == 2 || classMockExamRecordBean.getWriteStatus() == 4 || (classMockExamRecordBean.getWriteStatus() == 0 && ToolUtils.checkString(classMockExamRecordBean.getUserPaperId()))) {
                            holder.tv_mock_exam_bt.setText(mContext.getString(R.string.ai_mock_continue));
                            holder.iv_mock_exam.setImageResource(R.drawable.ai_service_mock_go);
                            BindingClickHelper.setOnClickListener(holder.v_exam_click, new BaseListeners.ClickCallback() {
                                @Override
                                public void onClick(View view) {
                                    UmengEvents.tjDoExerciseUmg("全部试题");
                                    listener.OnItemClick(0, null, MOCK_ADP_JUMP_TK);
                                }
                            });
                        } else {
                            holder.tv_mock_exam_bt.setText(mContext.getString(R.string.ai_mock_begin));
                            holder.iv_mock_exam.setImageResource(R.drawable.ai_service_mock_go);
                            BindingClickHelper.setOnClickListener(holder.v_exam_click, new BaseListeners.ClickCallback() {
                                @Override
                                public void onClick(View view) {
                                    UmengEvents.tjDoExerciseUmg("全部试题");
                                    listener.OnItemClick(0, null, MOCK_ADP_JUMP_TK);
                                }
                            });
                        }
                    }
                } else {
                    holder.iv_mock_exam.setVisibility(View.VISIBLE);
                    holder.tv_mock_exam_bt.setVisibility(View.VISIBLE);
                    holder.tv_mock_exam_bt.setText("等待考试");
                    holder.iv_mock_exam.setImageResource(R.drawable.ai_service_mock_wait);
                    BindingClickHelper.setOnClickListener(holder.v_exam_click, new BaseListeners.ClickCallback() {
                        @Override
                        public void onClick(View view) {
                            listener.OnItemClick(0, "考试尚未开始", MOCK_ADP_JUMP_TOAST);
                        }
                    });
                }
                // The two exam labels show the exam start time and the report time, not the exam
                // end time that gates the score.
                holder.tv_mock_exam_time_1.setText(DateUtils.getMockDataByAI(mockExamBean.getExamStartTime()));
                holder.tv_mock_exam_time_2.setText(DateUtils.getMockDataByAI(mockExamBean.getReportTime()));
            } else {
                holder.v_mock_exam_replace.setVisibility(View.GONE);
                holder.tv_mock_exam_title.setVisibility(View.GONE);
                holder.tv_mock_exam_time_1.setVisibility(View.GONE);
                holder.tv_mock_exam_time_2.setVisibility(View.GONE);
                holder.v_exam_line_v.setVisibility(View.GONE);
                holder.iv_mock_exam.setVisibility(View.GONE);
                holder.tv_mock_exam_bt.setVisibility(View.GONE);
                holder.v_exam_click.setVisibility(View.GONE);
            }
            // itemMOCKHeight is taken after the posted delay and is part of the ASSIST and
            // ASSIST_NT sums.
            holder.cl_item_mock.post(new Runnable() {
                @Override
                public void run() {
                    itemMOCKHeight = holder.cl_item_mock.getHeight();
                }
            });
        } else if (holder.viewType == ITEM_TITLE_ADP) {
            TitleBean titleBean = (TitleBean) mDataArrayList.get(position);
            holder.tv_item_title.setText(titleBean.getTitle());
            // Read at once like the service height, so a fresh row gives 0 and getItemTitleHeight
            // uses 82dp instead.
            itemTitleHeight = holder.cl_item_title.getHeight();
        } else if (holder.viewType == LAST_ADP) {
            // Captures the placeholder so setPlaceView can resize it later; this row reads no
            // data.
            placeView = holder.place_view_tcp;
        }
    }

    @Override
    public int getItemCount() {
        // One row more than the list holds, namely the trailing placeholder row at position
        // size().
        return mDataArrayList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The size() check runs first, so an empty list yields a single row: the placeholder at
        // position 0, not the learn row.
        if (position == mDataArrayList.size()) {
            return LAST_ADP;
        } else if (position == 0) {
            return LEARN_ADP;
        } else {
            // A list element is classified by the class of its first item, so all items in one
            // list must be of one kind. An empty list, or a list or bean of any other class,
            // yields -1.
            if (mDataArrayList.get(position) instanceof List) {
                List list = (List) mDataArrayList.get(position);
                if (!ToolUtils.checkList(list)) return -1;
                if (list.get(0) instanceof AbsServiceNew) {
                    return SERVICE_ADP;
                } else if (list.get(0) instanceof BannerEntity) {
                    return FUNCTION_ADP_AD;
                } else if (list.get(0) instanceof TcpBean) {
                    return TCP_ADP;
                }
            } else {
                if (mDataArrayList.get(position) instanceof TitleBean) {
                    return ITEM_TITLE_ADP;
                } else if (mDataArrayList.get(position) instanceof FunctionBean) {
                    return FUNCTION_ADP;
                } else if (mDataArrayList.get(position) instanceof TeacherDialogueBean) {
                    return TEACHER_DIALOGUE_ADP;
                } else if (mDataArrayList.get(position) instanceof MockAndPdfBean) {
                    return MOCK_ADP;
                }
            }
        }
        return -1;
    }

    /**
     * Keeps the view type it was created for and only the views that type's layout provides.
     * Fields of other types stay null, so each bind branch must read only its own type's fields.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        int viewType;
        TextView tv_item_title;
        ConstraintLayout cl_item_title;
        RecyclerView rlv_service_subject;
        ConstraintLayout cl_item_service;
        RecyclerView rlv_tcp;
        View v_homework_bg;
        View v_zx_bg;
        View v_other_bg;
        View v_main_course_bg;
        View v_replace_four;
        View v_replace_three;
        View v_replace_first;
        View v_replace_second;

        View v_replace_five;
        View v_replace_six;

        View iv_func_video;
        View tv_func_video;
        View iv_func_tk;
        View tv_func_tk;
        ConstraintLayout cl_item_adp;
        View place_view_tcp;
        View cl_item_teacher_dialogue;
        SimpleDraweeView dv_td_teacher;
        ImageView iv_td_course_type;
        TextView tv_td_time;
        TextView tv_td_course_name;
        TextView tv_td_sub_num;
        View v_td_course_ware;
        SimpleDraweeView sdv_td_course_ware;
        SimpleDraweeView iv_td_state;
        View v_td_content;
        View v_td_more_click;
        ImageView iv_td_red_envelope;

        ImageView iv_mock_red_envelope;
        TextView tv_mock_name;
        TextView tv_mock_exam_title;
        TextView tv_mock_video_title;
        TextView tv_mock_exam_time_1;
        TextView tv_mock_exam_time_2;
        TextView tv_mock_video_time_1;
        TextView tv_mock_video_time_2;
        TextView tv_mock_video_1;
        TextView tv_mock_video_2;
        View v_exam_click;
        View v_mock_video_1;
        View v_mock_video_2;
        SimpleDraweeView sdv_mock_video_1;
        SimpleDraweeView sdv_mock_video_2;
        ImageView iv_mock_exam;
        TextView tv_mock_exam_bt;
        SimpleDraweeView sdv_mock_score;
        View v_mock_score_line;
        TextView tv_mock_score_tip;
        TextView tv_mock_score_num;
        View tv_mock_more;
        View iv_mock_tip;
        ConstraintLayout cl_item_mock;
        View v_mock_exam_replace;
        View v_mock_video_replace;
        View v_exam_line_v;
        View v_video_line_v;

        AiCourseHomeBannerView banner_course_home;


        /**
         * Looks up views by id according to the type passed from onCreateViewHolder. The type is
         * stored so onBindViewHolder can branch on it without calling getItemViewType again.
         */
        public ViewHolder(View v, int type) {
            super(v);
            this.view = v;
            this.viewType = type;
            if (type == MOCK_ADP) {
                iv_mock_red_envelope = (ImageView) v.findViewById(R.id.iv_mock_red_envelope);
                tv_mock_name = (TextView) v.findViewById(R.id.tv_mock_name);
                tv_mock_exam_title = (TextView) v.findViewById(R.id.tv_mock_exam_title);
                tv_mock_video_title = (TextView) v.findViewById(R.id.tv_mock_video_title);
                tv_mock_exam_time_1 = (TextView) v.findViewById(R.id.tv_mock_exam_time_1);
                tv_mock_exam_time_2 = (TextView) v.findViewById(R.id.tv_mock_exam_time_2);
                tv_mock_video_time_1 = (TextView) v.findViewById(R.id.tv_mock_video_time_1);
                tv_mock_video_time_2 = (TextView) v.findViewById(R.id.tv_mock_video_time_2);
                tv_mock_video_1 = (TextView) v.findViewById(R.id.tv_mock_video_1);
                tv_mock_video_2 = (TextView) v.findViewById(R.id.tv_mock_video_2);
                v_exam_click = v.findViewById(R.id.v_exam_click);
                v_mock_video_1 = v.findViewById(R.id.v_mock_video_1);
                v_mock_video_2 = v.findViewById(R.id.v_mock_video_2);
                sdv_mock_video_1 = (SimpleDraweeView) v.findViewById(R.id.sdv_mock_video_1);
                sdv_mock_video_2 = (SimpleDraweeView) v.findViewById(R.id.sdv_mock_video_2);
                iv_mock_exam = (ImageView) v.findViewById(R.id.iv_mock_exam);
                tv_mock_exam_bt = (TextView) v.findViewById(R.id.tv_mock_exam_bt);
                sdv_mock_score = (SimpleDraweeView) v.findViewById(R.id.sdv_mock_score);
                v_mock_score_line = v.findViewById(R.id.v_mock_score_line);
                tv_mock_score_tip = (TextView) v.findViewById(R.id.tv_mock_score_tip);
                tv_mock_score_num = (TextView) v.findViewById(R.id.tv_mock_score_num);
                iv_mock_tip = v.findViewById(R.id.iv_mock_tip);
                tv_mock_more = v.findViewById(R.id.tv_mock_more);
                cl_item_mock = (ConstraintLayout) v.findViewById(R.id.cl_item_mock);
                v_mock_exam_replace = v.findViewById(R.id.v_mock_exam_replace);
                v_mock_video_replace = v.findViewById(R.id.v_mock_video_replace);
                v_exam_line_v = v.findViewById(R.id.v_exam_line_v);
                v_video_line_v = v.findViewById(R.id.v_video_line_v);
            } else if (type == LEARN_ADP) {
                v_main_course_bg = v.findViewById(R.id.v_main_course_bg);
                v_zx_bg = v.findViewById(R.id.v_zx_bg);
                v_other_bg = v.findViewById(R.id.v_other_bg);
                v_homework_bg = v.findViewById(R.id.v_homework_bg);
            } else if (type == TCP_ADP) {
                rlv_tcp = (RecyclerView) v.findViewById(R.id.rlv_tcp);
            } else if (type == ITEM_TITLE_ADP) {
                tv_item_title = (TextView) v.findViewById(R.id.tv_item_title);
                cl_item_title = (ConstraintLayout) v.findViewById(R.id.cl_item_title);
            } else if (type == SERVICE_ADP) {
                rlv_service_subject = (RecyclerView) v.findViewById(R.id.rlv_service_subject);
                cl_item_service = (ConstraintLayout) v.findViewById(R.id.cl_item_service);
            } else if (type == LAST_ADP) {
                // The trailing row's placeholder is found under the id item_place_view and later
                // exposed through getPlaceView.
                place_view_tcp = v.findViewById(R.id.item_place_view);
            } else if (type == TEACHER_DIALOGUE_ADP) {
                cl_item_teacher_dialogue = v.findViewById(R.id.cl_item_teacher_dialogue);
                v_td_more_click = v.findViewById(R.id.v_td_more_click);
                dv_td_teacher = (SimpleDraweeView) v.findViewById(R.id.dv_td_teacher);
                iv_td_course_type = (ImageView) v.findViewById(R.id.iv_td_course_type);
                tv_td_time = (TextView) v.findViewById(R.id.tv_td_time); //课程时间
                tv_td_course_name = (TextView) v.findViewById(R.id.tv_td_course_name); //课程名称
                tv_td_sub_num = (TextView) v.findViewById(R.id.tv_td_sub_num); //预约人数
                v_td_course_ware = v.findViewById(R.id.v_td_course_ware); //课件图标view
                sdv_td_course_ware = (SimpleDraweeView) v.findViewById(R.id.sdv_td_course_ware); //课件icon
                iv_td_state = (SimpleDraweeView) v.findViewById(R.id.iv_td_state); //课程状态icon
                v_td_content = v.findViewById(R.id.v_td_content); //点击事件
                iv_td_red_envelope = (ImageView) v.findViewById(R.id.iv_td_red_envelope);//红包icon
            } else if (type == FUNCTION_ADP) {
                v_replace_four = v.findViewById(R.id.v_replace_four);
                v_replace_three = v.findViewById(R.id.v_replace_three);
                v_replace_first = v.findViewById(R.id.v_replace_first);
                v_replace_second = v.findViewById(R.id.v_replace_second);
                v_replace_five = v.findViewById(R.id.v_replace_five);
                v_replace_six = v.findViewById(R.id.v_replace_six);
                iv_func_video = v.findViewById(R.id.iv_func_video);
                tv_func_video = v.findViewById(R.id.tv_func_video);
                iv_func_tk = v.findViewById(R.id.iv_func_tk);
                tv_func_tk = v.findViewById(R.id.tv_func_tk);
                cl_item_adp = (ConstraintLayout) v.findViewById(R.id.cl_item_adp);
            } else if (type == FUNCTION_ADP_AD) {
                banner_course_home = (AiCourseHomeBannerView) v.findViewById(R.id.banner_course_home);
            }
        }
    }

    /**
     * The id equals the adapter position, so a row's id changes whenever rows are inserted or
     * removed before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Null until the trailing row has been bound.
     */
    public View getPlaceView() {
        return placeView;
    }

    /**
     * Reports GONE while no placeholder has been captured, whatever status was last applied.
     */
    public PlaceViewStatus getPlaceViewStatus() {
        return placeView == null ? PlaceViewStatus.GONE : status;
    }

    /**
     * Sizes the trailing placeholder so that the rows named by status, plus the placeholder, fill
     * the screen. While placeView is null it does nothing, not even record status, so call it
     * after the trailing row is bound and after the posted height reads have run.
     */
    public void setPlaceView(@NotNull PlaceViewStatus status) {
        if (placeView == null) {
            return;
        }
        this.status = status;
        if (status == PlaceViewStatus.GONE) {
            // GONE always uses a fixed 25dp height and skips the screen arithmetic.
            placeView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ToolUtils.dip2px(25f)));
            return;
        }


        // The usable height is the screen height minus the status bar and a fixed 90dp. The
        // navigation bar height is then removed when one exists.
        int vHeight = ToolUtils.getScreenHeight() - ToolUtils.getStatusBarHeight(AppHelper.context()) - ToolUtils.dip2px(90);
        // The cast needs mContext to be an Activity; any other context type fails here with a
        // ClassCastException.
        boolean isNavigationBarExist = AppUtils.isNavigationBarExist((Activity) mContext);
        int height = isNavigationBarExist ? AppUtils.getNavigationBarHeight(mContext) : 0;
        // realHeight and vHeight end up equal here, and every status that reaches the chain below
        // overwrites realHeight.
        int realHeight = vHeight - height;
        vHeight -= height;
        // ASSIST and SERVICE subtract the title height twice, once for each of the two title rows
        // they count. Example: with a 2400 px screen, a 75 px status bar and no navigation bar,
        // and if dip2px turns 90dp into 270 px, vHeight is 2055. SERVICE_NT with unmeasured title
        // and service rows then subtracts 246 and 306, leaving 1503 px.
        if (status == PlaceViewStatus.ASSIST) {
            realHeight = vHeight - itemADPHeight - itemTDHeight - itemMOCKHeight - getItemTitleHeight() - getItemServiceHeight() - getItemTitleHeight() - itemTCPHeight;
        } else if (status == PlaceViewStatus.ASSIST_NT) {
            realHeight = vHeight - itemADPHeight - itemTDHeight - itemMOCKHeight - getItemTitleHeight() - getItemServiceHeight();
        } else if (status == PlaceViewStatus.SERVICE) {
            realHeight = vHeight - getItemTitleHeight() - getItemServiceHeight() - getItemTitleHeight() - itemTCPHeight;
        } else if (status == PlaceViewStatus.SERVICE_NT) {
            realHeight = vHeight - getItemTitleHeight() - getItemServiceHeight();
        } else if (status == PlaceViewStatus.TCP) {
            realHeight = vHeight - getItemTitleHeight() - itemTCPHeight;
        }

        // When the counted rows already fill or overflow the space, the result is zero or
        // negative, so the placeholder falls back to 25dp instead of taking a negative height.
        if (realHeight <= 0) {
            placeView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ToolUtils.dip2px(25f)));
        } else {
            placeView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, realHeight));
        }
    }

    /**
     * Uses 82dp while no positive title height has been recorded.
     */
    public int getItemTitleHeight() {
        return itemTitleHeight <= 0 ? ToolUtils.dip2px(82f) : itemTitleHeight;
    }

    /**
     * Uses 102dp while no positive service height has been recorded.
     */
    public int getItemServiceHeight() {
        return itemServiceHeight <= 0 ? ToolUtils.dip2px(102f) : itemServiceHeight;
    }


    /**
     * Loads uri into draweeView with a new hierarchy that keeps the view's current rounding and
     * uses the given placeholder and failure drawables. All three layers are center-cropped and
     * the image fades in over 100 ms. The image is decoded at width by height only when both are
     * positive.
     */
    public void loadNetImageByWH(Context context, SimpleDraweeView draweeView, Uri uri, int width, int
            height, Drawable placeholderImage, Drawable errorImage) {

        // The values -2 and -1 match LayoutParams WRAP_CONTENT and MATCH_PARENT. Only when both
        // sides are -2 does the method return at once, leaving the view unchanged.
        if (width == -2 && height == -2) return;
        //宽度和高度 -1 则设置为对应的最大值
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        final int deviceWidth = displayMetrics.widthPixels;
        final int deviceHeight = displayMetrics.heightPixels;
        // A -1 side becomes the display size minus two margin entries from FrescoUtils: width
        // subtracts entries 0 and 2, and height subtracts entries 1 and 3. For a 1080 px display
        // with 30 px in entries 0 and 2, the width becomes 1020.
        if (width == -1)
            width = deviceWidth - FrescoUtils.getSimpleDraweeViewMargin(draweeView.getLayoutParams())[0] - FrescoUtils.getSimpleDraweeViewMargin(draweeView.getLayoutParams())[2];
        if (height == -1)
            height = deviceHeight - FrescoUtils.getSimpleDraweeViewMargin(draweeView.getLayoutParams())[1] - FrescoUtils.getSimpleDraweeViewMargin(draweeView.getLayoutParams())[3];

        // The rounding is read from the view's existing hierarchy before that hierarchy is
        // replaced, so rounded corners set in the layout survive.
        RoundingParams roundingParams = draweeView.getHierarchy().getRoundingParams();

        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setFadeDuration(100)
                .setPlaceholderImage(placeholderImage)
                .setFailureImage(errorImage)
                .setRoundingParams(roundingParams)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();

        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        ImageRequest imageRequest;

        // Resize options are set only when both sides are positive; for example 150 by 150 asks
        // the pipeline to decode near that size. A remaining -2 on one side, or a 0, loads the
        // image without resizing.
        if (width > 0 && height > 0) {
            imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(width, height))
                    .build();
        } else {
            imageRequest = ImageRequest.fromUri(uri);
        }

        builder.setImageRequest(imageRequest);
        builder.setAutoPlayAnimations(true);
        // Passing the previous controller lets Fresco reuse it when the same view is bound again.
        builder.setOldController(draweeView.getController());

        // The new hierarchy is set before the controller, so the placeholder is in place while the
        // request loads.
        draweeView.setHierarchy(hierarchy);
        draweeView.setController(builder.build());
    }
}
