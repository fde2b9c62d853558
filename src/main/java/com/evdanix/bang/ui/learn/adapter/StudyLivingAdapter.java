/*
 * Renders a single live-class card in a vlayout page. The card is filled from the first LiveBean
 * in the list or, when a course string was passed in, shows a placeholder saying the open class is
 * still being prepared. setData fills the list, and onBindViewHolder picks the texts, visibility
 * and action-button background from the item's states value. Two click listeners route taps to
 * login, subscription, the live room or the live-list screen. The list, context and course string
 * are shared between binding and these callbacks, so a tap reads the list as it is at tap time,
 * not at bind time.
 */
package com.evdanix.bang.ui.learn.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.evdanix.bang.R;
import com.evdanix.bang.ui.home.bean.LiveBean;
import com.evdanix.bang.utils.AppJumpUtils;
import com.evdanix.bang.utils.AppUtils;
import com.evdanix.bang.utils.HomeAppUtils;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.openlive.bean.OpenLive;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.LiveUtil;
import com.blankj.utilcode.util.ToastUtils;

public class StudyLivingAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private Context mContext = null;
    /**
     * Backing data; only index 0 is ever read, because getItemCount always reports one row.
     */
    private List<LiveBean> mVideoList = new ArrayList<>();
    private AnimationDrawable mLivingAim = null;
    /**
     * When non-null, the card runs in placeholder mode: placeholder texts are set on bind, and
     * both click listeners go straight to the live list without looking at the data.
     */
    private String mCouse = null;

    public StudyLivingAdapter(Context context, String couse) {
        mContext = context;
        this.mCouse = couse;
    }

    /**
     * Replaces the contents in place without notifying the adapter, so the caller has to request a
     * refresh; clearData, by contrast, notifies.
     */
    public void setData(List<LiveBean> data) {
        mVideoList.clear();
        mVideoList.addAll(data);
    }

    public void clearData() {
        mVideoList.clear();
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper helper = new LinearLayoutHelper();
        helper.setPadding(0, 0, 0, 0);
        return helper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.newbang_item_home_living, parent, false);
        LivingViewHolder livingHolder = new LivingViewHolder(itemView);
        return livingHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LivingViewHolder holder2 = (LivingViewHolder) holder;
        // The placeholder state is applied first; if the list also has data, the block below
        // overwrites text and visibility, so data wins on screen while clicks still follow
        // placeholder routing.
        if (mCouse != null) {
            holder2.course.setText("公开课老师备课中~先去复习吧！");
            holder2.future.setVisibility(View.VISIBLE);
            holder2.living_aim_layout.setBackgroundResource(R.drawable.newbang_living_bac);
            holder2.time.setVisibility(View.GONE);
            holder2.count.setVisibility(View.GONE);
        }
        // With an empty list, only the placeholder branch above (if any) touches the views.
        if (mVideoList != null && mVideoList.size() != 0) {
            holder2.future.setVisibility(View.GONE);
            holder2.time.setVisibility(View.VISIBLE);
            holder2.count.setVisibility(View.VISIBLE);
            holder2.pic.setImageURI(AppUtils.resolvImageUrl(mVideoList.get(position).getTeacherOriImg()));
            holder2.course.setText(mVideoList.get(position).getTitle());
            holder2.time.setText(mVideoList.get(position).getStartTime() + "-" + mVideoList.get(position).getEndTime());
            holder2.count.setText(mVideoList.get(position).getSubscribeNum() + "人预约");
            LiveBean liveBean = mVideoList.get(position);
            /**
             * 红包标识
             */
            if(liveBean.getStates()!=2){
                // The red-packet badge shows only when getRedpackNotice is 1 and the class has not
                // ended: states 0 with notice 1 shows it, states 2 with notice 1 hides it.
                holder2.imgRedPaper.setVisibility(mVideoList.get(position).getRedpackNotice()!=1?View.GONE:View.VISIBLE);
            }else{
                holder2.imgRedPaper.setVisibility(View.GONE);
            }
            // states picks the button background: 1 live entry, 0 not started, 2 replay; any other
            // value leaves whatever background was set before.
            if (mVideoList.get(position).getStates() == 1) { // living
                holder2.living_aim_layout.setBackgroundResource(R.drawable.ssx_course_live_enter);
            } else if (mVideoList.get(position).getStates() == 0) { // unstart
                // Within not started, state 1 marks a class the user already subscribed to,
                // matching the toast shown in the click handler.
                if (liveBean.getState() == 1) {
                    holder2.living_aim_layout.setBackgroundResource(R.drawable.ssx_course_has_subscribe);
                    holder2.count.setText(mVideoList.get(position).getSubscribeNum() + "人预约");
                } else {
                    holder2.living_aim_layout.setBackgroundResource(R.drawable.ssx_course_subscribe);
                    holder2.count.setText(mVideoList.get(position).getSubscribeNum() + "人预约");
                }
            } else if (mVideoList.get(position).getStates() == 2) { // end
                holder2.living_aim_layout.setBackgroundResource(R.drawable.ssx_course_live_reply);
                holder2.count.setText(mVideoList.get(position).getSubscribeNum() + "人预约");
            }
        }

        // Button taps need a login first; a logged-out user is sent to the login screen and
        // nothing else happens.
        holder2.living_aim_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserInfoHelper.isLogin()) {
                    AppJumpUtils.startDuiaLoginActivity(mContext,"", "", null);
                } else {
                    if (mCouse != null) {
                        jumpZhiBoListActivity();
                        return;
                    }
                    // Guards the get(position) calls below, which read index 0, when no data has
                    // arrived yet.
                    if (mVideoList.isEmpty()) {
                        return;
                    }
                    if (mVideoList.get(position).getStates() == 0) { // 未开始
                        if (mVideoList.get(position).getState() == 1) {
                            ToastUtils.showShort("您已预约过该课程");
                        } else {
                            // Subscribes to a not-started class; on success the button switches to
                            // the subscribed background and the count text is re-read from the
                            // bean, while a failure leaves the view unchanged.
                            LiveUtil.subscribeLiving(mVideoList.get(position), new LiveUtil.SubscribeCallback() {
                                @Override
                                public void onResult(int state) {
                                    // new Handler() binds to the Looper of the thread running
                                    // onResult, so that thread must have one; the view update is
                                    // queued there.
                                    new Handler().post(() -> {
                                        holder2.living_aim_layout.setBackgroundResource(R.drawable.ssx_course_has_subscribe);
                                        holder2.count.setText(mVideoList.get(position).getSubscribeNum() + "人预约");
                                    });

                                }

                                @Override
                                public void onFail() {
                                }
                            });
                        }
                    } else if (mVideoList.get(position).getStates() == 1) {  // 正在直播
                        // Logs an analytics event whose id is the SKU group id followed by zhibo,
                        // then opens the live room with a bundle built from the bean.
                        MobclickAgent.onEvent(mContext, SkuInfoHelper.getSkuGroupId(mContext) + "zhibo");
                        AppUtils.jumpToliving(mContext, AppUtils.conver2Bundle(mVideoList.get(position), mContext));
                    } else if (mVideoList.get(position).getStates() == 2) { // 结束
                        jumpZhiBoListActivity();
                    }
                }
            }
        });

        // Taps on the rest of the card need no login: a not-started or ended class opens the live
        // list, and a live one opens the room directly.
        holder2.layout.setOnClickListener(v -> {
            if (mCouse != null) {
                jumpZhiBoListActivity();
                return;
            }
            if (mVideoList.isEmpty()) {
                return;
            }
            if (mVideoList.get(position).getStates() == 0) { // 未开始
                jumpZhiBoListActivity();
            } else if (mVideoList.get(position).getStates() == 1) {  // 正在直播
                MobclickAgent.onEvent(mContext, SkuInfoHelper.getSkuGroupId(mContext) + "zhibo");
                AppUtils.jumpToliving(mContext, AppUtils.conver2Bundle(mVideoList.get(position), mContext));
            } else if (mVideoList.get(position).getStates() == 2) { // 结束
                jumpZhiBoListActivity();
            }
        });


    }

    /**
     * Packs an OpenLive's schedule, ids, title and live type, together with the current user's and
     * SKU's details, into a Bundle under fixed string keys; the user and SKU ids are narrowed to
     * int.
     */
    private Bundle conver2Bundle(OpenLive openlive) {
        Bundle bundle = new Bundle();
        bundle.putString("startTime", openlive.getStartTime());
        bundle.putString("endTime", openlive.getEndTime());
        bundle.putString("liveId", openlive.getLiveId());
        bundle.putString("title", openlive.getTitle());
        bundle.putInt("id", openlive.getId());

        bundle.putInt("livetype", openlive.getOperatorCompany());

        bundle.putString("userImage", UserInfoHelper.getUserPic());
        bundle.putString("username", UserInfoHelper.getUserName());
        bundle.putString("skuNmae", SkuInfoHelper.getSkuName(mContext));
        bundle.putInt("userId", (int) UserInfoHelper.getUserId());
        bundle.putInt("skuId", (int) SkuInfoHelper.getSkuId(mContext));
        bundle.putString("env", AppUtils.getEnvironment());
        bundle.putString("teacherId", openlive.getAuthorityUserId());
        bundle.putBoolean("isSkuvip", UserInfoHelper.isSkuVip(SkuInfoHelper.getSkuId(mContext)));
        return bundle;
    }

    private void jumpZhiBoListActivity() {
        HomeAppUtils.startZhiBoListActivity(mContext);
    }

    @Override
    public int getItemCount() {
        // Always one row: the card shows either the first live class or the placeholder, never a
        // list.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed view type 6 for this card; StudyVideoAdapter uses 7, and StudyTitleAdapter takes
        // its type from the caller.
        return 6;
    }

    /**
     * Looks up the card's child views by id once when the row is inflated; layout is the whole
     * card and living_aim_layout is the action button.
     */
    public static class LivingViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout layout;
        ConstraintLayout living_aim_layout;
        SimpleDraweeView pic;
        TextView time;
        TextView count;
        TextView future;
        TextView course;
        ImageView imgRedPaper;

        public LivingViewHolder(View itemView) {
            super(itemView);
            layout = (ConstraintLayout) itemView.findViewById(R.id.layout);
            living_aim_layout = (ConstraintLayout) itemView.findViewById(R.id.living_aim_layout);
            pic = (SimpleDraweeView) itemView.findViewById(R.id.header);
            course = (TextView) itemView.findViewById(R.id.course);
            time = (TextView) itemView.findViewById(R.id.time);
            count = (TextView) itemView.findViewById(R.id.count);
            future = (TextView) itemView.findViewById(R.id.future);
            imgRedPaper = (ImageView) itemView.findViewById(R.id.img_living_red_paper);
        }
    }
}
