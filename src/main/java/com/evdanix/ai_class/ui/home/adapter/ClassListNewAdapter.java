/*
 * Binds a mixed list of class entries and banner entries into a RecyclerView. Each position's view
 * type comes from whether its object is a ClassListBean (type 72) or something else (type 27, a
 * banner). onBindViewHolder fills class rows from the bean: alternating backgrounds, up to three
 * teachers, a tip line, one or two buttons, a progress bar and click codes. Branches run in a
 * fixed order in which later ones override the tip, buttons and click code. showTip and
 * showProgress are the shared helpers for the tip and progress areas. removeList edits the shared
 * data list in place and notifies the adapter.
 */
package com.evdanix.ai_class.ui.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.ui.home.view.AiClassListBannerView;
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemClickListener;
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemLongClickListener;
import com.evdanix.library.duia_utils.FrescoUtils;
import com.evdanix.library.duia_utils.ScreenUtil;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ServerTimeHelper;
import com.evdanix.tool_core.utils.DateUtils;
import unnamed.PicUrlHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.recruit.view.BaseBanner;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The adapter holds the caller's list reference directly, so any change the caller makes to that
 * list must be followed by a notify call for the rows to match.
 */
public class ClassListNewAdapter extends RecyclerView.Adapter<ClassListNewAdapter.ViewHolder> {

    /**
     * Used for inflating layouts, loading drawables and measuring screen width in showTip.
     */
    private Context context;
    /**
     * Receives every button and whole-row click together with a numeric code. When it is null, no
     * click listeners are attached at all.
     */
    private OnItemClickListener itemClickListener;
    /**
     * Passed to the banner view only when non-null.
     */
    private BaseBanner.OnItemClickL bannerClickListener;
    /**
     * May stay null (the four-argument constructor never sets it), in which case a long press
     * returns false and is not consumed.
     */
    private OnItemLongClickListener<ClassListBean> itemLongClickListener;
    /**
     * Selects which of the two alternating backgrounds the first class row gets, and the colour of
     * the banner row.
     */
    private boolean firstItemBgWhite;
    /**
     * Holds ClassListBean rows and banner entries. A non-bean entry is cast to a raw List when
     * bound.
     */
    private List<Object> dataList;

    /**
     * Full constructor. Every listener and the first-row colour are supplied directly by the
     * caller.
     */
    public ClassListNewAdapter(Context context, List<Object> dataList, boolean firstItemBgWhite, OnItemClickListener itemClickListener, BaseBanner.OnItemClickL bannerClickListener, OnItemLongClickListener<ClassListBean> itemLongClickListener) {
        this.context = context;
        this.firstItemBgWhite = firstItemBgWhite;
        this.itemClickListener = itemClickListener;
        this.dataList = dataList;
        this.bannerClickListener = bannerClickListener;
        this.itemLongClickListener = itemLongClickListener;
    }

    /**
     * Reads the first-row colour from AiClassFrameHelper and leaves the long-click listener null.
     */
    public ClassListNewAdapter(Context context, List<Object> dataList, OnItemClickListener itemClickListener, BaseBanner.OnItemClickL bannerClickListener) {
        this.context = context;
        this.firstItemBgWhite = AiClassFrameHelper.getInstance().isAdapterFirstItemBgWrite();
        this.itemClickListener = itemClickListener;
        this.dataList = dataList;
        this.bannerClickListener = bannerClickListener;
    }

    /**
     * Same as the full constructor, except that the first-row colour comes from
     * AiClassFrameHelper.
     */
    public ClassListNewAdapter(Context context, List<Object> dataList, OnItemClickListener itemClickListener, BaseBanner.OnItemClickL bannerClickListener, OnItemLongClickListener<ClassListBean> itemLongClickListener) {
        this.context = context;
        this.firstItemBgWhite = AiClassFrameHelper.getInstance().isAdapterFirstItemBgWrite();
        this.itemClickListener = itemClickListener;
        this.dataList = dataList;
        this.bannerClickListener = bannerClickListener;
        this.itemLongClickListener = itemLongClickListener;
    }

    /**
     * Returns the live list itself, not a copy, so edits through it affect the adapter.
     */
    public List<Object> getmDataArrayList() {
        return dataList;
    }

    /**
     * Only swaps the reference. The caller must call a notify method afterwards to redraw.
     */
    public void setmDataArrayList(List<Object> list) {
        this.dataList = list;
    }

