/*
 * Binds CPA ranking entries to list rows, recycling each row's views through a holder kept in its
 * tag. Rankings "1" to "3" show a medal icon and hide the text, and any other ranking string is
 * shown as text. Each row also shows the entry's total points and name.
 */
package com.evdanix.ai_class.ui.queryresult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.CPARankingEntity;

import java.util.List;

public class RankingAdapter extends BaseAdapter{

    LayoutInflater inflater;
    /**
     * Kept by reference, so getCount follows whatever size the list has at the time.
     */
    List<CPARankingEntity> entities;
    public RankingAdapter(Context mContext,List<CPARankingEntity> entities){
        inflater = LayoutInflater.from(mContext);
        this.entities = entities;
    }
    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        RankingViewHolder holder;
        if (rowView == null) {
            // Because the parent is null, the item layout's root layout params are not resolved
            // against the list.
            rowView = inflater.inflate(R.layout.ai_item_cpa_ranking_list, null);
            holder = new RankingViewHolder(rowView);
            rowView.setTag(holder);
        } else {
            holder = (RankingViewHolder) rowView.getTag();
        }
        CPARankingEntity entity = entities.get(position);
        // The ranking is compared as a string, so "1" gets a medal, while "01" or " 1" falls
        // through to the text branch.
        if (entity.getRanking().equals("1")) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.rankingText.setVisibility(View.GONE);
            holder.icon.setImageResource(R.drawable.ai_share_query_result_1);
        }else if (entity.getRanking().equals("2")){
            holder.icon.setVisibility(View.VISIBLE);
            holder.rankingText.setVisibility(View.GONE);
            holder.icon.setImageResource(R.drawable.ai_share_query_result_2);
        }else if (entity.getRanking().equals("3")){
            holder.icon.setVisibility(View.VISIBLE);
            holder.rankingText.setVisibility(View.GONE);
            holder.icon.setImageResource(R.drawable.ai_share_query_result_3);
        }else {
            holder.icon.setVisibility(View.GONE);
            holder.rankingText.setVisibility(View.VISIBLE);
            holder.rankingText.setText(entity.getRanking());
        }
        // Total points go into score1Text, turned into text by concatenation.
        holder.score1Text.setText(entity.getTotalPoints()+"");
        holder.nameText.setText(entity.getName());
        return rowView;
    }
    /**
     * A plain holder, created once per inflated row.
     */
    class RankingViewHolder{
        ImageView icon;
        TextView rankingText,nameText,score1Text,score2Text,totalScoreText;

        public RankingViewHolder(View v) {
            icon = (ImageView) v.findViewById(R.id.iv_left);
            rankingText = (TextView) v.findViewById(R.id.tv_ranking);
            nameText = (TextView) v.findViewById(R.id.tv_name);
            score1Text = (TextView) v.findViewById(R.id.tv_score1);
            score2Text = (TextView) v.findViewById(R.id.tv_score2);
            totalScoreText = (TextView) v.findViewById(R.id.tv_total_score);
        }
    }
}
