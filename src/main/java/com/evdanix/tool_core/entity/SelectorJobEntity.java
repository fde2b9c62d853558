package com.evdanix.tool_core.entity;

import java.util.List;

/**
 * One job category of the job picker, with the jobs under it.
 */
public class SelectorJobEntity {
    private int id;
    private String name;
    private List<JobEntity> datas;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<JobEntity> getDatas() {
        return datas;
    }

    public static class JobEntity {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