    @Override
    public ClassListNewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Matches the codes from getItemViewType: 27 inflates the banner layout and every other
        // code inflates the class row layout. The view type is also passed to the holder so that
        // it looks up the matching views.
        if (viewType == 27) {
            return new ClassListNewAdapter.ViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.ai_item_class_list_banner, parent, false), viewType);
        } else {
            return new ClassListNewAdapter.ViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.ai_item_class_list, parent, false), viewType);
        }
    }

    /**
     * Every view that a branch may change is reset first (teachers, tip, buttons), because holders
     * are recycled. A row can otherwise keep visibility or listeners from the bean it showed
     * before.
     */
    @Override
    public void onBindViewHolder(final ClassListNewAdapter.ViewHolder holder, final int position) {
        if (dataList.get(position) instanceof ClassListBean) {
            final ClassListBean classListBean = (ClassListBean) dataList.get(position);
            // a leading banner item does not count as a class position
            int pos = 0;
            // Only index 0 is checked, so dataPosition discounts at most one leading non-class
            // entry.
            if (!(dataList.get(0) instanceof ClassListBean)) {
                pos = 1;
            }
            // Example: the list [banner, A, B] gives pos 1, so B at adapter position 2 has
            // dataPosition 1. dataPosition is the index used for striping and is reported to every
            // listener.
            final int dataPosition = position - pos;
            holder.courseNameText.setText(classListBean.getClassTypeTitle());
            // Any value of isTop other than 0 shows the top marker.
            if (classListBean.isTop() == 0) {
                holder.topIcon.setVisibility(View.GONE);
            } else {
                holder.topIcon.setVisibility(View.VISIBLE);
            }
            int backgroundRes;
            // The parity of dataPosition plus one (when firstItemBgWhite is true) chooses the
            // stripe. With firstItemBgWhite true, dataPosition 0 gives (1+0)%2=1, the white shape,
            // and dataPosition 1 gives 0, the grey-white shape.
            if ((((firstItemBgWhite ? 1 : 0) + dataPosition) % 2) == 0) {
                backgroundRes = R.drawable.ai_shape_grey_white_bl_r;
            } else {
                backgroundRes = R.drawable.ai_shape_white_bl_r;
            }
            holder.replaceView.setBackground(ContextCompat.getDrawable(context, backgroundRes));

            // The decorative image cycles through four drawables. dataPosition 5 gives 5%4=1, the
            // second image. dataPosition is never negative here, so the default branch is not
            // reached.
            switch (dataPosition % 4) {
                case 0:
                    holder.bgImage.setImageResource(R.drawable.ai_v468_ic_class_list_item_bg_1);
                    break;
                case 1:
                    holder.bgImage.setImageResource(R.drawable.ai_v468_ic_class_list_item_bg_2);
                    break;
                case 2:
                    holder.bgImage.setImageResource(R.drawable.ai_v468_ic_class_list_item_bg_3);
                    break;
                case 3:
                    holder.bgImage.setImageResource(R.drawable.ai_v468_ic_class_list_item_bg_4);
                    break;
                default:
                    break;
            }
            // last class item
            if (dataPosition == this.dataList.size() - (pos != 0 ? 2 : 1)) {
                // The list size is reduced by 2 when a leading banner exists, otherwise by 1. With
                // [banner, A, B, C] (size 4) the last class has dataPosition 4-2=2. That row gets
                // a closing shape that keeps the same parity test as the stripe, and the extra
                // lastReplaceView is shown.
                int replaceBackground;
                if ((((firstItemBgWhite ? 1 : 0) + dataPosition) % 2) == 0) {
                    replaceBackground = R.drawable.ai_shape_white_grey_second;
                } else {
                    replaceBackground = R.drawable.ai_shape_grey_white_first;
                }
                holder.replaceView.setBackground(ContextCompat.getDrawable(context, replaceBackground));
                holder.lastReplaceView.setVisibility(View.VISIBLE);
            } else {
                holder.lastReplaceView.setVisibility(View.GONE);
            }

            // The long-press listener is set on every bind, so it always reports this row's
            // current dataPosition and bean.
            holder.classListItemRoot.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemLongClickListener != null) {
                        // The listener always gets the same fixed code for long presses,
                        // regardless of the row's state.
                        itemLongClickListener.OnItemLongClick(dataPosition, classListBean, 16715793);
                        return true;
                    }
                    return false;
                }
            });

            // All six teacher views start hidden. The switch below then shows only the slots that
            // have data.
            hideTeacherInfo(holder);

            // show up to three teachers
            if (classListBean.getClassCourseType() != 11) {
                if (ToolUtils.checkList(classListBean.getTeacherInfo())) {
                    int temp = classListBean.getTeacherInfo().size();
                    // More than three teachers are capped at three. For example, 5 teachers shows
                    // the first three in list order.
                    if (temp > 3) {
                        temp = 3;
                    }
                    // Fallback name for any teacher whose name fails ToolUtils.checkString.
                    final String defTeatherName = "\u793a\u4f8b\u7f51\u8bb2\u5e08";
                    // Each case fills slots from index 0 upward and breaks, so temp 2 fills slots
                    // 1 and 2 and leaves slot 3 hidden by hideTeacherInfo. The avatar is loaded
                    // through Fresco at the view's layout width and height, and the same default
                    // drawable is used for the placeholder and failure images.
                    switch (temp) {
                        case 3:
                            holder.teacherName1.setVisibility(View.VISIBLE);
                            holder.teacherImage1.setVisibility(View.VISIBLE);
                            String teacherName1;
                            if (ToolUtils.checkString(classListBean.getTeacherInfo().get(0).getTeacherName())) {
                                teacherName1 = classListBean.getTeacherInfo().get(0).getTeacherName();
                            } else {
                                teacherName1 = defTeatherName;
                            }
                            holder.teacherName1.setText(teacherName1);
                            FrescoUtils.loadNetImageByWH(context, holder.teacherImage1, Uri.parse(PicUrlHelper.getPicUrl(classListBean.getTeacherInfo().get(0).getTeacherPicUrl()))
                                    , holder.teacherImage1.getLayoutParams().width, holder.teacherImage1.getLayoutParams().height
                                    , context.getResources().getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def)
                                    , context.getResources().getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def)
                                    , true, 0, 0, 0);

                            holder.teacherName2.setVisibility(View.VISIBLE);
                            holder.teacherImage2.setVisibility(View.VISIBLE);
                            String teacherName2;
                            if (ToolUtils.checkString(classListBean.getTeacherInfo().get(1).getTeacherName())) {
                                teacherName2 = classListBean.getTeacherInfo().get(1).getTeacherName();
                            } else {
                                teacherName2 = defTeatherName;
                            }
                            holder.teacherName2.setText(teacherName2);
                            FrescoUtils.loadNetImageByWH(context, holder.teacherImage2, Uri.parse(PicUrlHelper.getPicUrl(classListBean.getTeacherInfo().get(1).getTeacherPicUrl()))
                                    , holder.teacherImage2.getLayoutParams().width, holder.teacherImage2.getLayoutParams().height
                                    , context.getResources().getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def)
                                    , context.getResources().getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def)
                                    , true, 0, 0, 0);

                            holder.teacherName3.setVisibility(View.VISIBLE);
                            holder.teacherImage3.setVisibility(View.VISIBLE);
                            String teacherName3;
                            if (ToolUtils.checkString(classListBean.getTeacherInfo().get(2).getTeacherName())) {
                                teacherName3 = classListBean.getTeacherInfo().get(2).getTeacherName();
                            } else {
                                teacherName3 = defTeatherName;
                            }
                            holder.teacherName3.setText(teacherName3);
                            FrescoUtils.loadNetImageByWH(context, holder.teacherImage3, Uri.parse(PicUrlHelper.getPicUrl(classListBean.getTeacherInfo().get(2).getTeacherPicUrl()))
                                    , holder.teacherImage3.getLayoutParams().width, holder.teacherImage3.getLayoutParams().height
                                    , context.getResources().getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def)
                                    , context.getResources().getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def)
                                    , true, 0, 0, 0);

                            break;
                        case 2:
                            holder.teacherName1.setVisibility(View.VISIBLE);
                            holder.teacherImage1.setVisibility(View.VISIBLE);
                            String teacherName1_2;
                            if (ToolUtils.checkString(classListBean.getTeacherInfo().get(0).getTeacherName())) {
                                teacherName1_2 = classListBean.getTeacherInfo().get(0).getTeacherName();
                            } else {
                                teacherName1_2 = defTeatherName;
                            }
                            holder.teacherName1.setText(teacherName1_2);
                            FrescoUtils.loadNetImageByWH(context, holder.teacherImage1, Uri.parse(PicUrlHelper.getPicUrl(classListBean.getTeacherInfo().get(0).getTeacherPicUrl()))
                                    , holder.teacherImage1.getLayoutParams().width, holder.teacherImage1.getLayoutParams().height
                                    , context.getResources().getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def)
                                    , context.getResources().getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def)
                                    , true, 0, 0, 0);

                            holder.teacherName2.setVisibility(View.VISIBLE);
                            holder.teacherImage2.setVisibility(View.VISIBLE);
                            String teacherName2_2;
                            if (ToolUtils.checkString(classListBean.getTeacherInfo().get(1).getTeacherName())) {
                                teacherName2_2 = classListBean.getTeacherInfo().get(1).getTeacherName();
                            } else {
                                teacherName2_2 = defTeatherName;
                            }
                            holder.teacherName2.setText(teacherName2_2);
                            FrescoUtils.loadNetImageByWH(context, holder.teacherImage2, Uri.parse(PicUrlHelper.getPicUrl(classListBean.getTeacherInfo().get(1).getTeacherPicUrl()))
                                    , holder.teacherImage2.getLayoutParams().width, holder.teacherImage2.getLayoutParams().height
                                    , context.getResources().getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def)
                                    , context.getResources().getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def)
                                    , true, 0, 0, 0);
                            break;
                        case 1:
                            holder.teacherName1.setVisibility(View.VISIBLE);
                            holder.teacherImage1.setVisibility(View.VISIBLE);
                            String teacherName1_temp;
                            if (ToolUtils.checkString(classListBean.getTeacherInfo().get(0).getTeacherName())) {
                                teacherName1_temp = classListBean.getTeacherInfo().get(0).getTeacherName();
                            } else {
                                teacherName1_temp = defTeatherName;
                            }
                            holder.teacherName1.setText(teacherName1_temp);
                            FrescoUtils.loadNetImageByWH(context, holder.teacherImage1, Uri.parse(PicUrlHelper.getPicUrl(classListBean.getTeacherInfo().get(0).getTeacherPicUrl()))
                                    , holder.teacherImage1.getLayoutParams().width, holder.teacherImage1.getLayoutParams().height
                                    , context.getResources().getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def)
                                    , context.getResources().getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def)
                                    , true, 0, 0, 0);
                            break;
                    }
                }
            }

            // click code passed on when the whole item is clicked
            int clickWitch = 16715793;

            // The label beside the progress bar depends only on hasAllCourseStatus. Status 2 picks
            // the first fixed label and every other value picks the second.
            String progressName;
            if (classListBean.getHasAllCourseStatus() == 2) {
                progressName = "\u5b66\u4e60\u8fdb\u5ea6";
            } else {
                progressName = "\u6388\u8bfe\u8fdb\u5ea6";
            }

            // Reset for recycled holders. The tip starts empty, button2 starts hidden and button1
            // starts visible with the default text and click code. Later branches may change the
            // tip, the text, the listener or the visibility.
            showTip(holder, false, "", "");
            holder.button2.setVisibility(View.GONE);
            holder.button1.setVisibility(View.VISIBLE);
            holder.button1.setText("\u8fdb\u73ed\u5b66\u4e60");
            // Default button1 action. The branches for payment, dropout and suspension below
            // replace it with a listener that sends a different code.
            if (itemClickListener != null) {
                BindingClickHelper.setOnClickListener(holder.button1, new BaseListeners.ClickCallback() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.OnItemClick(dataPosition, dataList.get(position), 16715793);
                    }
                });
            }

            // Types 1 to 6 select the row state. Any other type keeps the reset tip and buttons
            // and does not call showProgress.
            if (classListBean.getType() == 1) {
                if (classListBean.isHasTodayCourse()) {
                    // Status 3 on today's course makes the tip describe the next course, but only
                    // if the bean has a next start time. Otherwise the tip stays empty.
                    if (classListBean.getTodayCourseStatus() == 3) {
                        if (classListBean.isHasNextCourseStartTime()) {
                            String timeStamp = DateUtils.getAIClassList(classListBean.getNextCourseStartTime(),
                                    classListBean.getNextCourseEndTime());
                            showTip(holder, classListBean.getNextLiveType() == 2,
                                    classListBean.getNextCourseName(), timeStamp);
                        }
                    } else {
                        // Any other today status shows today's course name and time range. The
                        // live marker still follows nextLiveType, not a property of today's
                        // course.
                        String timeStamp = DateUtils.getAIClassList(classListBean.getTodayCourseStartTime(),
                                classListBean.getTodayCourseEndTime());
                        showTip(holder, classListBean.getNextLiveType() == 2,
                                classListBean.getTodayCourseName(), timeStamp);
                        // Status 2 adds button2. Its click code is 16711938 when nextLiveType is 2
                        // and 16711941 otherwise.
                        if (classListBean.getTodayCourseStatus() == 2) {
                            holder.button2.setVisibility(View.VISIBLE);
                            holder.button2.setText("\u6b63\u5728\u76f4\u64ad");
                            BindingClickHelper.setOnClickListener(holder.button2, new BaseListeners.ClickCallback() {
                                @Override
                                public void onClick(View view) {
                                    itemClickListener.OnItemClick(dataPosition, dataList.get(position), classListBean.getNextLiveType() == 2 ?
                                            16711938 : 16711941);
                                }
                            });
                        }
                    }
                } else {
                    if (classListBean.isHasNextCourseStartTime()) {
                        String timeStamp = DateUtils.getAIClassList(classListBean.getNextCourseStartTime(),
                                classListBean.getNextCourseEndTime());
                        showTip(holder, classListBean.getNextLiveType() == 2,
                                classListBean.getNextCourseName(), timeStamp);
                    }
                }
                // Types 1 and 2 show the progress bar. The other types pass false, which hides it.
                showProgress(classListBean.getProcess(), true, holder, progressName);
            }
            else if (classListBean.getType() == 2) {
                showTip(holder, false, "\u76f4\u64ad\u8bfe\u5df2\u7ed3\u675f", "");
                showProgress(classListBean.getProcess(), true, holder, progressName);
            }
            else if (classListBean.getType() == 3) {
                // An apStatus of -1 leaves the tip empty from the reset and skips the progress
                // call.
                if (classListBean.getApStatus() != -1) {
                    if (classListBean.getApStatus() == 0) {
                        showTip(holder, false, "\u672c\u8bfe\u7a0b\u9700\u8981\u8001\u5e08\u5f00\u542f\u9884\u7ea6\u5206\u73ed", "");
                    }
                    else if (classListBean.getApStatus() == 1) {
                        showTip(holder, false, "\u8bf7\u901a\u8fc7\u9884\u7ea6\u5206\u73ed\u9009\u62e9\u5408\u9002\u7684\u73ed\u7ea7", "");
                        // Status 1 reveals button2 with code 16711944, and status 2 reveals it
                        // with code 16711945. Statuses 0 and 3 keep button2 hidden.
                        holder.button2.setVisibility(View.VISIBLE);
                        holder.button2.setText("\u9884\u7ea6\u5206\u73ed");
                        if (itemClickListener != null) {
                            BindingClickHelper.setOnClickListener(holder.button2, new BaseListeners.ClickCallback() {
                                @Override
                                public void onClick(View view) {
                                    itemClickListener.OnItemClick(dataPosition, dataList.get(position), 16711944);
                                }
                            });
                        }
                    }
                    else if (classListBean.getApStatus() == 2) {
                        showTip(holder, false, "\u60a8\u5df2\u9884\u7ea6\u5206\u73ed", "");
                        holder.button2.setVisibility(View.VISIBLE);
                        holder.button2.setText("\u67e5\u770b\u9884\u7ea6");
                        if (itemClickListener != null) {
                            BindingClickHelper.setOnClickListener(holder.button2, new BaseListeners.ClickCallback() {
                                @Override
                                public void onClick(View view) {
                                    itemClickListener.OnItemClick(dataPosition, dataList.get(position), 16711945);
                                }
                            });
                        }
                    }
                    else if (classListBean.getApStatus() == 3) {
                        showTip(holder, false, "", "");
                    }
                    showProgress(classListBean.getProcess(), false, holder, progressName);
                }
            }
            else if (classListBean.getType() == 4) {
                // The tip and button change only when both conditions hold: payTermsStatus is 1
                // and the next term needs payment. Otherwise type 4 just hides the progress.
                if (classListBean.getPayTermsStatus() == 1 && classListBean.isNeedPayNextTerms()) {
                    // payTermsDate is compared with server time from ServerTimeHelper, not the
                    // device clock. A date already in the past keeps button1, relabels it and uses
                    // code 16711956. A date not yet passed hides button1 and sets the row code to
                    // 16711957.
                    if (classListBean.getPayTermsDate() < ServerTimeHelper.currentTimeMillis()) {
                        showTip(holder, false, "\u672c\u73ed\u7ea7\u5206\u671f\u5df2\u8fc7\u671f\uff0c\u8bf7\u8865\u6b3e\u540e\u7ee7\u7eed\u5b66\u4e60", "");
                        holder.button1.setText("\u53bb\u8865\u6b3e");
                        clickWitch = 16711956;
                        if (itemClickListener != null) {
                            BindingClickHelper.setOnClickListener(holder.button1, new BaseListeners.ClickCallback() {
                                @Override
                                public void onClick(View view) {
                                    itemClickListener.OnItemClick(dataPosition, dataList.get(position), 16711956);
                                }
                            });
                        }
                    }
                    else {
                        showTip(holder, false, "\u672c\u73ed\u7ea7\u5df2\u8fc7\u6700\u540e\u652f\u4ed8\u65f6\u95f4\uff0c\u4e0d\u80fd\u7ee7\u7eed\u5b66\u4e60", "");
                        holder.button1.setVisibility(View.GONE);
                        clickWitch = 16711957;
                    }
                }
                showProgress(classListBean.getProcess(), false, holder, progressName);
            }
            else if (classListBean.getType() == 5) {
                // Only dropoutStatus 1 changes the row. Every "-" in the end date is replaced with
                // "/" before the date is shown in the tip, and getDropOutEndDate must not be null
                // here.
                if (classListBean.getDropoutStatus() == 1) {
                    showTip(holder, false, "\u4f11\u5b66\u4e2d\uff0c" + classListBean.getDropOutEndDate().replace("-", "/")
                            + "\u4f11\u5b66\u5230\u671f", "");
                    holder.button1.setText("\u8054\u7cfb\u6559\u52a1");
                    // This branch gives the row click and the button1 click different codes:
                    // 16711940 and 16711943.
                    clickWitch = 16711940;
                    if (itemClickListener != null) {
                        BindingClickHelper.setOnClickListener(holder.button1, new BaseListeners.ClickCallback() {
                            @Override
                            public void onClick(View view) {
                                itemClickListener.OnItemClick(dataPosition, dataList.get(position), 16711943);
                            }
                        });
                    }
                }
                showProgress(classListBean.getProcess(), false, holder, progressName);
            }
            else if (classListBean.getType() == 6) {
                // Type 6 hides button1, so only the whole-row click with code 16711939 remains.
                showTip(holder, false, "\u73ed\u7ea7\u5df2\u8fc7\u671f", "");
                holder.button1.setVisibility(View.GONE);
                clickWitch = 16711939;
                showProgress(classListBean.getProcess(), false, holder, progressName);
            }

            // This runs after the type branches. When every course has status 2 (except for type
            // 6), the tip is cleared and progress is shown, overriding what types 3 to 5 set.
            if (classListBean.getHasAllCourseStatus() == 2 && classListBean.getType() != 6) {
                showTip(holder, false, "", "");
                showProgress(classListBean.getProcess(), true, holder, progressName);
            }

            // Suspension is checked after the type branches and the all-course check. It overrides
            // the tip, the button1 text and listener, and the row code (16711943) for any type. A
            // button1 hidden by an earlier branch stays hidden.
            if (classListBean.getSuspend() == 1) {
                showTip(holder, false, "\u672c\u73ed\u7ea7\u6682\u65f6\u65e0\u6cd5\u8fdb\u5165\uff0c\u8bf7\u8054\u7cfb\u6559\u52a1", "");
                clickWitch = 16711943;
                holder.button1.setText("\u8054\u7cfb\u6559\u52a1");
                if (itemClickListener != null) {
                    BindingClickHelper.setOnClickListener(holder.button1, new BaseListeners.ClickCallback() {
                        @Override
                        public void onClick(View view) {
                            itemClickListener.OnItemClick(dataPosition, dataList.get(position), 16711943);
                        }
                    });
                }
            }

            // This is checked last, so for classCourseType 11 the service-period text replaces any
            // earlier tip. The course type picks one of two fixed prefixes for the end date
            // formatted from classStopTime.
            if (classListBean.getClassCourseType() == 11 && classListBean.getType() != 6) {
                String timeText;
                if (classListBean.getCourseType() == 1) {
                    timeText = "\u670d\u52a1\u671f\u81f3" + DateUtils.getVipclassEndDate(classListBean.getClassStopTime());
                } else {
                    timeText = "\u91cd\u4fee\u670d\u52a1\u671f\u81f3" + DateUtils.getVipclassEndDate(classListBean.getClassStopTime());
                }
                // For type 1 with nextLiveType 2, the period text goes into the progress label
                // instead. The tip set by the type 1 branch is kept and the bar is hidden.
                if (classListBean.getType() == 1 && classListBean.getNextLiveType() == 2) {
                    showWarrantyInfo(holder, timeText);
                } else {
                    showTip(holder, false, timeText, "");
                    showProgress(classListBean.getProcess(), false, holder, progressName);
                }
            }

            // Set last, so the row reports whatever clickWitch ended as after all the overrides.
            if (itemClickListener != null) {
                // Copied into a final local because the anonymous callback cannot capture the
                // reassigned clickWitch.
                final int clickColor = clickWitch;
                BindingClickHelper.setOnClickListener(holder.rootView, new BaseListeners.ClickCallback() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.OnItemClick(dataPosition, dataList.get(position), clickColor);
                    }
                });
            }

        } else {
            // Banner rows use firstItemBgWhite directly: a white root and white backdrop when
            // true, grey ones when false.
            if (firstItemBgWhite) {
                holder.bannerRoot.setBackgroundResource(R.color.cl_ffffff);
                holder.bannerReplaceView.setBackgroundResource(R.drawable.ai_v468_ic_banner_bg_write);
            } else {
                holder.bannerRoot.setBackgroundResource(R.color.cl_f1f1f1);
                holder.bannerReplaceView.setBackgroundResource(R.drawable.ai_v468_ic_banner_bg_grey);
            }
            // The entry at a non-class position is cast to a raw List and given to the banner with
            // the fixed argument 8.
            holder.bannerView.setSource((List) dataList.get(position), 8);
            if (bannerClickListener != null) {
                holder.bannerView.setOnItemClickL(bannerClickListener);
            }
        }
    }

    /**
     * Reuses the progress label as a plain text line and hides the percentage and bar.
     */
    private void showWarrantyInfo(ViewHolder holder, String timeText) {
        holder.progressName.setVisibility(View.VISIBLE);
        holder.progressName.setText(timeText);
        holder.progressTip.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
    }

    /**
     * Called before the teacher switch so that the slots a recycled holder filled for an earlier
     * bean do not remain.
     */
    private void hideTeacherInfo(ClassListNewAdapter.ViewHolder holder) {
        holder.teacherImage1.setVisibility(View.GONE);
        holder.teacherImage2.setVisibility(View.GONE);
        holder.teacherImage3.setVisibility(View.GONE);
        holder.teacherName1.setVisibility(View.GONE);
        holder.teacherName2.setVisibility(View.GONE);
        holder.teacherName3.setVisibility(View.GONE);
    }

    /**
     * Shows tip and time on one line when they fit the screen width, otherwise on two separate lines.
     */
    private void showTip(ViewHolder holder, boolean isShowLiveSign, String tip, String timeText) {
        // The full screen width is used, not the row's measured width, so this can run before
        // layout.
        int screenWidth = ScreenUtil.getScreenWidth(context);
        int screenPaddingWidth = ScreenUtil.dip2px(context, 71);
        float tipPaddingWidth = 0;
        if (ToolUtils.checkString(tip)) {
            // Both widths are measured with the paint of the two-line views (maxTipText and
            // maxTimeText). The single-line view is assumed to use a matching font.
            tipPaddingWidth = holder.maxTipText.getPaint().measureText(tip);
        }
        float timePaddingWidth = 0;
        int intervalPaddingWidth = 0;
        if (ToolUtils.checkString(timeText)) {
            timePaddingWidth = holder.maxTimeText.getPaint().measureText(timeText);
            intervalPaddingWidth = ScreenUtil.dip2px(context, 14);
        }
        int timeLivePaddingWidth = 0;
        if (isShowLiveSign) {
            timeLivePaddingWidth = ScreenUtil.dip2px(context, 28);
            holder.mokaoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mokaoIcon.setVisibility(View.GONE);
        }
        // The comparison is strict, so a total exactly equal to the screen width falls back to two
        // lines.
        if (screenWidth > (tipPaddingWidth + timePaddingWidth + intervalPaddingWidth + timeLivePaddingWidth + screenPaddingWidth)) {
            holder.maxTipText.setVisibility(View.GONE);
            holder.maxTimeText.setVisibility(View.GONE);
            holder.tipText.setVisibility(View.VISIBLE);
            // The tip and time are joined with three spaces. With both empty, the single-line view
            // shows only those spaces.
            holder.tipText.setText(tip + "   " + timeText);
        } else {
            // The two-line form shows the tip and time in separate views and hides the combined
            // one.
            holder.maxTipText.setVisibility(View.VISIBLE);
            holder.maxTimeText.setVisibility(View.VISIBLE);
            holder.tipText.setVisibility(View.GONE);
            holder.maxTipText.setText("" + tip);
            holder.maxTimeText.setText("" + timeText);
        }
    }

    @Override
    public int getItemCount() {
        // Counts banner entries as well as class entries.
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only this instanceof check decides the type. Codes 72 and 27 must match
        // onCreateViewHolder and the ViewHolder constructor.
        if (dataList.get(position) instanceof ClassListBean) {
            return 72;
        } else {
            return 27;
        }
    }

    /**
     * All three progress views are hidden when isShow is false or progress is negative. Otherwise
     * progress is shown out of a fixed maximum of 100. For example, progress 45 shows "45%" and
     * fills the bar at 45; values above 100 are displayed as given in the text.
     */
    private void showProgress(int progress, boolean isShow, ClassListNewAdapter.ViewHolder holder, String progressName) {
        if (isShow) {
            if (progress < 0) {
                holder.progressTip.setVisibility(View.GONE);
                holder.progressName.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
            } else {
                holder.progressTip.setVisibility(View.VISIBLE);
                holder.progressName.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressTip.setText(progress + "%");
                holder.progressName.setText(progressName);
                holder.progressBar.setMax(100);
                holder.progressBar.setProgress(progress);
            }
        } else {
            holder.progressTip.setVisibility(View.GONE);
            holder.progressName.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        }
    }


    /**
     * Removes the class with the given class student id and returns the new item count.
     */
    public int removeList(long classStudentId) {
        // The search is linear over the list and stops at the first class whose classStudentId
        // matches. Banner entries are skipped. When nothing matches, the list is unchanged and the
        // current size is returned.
        int position = -1;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i) instanceof ClassListBean && (((ClassListBean) dataList.get(i)).getClassStudentId() == classStudentId)) {
                position = i;
                break;
            }
        }
        if (position >= 0) {
            // Recorded before removal, because the index comparison uses the old size.
            boolean isLast = (position == dataList.size() - 1);
            dataList.remove(position);
            notifyItemRemoved(position);
            // When the last item is removed, the refresh starts one row earlier. That lets the new
            // last class row rebind with the closing background and lastReplaceView. For example,
            // removing index 2 from [banner, A, B] refreshes from index 1. Later rows are also
            // refreshed because their dataPosition, stripe and listener captures shift.
            notifyItemRangeChanged(isLast && position != 0 ? position - 1 : position, getItemCount());
        }
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * One holder type serves both layouts. Only the fields for its view type are looked up, and
     * the rest stay null.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        View classListItemRoot;
        TextView tipText;

        View topIcon;
        View replaceView;
        View lastReplaceView;
        TextView maxTipText;
        TextView maxTimeText;
        ImageView mokaoIcon;
        ImageView bgImage;
        TextView courseNameText;
        SimpleDraweeView teacherImage1;
        SimpleDraweeView teacherImage2;
        SimpleDraweeView teacherImage3;
        TextView teacherName1;
        TextView teacherName2;
        TextView teacherName3;
        TextView button1;
        TextView button2;
        TextView progressTip;
        TextView progressName;
        ProgressBar progressBar;
        //banner
        AiClassListBannerView bannerView;
        View bannerRoot;
        View bannerReplaceView;


        /**
         * rootView is always the inflated item, used for the whole-row click. A view type other
         * than 27 or 72 would leave every other field null.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            rootView = itemView;
            if (viewType == 27) {
                bannerView = itemView.findViewById(R.id.banner_class_list);
                bannerRoot = (View) itemView.findViewById(R.id.banner_list_root);
                this.bannerReplaceView = itemView.findViewById(R.id.v_banner_replace);
            } else if (viewType == 72) {
                classListItemRoot = itemView.findViewById(R.id.cl_class_list_item_root);
                tipText = (TextView) itemView.findViewById(R.id.tv_item_tip);
                topIcon = itemView.findViewById(R.id.iv_item_top);
                replaceView = (View) itemView.findViewById(R.id.v_item_replace);
                lastReplaceView = (View) itemView.findViewById(R.id.v_last_replace);
                maxTipText = (TextView) itemView.findViewById(R.id.tv_item_tip_max);
                maxTimeText = (TextView) itemView.findViewById(R.id.tv_item_time_max);
                mokaoIcon = (ImageView) itemView.findViewById(R.id.iv_item_mokao);
                bgImage = (ImageView) itemView.findViewById(R.id.iv_item_bg);
                courseNameText = (TextView) itemView.findViewById(R.id.tv_item_course_name);
                teacherImage1 = (SimpleDraweeView) itemView.findViewById(R.id.sdv_teacher_img_1);
                teacherImage2 = (SimpleDraweeView) itemView.findViewById(R.id.sdv_teacher_img_2);
                teacherImage3 = (SimpleDraweeView) itemView.findViewById(R.id.sdv_teacher_img_3);
                teacherName1 = (TextView) itemView.findViewById(R.id.tv_teacher_name_1);
                teacherName2 = (TextView) itemView.findViewById(R.id.tv_teacher_name_2);
                teacherName3 = (TextView) itemView.findViewById(R.id.tv_teacher_name_3);
                button1 = (TextView) itemView.findViewById(R.id.tv_item_bt_1);
                button2 = (TextView) itemView.findViewById(R.id.tv_item_bt_2);
                progressTip = (TextView) itemView.findViewById(R.id.tv_pb_tip);
                progressName = (TextView) itemView.findViewById(R.id.tv_pb_name);
                progressBar = (ProgressBar) itemView.findViewById(R.id.pb_ai_class_progress);
            }
        }
    }
}
