package com.evdanix.guide.bean;

import java.util.List;

/**
 * The older guide script format, which GuideActivity keeps a list of but no longer fills: the speech of a step
 * and, for a question, its popup with the options. The older popups (GuidePopupWindow, ProfessionPopupWindow)
 * read it.
 */
public class GuideTotalBean {

    private SpeeChcraftBean speeChcraftBean;

    public SpeeChcraftBean getSpeeChcraftBean() {
        return speeChcraftBean;
    }

    /** What the guide's role says at this step. */
    public static class SpeeChcraftBean {

        private String roleSpeech;

        public String getRoleSpeech() {
            return roleSpeech;
        }
    }

    /** A question's popup: its options. */
    public static class PopBean {

        private List<OptionsBean> optionBeans;

        public List<OptionsBean> getOptionBeans() {
            return optionBeans;
        }
    }

    /** One option of a popup, by its text. */
    public static class OptionsBean {

        private String option;

        public String getOption() {
            return option;
        }
    }
}
