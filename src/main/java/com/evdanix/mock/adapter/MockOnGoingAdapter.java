/*
 * RecyclerView adapter for open mock exams. Each row shows a name, a teacher image and up to two
 * status lines, one for the exam and one for the live class. bindItem picks which lines are
 * visible from paperId and authorityUserId. The two state helpers return the label text and also
 * set the state icon on the view they are given. A row click hands its bean to
 * OnItemClickListener. The data list and inflate come from BaseRecyclerAdapter.
 */
package com.evdanix.mock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.mock.entity.ClassMockExamRecordBean;
import com.evdanix.mock.entity.OpenMockExamListBean;
import com.evdanix.mock.utils.BaseRecyclerAdapter;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.FrescoImageUtils;
import com.evdanix.tool_core.helper.ServerTimeHelper;
import com.evdanix.tool_core.utils.DateUtils;
import unnamed.PicUrlHelper;
import com.evdanix_mock.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MockOnGoingAdapter extends BaseRecyclerAdapter<OpenMockExamListBean, MockOnGoingAdapter.MockOnGoingViewHolder> {

    /**
     * Called on every row click with no null check, so it must be set before rows can be clicked.
     */
    OnItemClickListener listener;
    public MockOnGoingAdapter(Context context, OnItemClickListener listener) {
        super(context);
        this.listener = listener;
    }


    @Override
    protected void bindItem(MockOnGoingViewHolder holder, int position) {
        // data is the list held by BaseRecyclerAdapter, read at the bound position.
        final OpenMockExamListBean item = data.get(position);

        holder.nameView.setText(item.getName());
        // The small image name is turned into a full URL by PicUrlHelper before Fresco loads it.
        FrescoImageUtils.setImageUri(holder.teacherView, PicUrlHelper.getPicUrl(item.getSmallImg()));
        // A nonzero paperId means the row has an exam. The exam line then shows the state plus the
        // start time as MM-dd HH:mm, and the live line appears only if authorityUserId is also
        // nonzero.
        if(item.getPaperId()!=0){
            holder.mockLayout.setVisibility(View.VISIBLE);
            holder.mockTimeView.setText(getMockStateStr(item, holder.mockStateView)+" "+ DateUtils.getFormatDate(item.getExamStartTime(), "MM-dd HH:mm"));
            if(item.getAuthorityUserId()!=0){
                holder.livingLayout.setVisibility(View.VISIBLE);
                holder.livingTimeView.setText(getLivingStateStr(item, holder.livingStateView)+" "+DateUtils.getFormatDate(item.getClassDate(), "MM-dd")+" "+item.getClassStartTime());
            }else {
                holder.livingLayout.setVisibility(View.GONE);
            }
        }else {
            // With no exam, the live line stays hidden. Live-class info is instead written into
            // the exam line's slot and icon, so a row never shows the live layout without an exam.
            holder.livingLayout.setVisibility(View.GONE);
            if(item.getAuthorityUserId()!=0){
                holder.mockLayout.setVisibility(View.VISIBLE);
                holder.mockTimeView.setText(getLivingStateStr(item, holder.mockStateView)+" "+DateUtils.getFormatDate(item.getClassDate(), "MM-dd")+" "+item.getClassStartTime());
            }else {
                holder.mockLayout.setVisibility(View.GONE);
            }

        }
        // Bound on every bindItem so a recycled holder's click carries the bean it now shows, not
        // the bean it showed before.
        BindingClickHelper.clicks(holder.contentLayout, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item);
            }
        });
    }


    @Override
    public MockOnGoingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MockOnGoingViewHolder(inflate(R.layout.mock_item_mock_on_going, parent));
    }

    /**
     * Before the exam starts by server time, the label is waiting with the clock icon. For
     * example, a start of 1000 and server time 900 gives "等待考试". Otherwise the record's write
     * status decides the label. Status 2 or 4 continues the exam, 0 starts it now and 100 shows
     * the report. A null record or any other status keeps the default "立即考试" label and its icon.
     */
    private String getMockStateStr(OpenMockExamListBean closeMockExamBean, SimpleDraweeView sdv) {
        String mockStateStr = "立即考试";
        int drawId = R.drawable.mock_banji_mock_ksks;
        if(ServerTimeHelper.currentTimeMillis()<closeMockExamBean.getExamStartTime()){
            mockStateStr = "等待考试";
            drawId = R.drawable.mock_banji_mock_time;
        }else {
            ClassMockExamRecordBean classMockExamRecord = closeMockExamBean.getClassMockExamRecord();
            if (classMockExamRecord != null) {
                if (classMockExamRecord.getWriteStatus() == 2 || classMockExamRecord.getWriteStatus() == 4) {
                    mockStateStr = "继续考试";
                    drawId = R.drawable.mock_banji_mock_ksks;
                } else if (classMockExamRecord.getWriteStatus() == 0) {
                    mockStateStr = "立即考试";
                    drawId = R.drawable.mock_banji_mock_ksks;
                } else if (classMockExamRecord.getWriteStatus() == 100) {
                    mockStateStr = "查看报告";
                    drawId = R.drawable.mock_banji_mock_ckbg;
                }
            }
        }
        // The icon is set here as a side effect, so callers must pass the view that belongs to the
        // label's line.
        FrescoImageUtils.setImageUri(sdv, drawId);
        return mockStateStr;
    }

    /**
     * States 0, 1 and 2 map to not started, live (an animated GIF) and replay. Any other value
     * returns an empty label and leaves the icon unchanged, so a recycled row keeps its previous
     * icon.
     */
    private String getLivingStateStr(OpenMockExamListBean closeMockExamBean, SimpleDraweeView sdv) {
        String livingStateStr="";
        if(closeMockExamBean.getStates()==0){
            livingStateStr = "未开始";
            FrescoImageUtils.setImageUri(sdv, R.drawable.mock_banji_mock_zbwks);
        }else if(closeMockExamBean.getStates()==1){
            livingStateStr = "直播中";
            FrescoImageUtils.setGifDrawable(sdv, R.drawable.mock_banji_mock_zbz);
        }else if(closeMockExamBean.getStates()==2){
            livingStateStr = "回放";
            FrescoImageUtils.setImageUri(sdv, R.drawable.mock_banji_mock_living);
        }
        return livingStateStr;
    }


    /**
     * Views are looked up once when the holder is created and reused on every rebind.
     */
    class MockOnGoingViewHolder extends RecyclerView.ViewHolder{

        TextView nameView, mockTimeView, livingTimeView;
        SimpleDraweeView teacherView, mockStateView, livingStateView;
        RelativeLayout contentLayout;
        LinearLayout mockLayout, livingLayout;
        public MockOnGoingViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_mock_name);
            mockTimeView = (TextView) itemView.findViewById(R.id.tv_mock_time);
            livingTimeView = (TextView) itemView.findViewById(R.id.tv_living_time);
            teacherView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_teacher);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content_layout);
            mockStateView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_mock_state);
            livingStateView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_living_state);
            mockLayout = (LinearLayout) itemView.findViewById(R.id.ll_mock);
            livingLayout = (LinearLayout) itemView.findViewById(R.id.ll_living);
        }
    }

    public interface OnItemClickListener{
        public void onItemClick(OpenMockExamListBean item);
    }

}
