/*
 * Callbacks through which the records screen receives a loaded page, an empty result or a failure.
 */
package com.evdanix.recruit.ui.records;

import com.evdanix.recruit.entity.SendRecordsEntity;

import java.util.List;

public interface SendRecordsView {
    void showData(List<SendRecordsEntity> list);

    void showEmpty();

    void showError();
}
