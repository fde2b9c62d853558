package com.evdanix.specialarea.model.bean;

import java.io.Serializable;
import java.util.List;

/** The videos and question papers the member zone recommends ("area/getAreaResource"). */
public class SpecialVideoAndQuestionBean {
    private List<TikuBean.DataBean.AsBean> resourceList;
    private List<AppCourseDtosBean> appCourseDtos;

    public List<TikuBean.DataBean.AsBean> getResourceList() {
        return resourceList;
    }

    public List<AppCourseDtosBean> getAppCourseDtos() {
        return appCourseDtos;
    }

    /** The question bank's part of the answer. */
    public static class TikuBean {
        public static class DataBean {
            /** One recommended paper: its number, its name (paramD) and the user's state on it (as the qbank counts). */
            public static class AsBean implements Serializable {
                private String paperNumber;
                private String paramD;
                private int pagerState;

                public String getPaperNumber() {
                    return paperNumber;
                }

                public String getParamD() {
                    return paramD;
                }

                public int getPagerState() {
                    return pagerState;
                }
            }
        }
    }

    /** One recommended course video. */
    public static class AppCourseDtosBean implements Serializable {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
