/*
 * Models a category of the job selector with its jobs as a nested list; the category and each job
 * carry their own select flag, set through setSelect.
 */
package com.evdanix.recruit.entity;

import java.util.List;

/**
 * A job category of the job selector with its jobs (datas); id -1 stands for "all". select marks the one chosen
 * last.
 */
public class SelectorJobEntity {
    private int id;
    private String name;
    /**
     * datas is null until setDatas is called, and getDatas returns the stored list itself rather
     * than a copy.
     */
    private List<JobEntity> datas;
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<JobEntity> getDatas() {
        return datas;
    }

    public void setDatas(List<JobEntity> datas) {
        this.datas = datas;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /** A job of the category. */
    public class JobEntity {
        /**
         * JobEntity is a non-static inner class, so each job is tied to a category instance and is
         * created through one, as in category.new JobEntity(); unlike the city type it has no
         * parentId.
         */
        private int id;
        private String name;
        private boolean select;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
