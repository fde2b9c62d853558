package com.evdanix.tool_core.entity;

import java.util.List;

/**
 * The option lists of the resume forms and job hunting (education, salary, company size, development stage,
 * working years, work status, marriage status, basics), each entry a code and the text shown for it.
 */
public class MapJsonEntity {
    private List<Bean> edu;
    private List<Bean> salary;
    private List<Bean> comSize;
    private List<Bean> devLevel;
    private List<Bean> workLife;
    private List<Bean> workStatus;
    private List<Bean> marriageStatus;
    private List<Bean> basics;

    public List<Bean> getEdu() {
        return edu;
    }

    public List<Bean> getSalary() {
        return salary;
    }

    public List<Bean> getComSize() {
        return comSize;
    }

    public List<Bean> getDevLevel() {
        return devLevel;
    }

    public List<Bean> getWorkLife() {
        return workLife;
    }

    public List<Bean> getWorkStatus() {
        return workStatus;
    }

    public List<Bean> getMarriageStatus() {
        return marriageStatus;
    }

    public List<Bean> getBasics() {
        return basics;
    }

    @Override
    public String toString() {
        return "MapJsonEntity{edu=" + size(edu) + ", salary=" + size(salary) + ", comSize=" + size(comSize)
                + ", devLevel=" + size(devLevel) + ", workLife=" + size(workLife) + "}";
    }

    private static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }

    public static class Bean {
        private int code;
        private String content;

        public int getCode() {
            return code;
        }

        public String getContent() {
            return content;
        }
    }
}
