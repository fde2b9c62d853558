/*
 * Models a province of the address selector with its cities as a nested list; each level has its
 * own select flag, set through setSelect.
 */
package com.evdanix.recruit.entity;

import java.util.List;

/**
 * A province of the cities where jobs are offered, with its cities (data); select marks the one chosen in the
 * selector.
 */
public class SelectorAddressEntity {
    private int id;
    private int parentId;
    private String name;
    /**
     * The province's select and each city's select are separate fields, and nothing here keeps
     * them in step, so marking a city does not mark its province.
     */
    private boolean select;
    /**
     * data is null until setData is called, and getData hands back the stored list itself.
     */
    private List<CityEntity> data;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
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

    public List<CityEntity> getData() {
        return data;
    }

    public void setData(List<CityEntity> data) {
        this.data = data;
    }

    /** A city of the province; parentId is the province's id. */
    public class CityEntity {
        /**
         * CityEntity is an inner class, not static, so every city holds its province instance and
         * must be created through one, as in province.new CityEntity().
         */
        private int id;
        private int parentId;
        private String name;
        private boolean select;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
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
