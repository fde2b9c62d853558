/*
 * Callback for a change of selection, given the previous and the newly selected entity.
 */
package com.evdanix.recruit.ui.demand.adapter;

import com.evdanix.recruit.entity.SelectorDemandEntity;

public interface SelectListener {
    /**
     * describe：选中状态切换观察
     */
    void onSelect(SelectorDemandEntity oldEntity,SelectorDemandEntity newEntity);
}
