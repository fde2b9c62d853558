/*
 * Backs a RecyclerView whose list mixes job entries and banner entries. Each RecruitJobEntity item
 * becomes view type 72 with a job row layout; any other item becomes type 27 and is expected to be
 * a List of banner sources. The ViewHolder looks up only the views for its type, and
 * onBindViewHolder fills them by type. Clicks on a job row or on a banner's close view go to the
 * OnItemClickListener with the item, a position and a fixed numeric type code, while banner taps
 * go straight to the banner listener.
 */
package com.evdanix.recruit.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.recruit.R;
import com.evdanix.recruit.api.OnItemClickListener;
import com.evdanix.recruit.entity.RecruitJobEntity;
import com.evdanix.recruit.ui.home.view.BannerView;
import com.evdanix.recruit.view.BaseBanner;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.EduDataCache;

public class RecruitAdapter extends RecyclerView.Adapter<RecruitAdapter.ViewHolder> {
    private final Context context;
    /**
     * Handed out as the same object by getDatas, so changes made there are seen on the next bind
     * or count.
     */
    private List<Object> datas;

    private OnItemClickListener clickListener;
    private BaseBanner.OnBannerClickListener bannerListener;

    public RecruitAdapter(Context context, List<Object> datas, OnItemClickListener listener, BaseBanner.OnBannerClickListener bannerListener) {
        this.context = context;
        this.clickListener = listener;
        this.bannerListener = bannerListener;
        this.datas = datas;
    }

    public List<Object> getDatas() {
        return datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 72 comes from getItemViewType for job entities; every other type inflates the
        // banner layout.
        if (viewType == 72) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recruit_item_recruit_home, parent, false), viewType);
        } else {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recruit_item_recruit_banner, parent, false), viewType);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        switch (holder.viewType) {
            case 72:
                //职位
                RecruitJobEntity tempEntity = (RecruitJobEntity) datas.get(position);
                // A name longer than 14 characters shows the extra dot view: a 15-character name
                // shows it and a 14-character name hides it. An empty name clears the text so a
                // recycled row keeps no old title.
                if (ToolUtils.checkString(tempEntity.getName())) {
                    holder.dotView.setVisibility(tempEntity.getName().length() > 14 ? View.VISIBLE : View.GONE);
                    holder.nameText.setText(tempEntity.getName());
                } else {
                    holder.dotView.setVisibility(View.GONE);
                    holder.nameText.setText("");
                }
                // Any top value above 0 shows the top icon.
                holder.topIcon.setVisibility(tempEntity.getTop() > 0 ? View.VISIBLE : View.GONE);
                // Salary, development level, working life and education are each resolved by
                // EduDataCache from the entity's value and a fixed lookup code passed in
                // unchanged.
                holder.salaryText.setText(EduDataCache.getInstance().getDate(tempEntity.getSalary(), 12034));
                holder.companyText.setText(tempEntity.getJcName() + "  " + EduDataCache.getInstance().getDate(tempEntity.getDevLevel(), 12036));
                // Tildes in the looked-up working-life text become hyphens, so "1~3" is shown as
                // "1-3".
                holder.yearsText.setText(EduDataCache.getInstance().getDate(tempEntity.getWorkingLife(), 12037).replaceAll("~", "-"));
                // An education level of -1 skips the lookup and shows a fixed no-requirement
                // label.
                String dataStr = tempEntity.getEduLevel() == -1 ? "学历不限" : EduDataCache.getInstance().getDate(tempEntity.getEduLevel(), 12033);
                holder.degreeText.setText(dataStr);
                holder.placeText.setText(tempEntity.getCity());
                List<RecruitJobEntity.WealEntity> weals = tempEntity.getWeals();
                if (weals != null && weals.size() > 0) {
                    holder.typeLayout.setVisibility(View.VISIBLE);
                    // All four tag views are hidden first because holders are recycled, then at
                    // most the first four weals are shown. With six weals only the first four
                    // appear; with two, the third and fourth slots stay hidden.
                    for (TextView itemView : holder.weals) {
                        itemView.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < weals.size(); i++) {
                        if (i < 4) {
                            holder.weals.get(i).setVisibility(View.VISIBLE);
                            holder.weals.get(i).setText(weals.get(i).getName());
                        }
                    }
                } else {
                    // A null or empty weal list hides the whole tag row.
                    holder.typeLayout.setVisibility(View.GONE);
                }
                setOnclickEvent(holder.rootView, tempEntity, position - 1, 16716034);
                break;
            case 27:
                //banner
                List bannerBeans = (List) datas.get(position);
                holder.bannerView.setSource(bannerBeans, 6);
                holder.bannerView.setOnItemClickL(bannerListener);
                // The close view reports a null entity together with this item's own position.
                setOnclickEvent(holder.closeView, null, position, 16716033);
                break;
        }

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        if ((datas.get(position) instanceof RecruitJobEntity)) {
            return 72;
        }
        // Returns 27 for everything else, including null items.
        return 27;
    }

    /**
     * describe：改变点击函数
     */
    private void setOnclickEvent(View view, final Object entity, final int position, final int type) {
        // The entity, position and type are captured at bind time, so a click reports the values
        // from the last bind of this view.
        BindingClickHelper.setOnClickListener(view, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View v) {
                clickListener.OnItemClick(position, entity, type);
            }
        });
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        int viewType;
        View itemView;
        //job
        TextView nameText, salaryText, companyText, yearsText, degreeText, placeText;
        List<TextView> weals;
        View typeLayout;
        TextView dotView;
        View rootView;
        ImageView topIcon;
        //banner
        BannerView bannerView;
        View closeView;


        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            this.itemView = itemView;
            // Only the views for this holder's type are looked up; the fields of the other type
            // stay null.
            if (viewType == 72) {
                nameText = (TextView) itemView.findViewById(R.id.tv_job_name);
                dotView = (TextView) itemView.findViewById(R.id.tv_dian);
                rootView = itemView.findViewById(R.id.cl_root);
                salaryText = (TextView) itemView.findViewById(R.id.tv_money);
                companyText = (TextView) itemView.findViewById(R.id.tv_company_name);
                yearsText = (TextView) itemView.findViewById(R.id.tv_years);
                placeText = (TextView) itemView.findViewById(R.id.tv_place);
                degreeText = (TextView) itemView.findViewById(R.id.tv_degree);
                // The four tag views are kept in display order, so index i of the weal list maps
                // to slot i.
                weals = new ArrayList<>();
                weals.add((TextView) itemView.findViewById(R.id.tv_type_first));
                weals.add((TextView) itemView.findViewById(R.id.tv_type_second));
                weals.add((TextView) itemView.findViewById(R.id.tv_type_three));
                weals.add((TextView) itemView.findViewById(R.id.tv_type_four));
                typeLayout = itemView.findViewById(R.id.ll_type);
                topIcon = (ImageView) itemView.findViewById(R.id.iv_top);
            } else {
                bannerView = itemView.findViewById(R.id.banner_recruit);
                closeView = itemView.findViewById(R.id.iv_banner_close);
            }
        }
    }
}
