/*
 * Binds each ClassAction into one row of a RecyclerView list: a title, a network image, a
 * participant count with the number colored, a formatted date range and a status badge. The click
 * listener passed to the constructor is shared by every row. Tapping either the image or the
 * detail text hands that listener the row position, the bound item and the type 0. Apart from that
 * listener the adapter keeps no state, so each bind rebuilds the whole row from its item.
 */
package com.evdanix.ai_class.ui.classaction.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.classaction.entity.ClassAction;
import com.evdanix.library.duia_utils.FrescoUtils;
import com.evdanix.library.duia_utils.ScreenUtil;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.utils.DateUtils;
import unnamed.PicUrlHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import unnamed.ClassActionContract;

/**
 * 课间活动列表
 */
public class ClassActionsAdapter extends CommonAdapter<ClassAction> {


    /**
     * Set once in the constructor and shared by every row's click callbacks.
     */
    private ClassActionContract.ItemClickListener listener;

    public ClassActionsAdapter(Context context, int layoutId, List<ClassAction> datas, ClassActionContract.ItemClickListener clickListener) {
        super(context, layoutId, datas);
        listener = clickListener;
    }

    @Override
    protected void convert(ViewHolder holder, ClassAction entity, int position) {
        // CommonAdapter calls convert on every bind; it only delegates to bindAction, which a
        // subclass can override to change the row.
        bindAction(holder,entity,position);
    }

    protected void bindAction(ViewHolder holder, final ClassAction classActions, final int position) {
        //title
        holder.setText(R.id.tv_classaction_title,classActions.getTitle());
        //ad
        SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_classaction_ad);
        // The image is requested at the view's layout-param width and height, with the same
        // placeholder drawable for both loading and failure; the 2 dp value is converted to pixels
        // for the current screen density before it is passed.
        FrescoUtils.loadNetImageByWH(
                mContext,
                simpleDraweeView,
                Uri.parse(PicUrlHelper.getPicUrl(classActions.getActivityPic())),
                simpleDraweeView.getLayoutParams().width,
                simpleDraweeView.getLayoutParams().height,
                mContext.getResources().getDrawable(R.drawable.ai_v3_0_banji_zhengshu_img_bg),
                mContext.getResources().getDrawable(R.drawable.ai_v3_0_banji_zhengshu_img_bg),
                false,
                ScreenUtil.dip2px(mContext,2),
                0,
                0
        );
        //join info
        StringBuffer sb = new StringBuffer();
        String partakeNum = String.valueOf(classActions.getPartakeNum());
        // Builds text such as "已有15人参与"; the count always starts at index 2 because the prefix is
        // two characters long.
        String str = sb.append("已有").append(partakeNum).append("人参与").toString();
        SpannableStringBuilder style=new SpannableStringBuilder(str);
        // The span covers only the digits: for partakeNum "15" it runs from index 2 to 4, so only
        // "15" is colored and the prefix and suffix keep the default color.
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.cl_e1bb69)), 2,
                partakeNum.length()+2,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ((TextView)holder.getView(R.id.tv_action_joininfo)).setText(style);
        //时间
        String startDate = DateUtils.getTimeFormatDate(classActions.getStartDate(), "yyyy.MM.dd");
        // Both dates use the same "yyyy.MM.dd" pattern and are joined with " - ".
        String endDate = DateUtils.getTimeFormatDate(classActions.getEndDate(), "yyyy.MM.dd");
        holder.setText(R.id.tv_classaction_time,startDate+" - "+endDate);
        //status
        if(classActions.getActionStatus()== -1){
            // Only the values -1, 1 and 2 set a background. Any other status skips all three
            // branches, so a recycled row keeps the badge from its previous item or from the
            // layout.
            holder.setBackgroundRes(R.id.iv_classaction_status,R.drawable.ai_v5_0_banji_class_action_end);
        }
        else if(classActions.getActionStatus()== 1){
            holder.setBackgroundRes(R.id.iv_classaction_status,R.drawable.ai_v5_0_banji_class_action_ing);
        }
        else if(classActions.getActionStatus()== 2){
            holder.setBackgroundRes(R.id.iv_classaction_status,R.drawable.ai_v5_0_banji_class_action_nostart);
        }
        //cilck
        BindingClickHelper.setOnClickListener(holder.getView(R.id.iv_classaction_ad), new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View v) {
                // position and classActions are captured when the row is bound, so the callback
                // reports the position the row had at its last bind.
                listener.OnItemClick(position,classActions,0);
            }
        });
        //cilck
        BindingClickHelper.setOnClickListener(holder.getView(R.id.tv_classaction_showinfo), new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View v) {
                // Uses the same callback and type as the image tap, so both views behave as one
                // click target.
                listener.OnItemClick(position,classActions,0);
            }
        });
    }

}
