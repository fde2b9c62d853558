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

        /** A recommended job; feedbackId is the user's answer to it (-1: none yet). */
        public static class JobMsgBean {
            private int id;
            private String name;
            private int feedbackId = -1;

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
