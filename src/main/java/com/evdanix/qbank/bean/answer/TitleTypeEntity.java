/*
 * Groups the questions of one type within a paper, together with the type's name, model and score.
 * PaperEntity holds a list of these, and each one owns its own titles list.
 */
package com.evdanix.qbank.bean.answer;

import java.io.Serializable;
import java.util.ArrayList;

/** The questions of one question type within a paper. */
public class TitleTypeEntity implements Serializable {
    /**
     * A raw int code, 0 until set; nothing here relates it to typeModel.
     */
    private int bigTitleType;
    private String typeName;
    private String tiJudge;
    private int typeModel;
    /**
     * The type's score is stored, not summed from its titles' scores.
     */
    private double score;
    /**
     * An ArrayList of the package's full TitleEntity. The getter returns this same list.
     */
    private ArrayList<TitleEntity> titles;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTiJudge() {
        return tiJudge;
    }

    public void setTiJudge(String tiJudge) {
        this.tiJudge = tiJudge;
    }

    public int getTypeModel() {
        return typeModel;
    }

    public void setTypeModel(int typeModel) {
        this.typeModel = typeModel;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public ArrayList<TitleEntity> getTitles() {
        return titles;
    }

    public void setTitles(ArrayList<TitleEntity> titles) {
        this.titles = titles;
    }

    public int getBigTitleType() {
        return bigTitleType;
    }

    public void setBigTitleType(int bigTitleType) {
        this.bigTitleType = bigTitleType;
    }
}
