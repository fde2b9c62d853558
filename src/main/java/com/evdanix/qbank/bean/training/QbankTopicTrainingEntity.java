/*
 * Holds the training data from the server's training list request, filled by Gson from the
 * getTopicTrainingData response: a count, doCount, and the question types to draw from.
 */
package com.evdanix.qbank.bean.training;

import com.evdanix.qbank.bean.answer.TitleTypeEntity;
import java.util.List;

/** The question types that intensive training can draw from. */
public class QbankTopicTrainingEntity {
    private int doCount;
    /**
     * Null until set. The getter returns this same list, so a caller's changes to it show here.
     */
    private List<TitleTypeEntity> titleTypes;

    public int getDoCount() {
        return doCount;
    }

    public void setDoCount(int doCount) {
        this.doCount = doCount;
    }

    public List<TitleTypeEntity> getTitleTypes() {
        return titleTypes;
    }

    public void setTitleTypes(List<TitleTypeEntity> titleTypes) {
        this.titleTypes = titleTypes;
    }

}
