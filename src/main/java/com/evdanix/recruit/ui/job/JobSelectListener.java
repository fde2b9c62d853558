/*
 * Receives the chosen main and sub job entries, plus a hidden-picker notice.
 */
package com.evdanix.recruit.ui.job;

import com.evdanix.recruit.entity.SelectorJobEntity;

public interface JobSelectListener {

    void onSelect(SelectorJobEntity mainEntity, SelectorJobEntity.JobEntity subJobEntity);

    void viewGone();
}
