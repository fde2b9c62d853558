package com.evdanix.recruit.entity;

import java.util.List;

/**
 * Jobs recommended to the user from the job intention of the resume, grouped by the time they were pushed.
 */
public class JobRecommendEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** The jobs pushed at one time (push_time, epoch milliseconds). */
    public static class DataBean {
        private long push_time;
        private List<JobMsgBean> job_msg;

        public long getPush_time() {
            return push_time;
        }

        public List<JobMsgBean> getJob_msg() {
            return job_msg;
        }

        /**
         * A recommended job; feedbackId is the user's answer to it (-1: none yet). stationId opens the job's page;
         * parentBean is the push it came with (set by the list, not sent).
         */
        public static class JobMsgBean {
            private int id;
            private String name;
            private int feedbackId = -1;
            private long stationId;
            private String stationName;
            private String salaryScope;
            private String logoIcon;
            private String stationProvinceName;
            private String stationCityName;
            private String workingLife;
            private String eduLevel;
            private transient DataBean parentBean;

            public long getStationId() {
                return stationId;
            }

            public String getStationName() {
                return stationName;
            }

            public String getSalaryScope() {
                return salaryScope;
            }

            public String getLogoIcon() {
                return logoIcon;
            }

            public String getStationProvinceName() {
                return stationProvinceName;
            }

            public String getStationCityName() {
                return stationCityName;
            }

            public String getWorkingLife() {
                return workingLife;
            }

            public String getEduLevel() {
                return eduLevel;
            }

            public DataBean getParentBean() {
                return parentBean;
            }

            public void setParentBean(DataBean parentBean) {
                this.parentBean = parentBean;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getFeedbackId() {
                return feedbackId;
            }

            public void setFeedbackId(int feedbackId) {
                this.feedbackId = feedbackId;
            }
        }
    }
}
