/*
 * Callbacks the search results screen receives: a page of jobs to show, a report that no more jobs
 * matched, and the demand lists for the selector popup.
 */
package com.evdanix.recruit.ui.result.view;

import com.evdanix.recruit.entity.RecruitJobEntity;
import com.evdanix.recruit.entity.SelectorDemandEntity;

import java.util.List;

public interface SearchResultView {
    void resetList(List<RecruitJobEntity> result);

    void noData();

    void showDemandSelector(List<SelectorDemandEntity> demands, List<SelectorDemandEntity> subDemands);
}
