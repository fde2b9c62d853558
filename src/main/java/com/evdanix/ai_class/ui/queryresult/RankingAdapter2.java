package com.evdanix.ai_class.ui.queryresult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.RankingEntity;

import java.util.List;

/**
 * The rows of the shared ranking picture (RankingShareBuilder): the first three places as medals, the others as
 * their place, then the name and the total points.
 */
public class RankingAdapter2 extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<RankingEntity> entities;

    public RankingAdapter2(Context context, List<RankingEntity> entities) {
        this.inflater = LayoutInflater.from(context);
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
        View row = convertView != null ? convertView : inflater.inflate(R.layout.ai_item_cpa_ranking_list, parent, false);
        RankingEntity entity = entities.get(position);
        ImageView icon = row.findViewById(R.id.iv_left);
        TextView rankingText = row.findViewById(R.id.tv_ranking);
        int medal = "1".equals(entity.getRanking()) ? R.drawable.ai_share_query_result_1
                : "2".equals(entity.getRanking()) ? R.drawable.ai_share_query_result_2
                : "3".equals(entity.getRanking()) ? R.drawable.ai_share_query_result_3 : 0;
        icon.setVisibility(medal != 0 ? View.VISIBLE : View.GONE);
        rankingText.setVisibility(medal != 0 ? View.GONE : View.VISIBLE);
        if (medal != 0) icon.setImageResource(medal);
        else rankingText.setText(entity.getRanking());
        ((TextView) row.findViewById(R.id.tv_name)).setText(entity.getName());
        ((TextView) row.findViewById(R.id.tv_total_score)).setText(String.valueOf(entity.getTotalPoints()));
        return row;
    }
}
