/*
 * Binds a mixed list in which String entries become section titles and OpenClassesEntity entries
 * become course rows. The layout resource id itself serves as the view type, so onCreateViewHolder
 * can inflate it directly. getItemViewType picks the layout by the runtime class of each entry,
 * ViewHolder looks up only that layout's views, and onBindViewHolder casts the entry back to
 * match. Every tap on a course row goes to the single ItemClickListener with the position, a
 * payload and an action code. The list is kept by reference and returned by getDatas.
 */
package com.evdanix.opencourse.recent.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.library.duia_utils.FrescoUtils;
import com.evdanix.opencourse.R;
import com.evdanix.opencourse.other.ItemClickListener;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.FrescoImageUtils;
import unnamed.PicUrlHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RecentNoticeAdapter extends RecyclerView.Adapter<RecentNoticeAdapter.ViewHolder> {
    /**
     * Layout ids double as view-type values; ViewHolder and onBindViewHolder compare against these
     * constants to decide which view fields exist.
     */
    private static final int layoutTitle = R.layout.oci_item_home_recent_notice_title;
    private static final int layoutOpenCourse = R.layout.oci_item_home_open_course;
    private Context context;
    private ItemClickListener listener;
    private List<Object> datas;

    public RecentNoticeAdapter(Context context, List<Object> datas, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.datas = datas;
    }

    public List<Object> getDatas() {
        return datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a layout resource id from getItemViewType, so it can be inflated as is;
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View v = LayoutInflater.from(context).inflate(viewType, parent, false);
        ViewHolder vh = new ViewHolder(v, viewType);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //设置公开课
        if (holder.viewType == layoutOpenCourse) {
            // The cast holds because this holder's viewType came from an instanceof check on the
            // same position's entry.
            final OpenClassesEntity openClassesEntity = (OpenClassesEntity) datas.get(position);
            // Only the value 1 shows the icon; visibility is set in both branches because a
            // recycled holder would otherwise keep the previous row's state.
            if (openClassesEntity.getRedpackNotice()==1){
                holder.redEnvelopeIcon.setVisibility(View.VISIBLE);
            }else {
                holder.redEnvelopeIcon.setVisibility(View.GONE);
            }
            BindingClickHelper.setOnClickListener(holder.redEnvelopeIcon, new BaseListeners.ClickCallback() {
                @Override
                public void onClick(View v) {
                    listener.OnItemClick(position, openClassesEntity, 4);
                }
            });

            // The image is requested at the teacher view's layout width and height, and both
            // drawable arguments are the same default course image.
            FrescoUtils.loadNetImageByWH(context, holder.teacherImage, Uri.parse(PicUrlHelper.getPicUrl(openClassesEntity.getTeacherOriImg())), holder.teacherImage.getLayoutParams().width, holder.teacherImage.getLayoutParams().height, context.getResources().getDrawable(R.drawable.oci_v489_def_home_open_class), context.getResources().getDrawable(R.drawable.oci_v489_def_home_open_class), false, 0, 0, 0);
            holder.nameText.setText(openClassesEntity.getTitle());
            // The two values are joined with a dash, so a start of "19:00" and an end of "20:00"
            // show as "19:00-20:00".
            holder.timeText.setText(openClassesEntity.getStartTime() + "-" + openClassesEntity.getEndTime());
            // Restores the color captured when the holder was created, because the ended state
            // below turns the text grey and a recycled holder would otherwise keep it.
            holder.subNumText.setTextColor(holder.subNumTextColors);
            // States 0, 1 and 2 each set the state and type icons and the state image's click; any
            // other value leaves whatever the recycled holder last showed.
            switch (openClassesEntity.getStates()) {
                case 0:
                    subOrnot(holder, position, openClassesEntity);
                    break;
                //直播中
                case 1:
                    FrescoImageUtils.setGifDrawable(holder.stateImage, R.drawable.oci_v489_ic_home_open_class_living);
                    holder.typeIcon.setImageResource(R.drawable.oci_v489_ic_course_living);
                    BindingClickHelper.setOnClickListener(holder.stateImage, new BaseListeners.ClickCallback() {
                        @Override
                        public void onClick(View v) {
                            // The third argument of OnItemClick is the action code: 0 for the
                            // replace icon, 1 for subscribe, 2 for live, 3 for replay, 4 for the red
                            // envelope. Live passes the raw list entry as the payload.
                            Log.e("RecentNoticeAdapter", "点击直播");
                            listener.OnItemClick(position, datas.get(position), 2);
                        }
                    });
                    break;
                //已结束
                case 2:
                    // Ended courses grey out the subscriber count; every other row gets the saved
                    // color back at the top of this method.
                    holder.subNumText.setTextColor(ContextCompat.getColor(context, R.color.cl_999999));
                    holder.stateImage.setImageResource(R.drawable.oci_v489_ic_home_open_replay);
                    holder.typeIcon.setImageResource(R.drawable.oci_v489_ic_course_replay);
                    BindingClickHelper.setOnClickListener(holder.stateImage, new BaseListeners.ClickCallback() {
                        @Override
                        public void onClick(View v) {
                            listener.OnItemClick(position, openClassesEntity, 3);
                        }
                    });
                    break;
            }
            StringBuffer stringBuffer = new StringBuffer();
            // The count is shortened by changePeopleNum and followed by the localized subscribe
            // label, e.g. 23000 becomes "2万+" plus that label.
            stringBuffer.append(changePeopleNum(openClassesEntity.getSubscribeNum())).append(context.getString(R.string.oci_home_open_class_subscribe));
            holder.subNumText.setText(stringBuffer.toString());
            // Bound for every course row regardless of state, unlike the state image whose action
            // depends on the switch above.
            BindingClickHelper.setOnClickListener(holder.replaceIcon, new BaseListeners.ClickCallback() {
                @Override
                public void onClick(View v) {
                    listener.OnItemClick(position, openClassesEntity, 0);
                }
            });
        }
        //设置标题
        else {
            // Any entry that is not an OpenClassesEntity is treated as a String title, so other
            // object types would fail this cast.
            String title = (String) datas.get(position);
            holder.titleText.setText(title);
        }
    }

    /**
     * 预约操作
     */
    private void subOrnot(ViewHolder holder, final int position, final OpenClassesEntity openClassesEntity) {
        // Not-yet-started courses reuse the live type icon; getState, not the getStates value the
        // caller switched on, chooses subscribed or unsubscribed artwork.
        holder.typeIcon.setImageResource(R.drawable.oci_v489_ic_course_living);
        if (openClassesEntity.getState() == 1) {
            holder.stateImage.setImageResource(R.drawable.oci_v489_ic_home_open_sub);
        } else {
            holder.stateImage.setImageResource(R.drawable.oci_v489_ic_home_open_unsub);
        }
        BindingClickHelper.setOnClickListener(holder.stateImage, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View v) {
                // The payload is a Boolean, true when already subscribed, and it is read at tap
                // time, so a state changed on the same entity after binding is reported as it
                // stands then.
                listener.OnItemClick(position, openClassesEntity.getState() == 1, 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The result is a layout id, consumed both by onCreateViewHolder for inflation and by
        // ViewHolder to choose which views to look up.
        if (datas.get(position) instanceof OpenClassesEntity)
            return layoutOpenCourse;
        else
            return layoutTitle;
    }

    /**
     * Values above 9999 are shown in units of ten thousand, truncated by integer division: 12345
     * gives "1万+", 9999 stays "9999", and negative values print as plain digits.
     */
    public static String changePeopleNum(int peopleNum) {
        if (peopleNum > 9999) {
            return (peopleNum / 10000) + "万+";
        } else {
            return peopleNum + "";
        }
    }
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView titleText;
        SimpleDraweeView teacherImage;
        SimpleDraweeView stateImage;
        ImageView typeIcon;
        ImageView redEnvelopeIcon;
        TextView nameText;
        TextView timeText;
        TextView subNumText;
        /**
         * The layout's original text colors, saved so binding can undo the grey set for ended
         * courses.
         */
        ColorStateList subNumTextColors;
        ImageView replaceIcon;
        int viewType;

        public ViewHolder(View rootView, int viewType) {
            super(rootView);
            this.viewType = viewType;
            this.rootView = rootView;
            // Only the matching layout's views are looked up and the rest stay null, which is why
            // onBindViewHolder checks viewType before touching them.
            if (viewType == layoutOpenCourse) {
                teacherImage = (SimpleDraweeView) rootView.findViewById(R.id.dv_open_teacher);
                stateImage = (SimpleDraweeView) rootView.findViewById(R.id.iv_open_course_state);
                typeIcon = (ImageView) rootView.findViewById(R.id.iv_course_type);
                redEnvelopeIcon = (ImageView) rootView.findViewById(R.id.iv_red_envelope);
                timeText = (TextView) rootView.findViewById(R.id.tv_course_time);
                nameText = (TextView) rootView.findViewById(R.id.tv_course_name);
                subNumText = (TextView) rootView.findViewById(R.id.tv_open_sub_num);
                subNumTextColors = subNumText.getTextColors();
                replaceIcon = (ImageView) rootView.findViewById(R.id.iv_open_course_replace);

            } else {
                titleText = (TextView) rootView.findViewById(R.id.tv_recent_notice_content_title);
            }
        }
    }
}
