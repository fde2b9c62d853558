package com.evdanix.ai_class.ui.queryresult;

import android.content.Context;

import com.evdanix.ai_class.entity.CPARankingEntity;
import com.evdanix.ai_class.entity.RankingEntity;

import java.util.Collections;
import java.util.List;

/** The rows of the shared ranking picture (RankingShareBuilder): RankingAdapter over the share builder's entities. */
public class RankingShareAdapter extends RankingAdapter {
    public RankingShareAdapter(Context context, List<RankingEntity> entities) {
        super(context, Collections.<CPARankingEntity>unmodifiableList(entities));
    }
}
