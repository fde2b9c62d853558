/*
 * Pairs a question type's name with its questions, so the card can draw one labelled group of
 * entries for each type.
 */
package com.evdanix.qbank.bean;

import com.evdanix.qbank.bean.answer.TitleEntity;
import java.util.List;

/** One question type's row of the answer card. */
public class AnswerCardEntity {
    private String typeName;
    /**
     * Holds the package's full question entity. The getter returns this same list, not a copy.
     */
    private List<TitleEntity> sheets;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<TitleEntity> getSheets() {
        return sheets;
    }

    public void setSheets(List<TitleEntity> sheets) {
        this.sheets = sheets;
    }

}
