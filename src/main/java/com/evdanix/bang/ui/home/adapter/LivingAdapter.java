/*
 * Renders one home-screen card for the first live lesson in its list, as a section of a vlayout
 * DelegateAdapter. Callers fill the list with setData and then notify. onBindViewHolder picks the
 * card's look from the item's getStates value and, within state 0, from getState. A non-null title
 * puts the card into a placeholder mode. Two click targets read the same list and title fields:
 * the button area checks login and may subscribe through LiveUtil, while the whole card only
 * navigates. A subscribe result updates the view and records a flag in LocalCacheStore.
 */
package com.evdanix.bang.ui.home.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.LiveUtil;
import unnamed.LocalCacheStore;
import com.blankj.utilcode.util.ToastUtils;
import unnamed.AppContext2;

public class LivingAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private Context mContext = null;
    /**
     * Backing list. Only index 0 is ever bound because getItemCount returns 1. getmVideoList hands
     * out this same list, so outside edits show on the next bind.
     */
    private List<LiveBean> mVideoList = new ArrayList<>();
    private AnimationDrawable mLivingAim = null;
    /**
     * Only checked for null; its text is never shown. When non-null, the card shows fixed
     * placeholder text and a logged-in tap on the button goes to the lesson list.
     */
    private String mCouse = null;

    public LivingAdapter(Context context, String title) {
        mContext = context;
        mCouse = title;
    }

    public List<LiveBean> getmVideoList() {
        return mVideoList;
    }

    /**
     * Replaces the contents but does not notify, so the caller must call notifyDataSetChanged for
     * the card to redraw. A null tempList throws in addAll.
     */
    public void setData(List<LiveBean> tempList) {
        mVideoList.clear();
        mVideoList.addAll(tempList);
    }

    /**
     * Empties the list and notifies. The item count stays 1, so the card remains and binds through
     * the empty-list path.
     */
    public void clearData() {
        mVideoList.clear();
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        return layoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newbang_item_home_living, parent, false);
        return new LivingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        LivingViewHolder viewHolder = (LivingViewHolder) holder;
        // Placeholder setup runs first so the list branch below can override it; when both a title
        // and items exist, the item data wins.
        if (mCouse != null) {
            viewHolder.course.setText("公开课老师备课中~先去复习吧！");
            viewHolder.future.setVisibility(View.VISIBLE);
            viewHolder.living_aim_layout.setBackgroundResource(R.drawable.newbang_living_bac);
            viewHolder.time.setVisibility(View.GONE);
            viewHolder.count.setVisibility(View.GONE);
        }
        // position is always 0 here, since getItemCount is 1.
        if (mVideoList != null && mVideoList.size() != 0) {
            viewHolder.future.setVisibility(View.GONE);
            viewHolder.time.setVisibility(View.VISIBLE);
            viewHolder.count.setVisibility(View.VISIBLE);

            viewHolder.pic.setImageURI(AppUtils.resolvImageUrl(mVideoList.get(position).getTeacherOriImg()));
            viewHolder.course.setText(mVideoList.get(position).getTitle());
            viewHolder.time.setText(mVideoList.get(position).getStartTime() + "-" + mVideoList.get(position).getEndTime());
            viewHolder.count.setText((mVideoList.get(position).getSubscribeNum()) + "人预约");
            LiveBean item = mVideoList.get(position);
            // The red-packet icon shows only when states is not 2 and getRedpackNotice() is 1. For
            // example, states 0 with notice 1 shows it, and states 2 with notice 1 hides it.
            if (item.getStates() != 2) {
                viewHolder.imgRedPaper.setVisibility(mVideoList.get(position).getRedpackNotice() == 1 ? View.VISIBLE : View.GONE);
            } else {
                viewHolder.imgRedPaper.setVisibility(View.GONE);
            }
            // Background by getStates: 1 uses the live-enter drawable, 0 the subscribe or
            // has-subscribe drawable chosen by getState, and 2 the replay drawable. Any other
            // value keeps whatever background the holder last had.
            if (item.getStates() == 1) {
                viewHolder.living_aim_layout.setBackgroundResource(R.drawable.ssx_course_live_enter);
            } else if (item.getStates() == 0) {
                if (item.getState() == 1) {
                    viewHolder.living_aim_layout.setBackgroundResource(R.drawable.ssx_course_has_subscribe);
                    viewHolder.count.setText((item.getSubscribeNum()) + "人预约");
                } else {
                    viewHolder.living_aim_layout.setBackgroundResource(R.drawable.ssx_course_subscribe);
                    viewHolder.count.setText((item.getSubscribeNum()) + "人预约");
                }
            } else if (item.getStates() == 2) {
                viewHolder.living_aim_layout.setBackgroundResource(R.drawable.ssx_course_live_reply);
                viewHolder.count.setText((mVideoList.get(position).getSubscribeNum()) + "人预约");
            }

        }
        // Listeners are rebuilt on every bind, so they capture this bind's position and holder.
        viewHolder.living_aim_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this button requires login; the card click below does not.
                if (!UserInfoHelper.isLogin()) {
                    AppJumpUtils.startDuiaLoginActivity(mContext, "", "", null);
                } else {
                    if (mCouse != null) {
                        jumpZhiBoListActivity();
                        return;
                    } else {
                        // Reached only with mCouse null, and get(position) needs a non-empty list,
                        // so callers keep at least one item whenever no title is given.
                        if (mVideoList.get(position).getStates() == 0) {
                            if (mVideoList.get(position).getState() == 1) {//0-预约 1-已预约
                                ToastUtils.showShort("您已预约过该课程");
                            } else {
                                // The item is cast to OpenLive, so entries must be OpenLive
                                // instances at runtime or this throws ClassCastException.
                                LiveUtil.subscribeLiving((OpenLive) mVideoList.get(position), new LiveUtil.SubscribeCallback() {
                                    @Override
                                    public void onResult(int result) {
                                        // The result code is not inspected; any onResult is
                                        // treated as success, and the view changes are posted
                                        // through a Handler.
                                        new Handler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                viewHolder.living_aim_layout.setBackgroundResource(R.drawable.ssx_course_has_subscribe);
                                                // The bean itself is left unchanged, so a later bind
                                                // reads the stored number again. For example, a
                                                // stored 120 shows 121 here.
                                                viewHolder.count.setText((mVideoList.get(position).getSubscribeNum() + 1) + "人预约");
                                                //预约成功存本地
                                                LocalCacheStore.getInstance().put("userId&" + LoginUserInfoHelper.getInstance().getUserId()
                                                                + "skuId&" + SkuInfoHelper.getSkuId(AppContext2.getContext()) + "classId&" + mVideoList.get(position).getId()
                                                        , true);
                                            }
                                        });

                                    }

                                    // On failure the view stays as it was.
                                    @Override
                                    public void onFail() {
                                    }
                                });
                            }
                        } else if (mVideoList.get(position).getStates() == 1) {
                            // The analytics event id is the SKU group id with "zhibo" appended, so
                            // group 3 gives "3zhibo".
                            MobclickAgent.onEvent(mContext, SkuInfoHelper.getSkuGroupId(mContext) + "zhibo");//首页直播
                            AppUtils.jumpToliving(mContext, AppUtils.conver2Bundle(mVideoList.get(position), mContext));
                        } else if (mVideoList.get(position).getStates() == 2) {
                            jumpZhiBoListActivity();
                        }
                    }
                }
            }
        });
        // Card tap navigates only. A set title or an empty list goes to the lesson list. Otherwise
        // states 1 opens the live room with the same event as the button, states 0 and 2 open the
        // list, and other values do nothing.
        viewHolder.layout.setOnClickListener(view -> {
            if (mCouse != null || mVideoList.isEmpty()) {
                jumpZhiBoListActivity();
                return;
            }
            if (mVideoList.get(position).getStates() == 0) {
                jumpZhiBoListActivity();
            } else if (mVideoList.get(position).getStates() == 1) {
                MobclickAgent.onEvent(mContext, SkuInfoHelper.getSkuGroupId(mContext) + "zhibo");//首页直播
                AppUtils.jumpToliving(mContext, AppUtils.conver2Bundle(mVideoList.get(position), mContext));
            } else if (mVideoList.get(position).getStates() == 2) {
                jumpZhiBoListActivity();
            }
        });
    }

    public static class LivingViewHolder extends RecyclerView.ViewHolder {
        ImageView imgRedPaper;
        SimpleDraweeView pic;
        TextView course;
        TextView time;
        TextView count;

        TextView future;
        ConstraintLayout layout;
        ConstraintLayout living_aim_layout;

        public LivingViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            living_aim_layout = itemView.findViewById(R.id.living_aim_layout);

            pic = itemView.findViewById(R.id.header);
            course = itemView.findViewById(R.id.course);
            time = itemView.findViewById(R.id.time);
            count = itemView.findViewById(R.id.count);
            future = itemView.findViewById(R.id.future);
            imgRedPaper = itemView.findViewById(R.id.img_living_red_paper);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView pools holders by view type, and the bind casts to LivingViewHolder. This
        // value must therefore differ from the types of adapters with other holder classes in the
        // same list (1 and 5 here, plus the types passed to header adapters).
        return 3;
    }

    @Override
    public int getItemCount() {
        // Always exactly one card, even with an empty list, so the placeholder still gets a row.
        return 1;
    }

    private void jumpZhiBoListActivity() {
        HomeAppUtils.startZhiBoListActivity(mContext);
    }
}
