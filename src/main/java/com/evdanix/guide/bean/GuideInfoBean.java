/*
 * Holds a guide script: the colour and background settings for the chat screen and its popups, the
 * roles who speak, and a list of steps. Each step either speaks a line for a role or opens a
 * popup. The popup's options, as GuidePopOptionBean, carry the lines that follow a choice. The
 * top-level lists start empty rather than null, so they can be iterated even when nothing sets
 * them. An option's own follow-up lines have no such default and may be null.
 */
package com.evdanix.guide.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide script of an app type, as the server gives it: the chat roles, the background and the
 * popup colours, and the lines (type 1 a line of a role, type 2 a popup module: 1 options,
 * 2 SKUs, 3 professions, 4 address).
 */
public class GuideInfoBean {

    private String paramChatBackground;
    /**
     * The button colours come in pairs: the normal state and its font, then the clicked state and
     * its font.
     */
    private String paramColorButton;
    private String paramColorButtonFont;
    private String paramColorButtonClick;
    private String paramColorButtonClickFont;
    /**
     * These are the card's background and the colours that pair with a step's cn and en texts.
     */
    private String paramColorCardBackground;
    private String paramColorCardCn;
    private String paramColorCardEn;
    /**
     * This list is empty by default, so a script without roles yields no speakers rather than a
     * null list.
     */
    private List<Role> paramRoleJson = new ArrayList<>();
    /**
     * These are the script's steps in the order given; the list is empty by default.
     */
    private List<VCerbalTrickJson> verbalTrickJson = new ArrayList<>();

    public String getParamChatBackground() {
        return paramChatBackground;
    }

    public String getParamColorButton() {
        return paramColorButton;
    }

    public String getParamColorButtonFont() {
        return paramColorButtonFont;
    }

    public String getParamColorButtonClick() {
        return paramColorButtonClick;
    }

    public String getParamColorButtonClickFont() {
        return paramColorButtonClickFont;
    }

    public String getParamColorCardBackground() {
        return paramColorCardBackground;
    }

    public String getParamColorCardCn() {
        return paramColorCardCn;
    }

    public String getParamColorCardEn() {
        return paramColorCardEn;
    }

    public List<Role> getParamRoleJson() {
        return paramRoleJson;
    }

    public List<VCerbalTrickJson> getVerbalTrickJson() {
        return verbalTrickJson;
    }

    /** A chat role: "1" the guide, "2" the user. */
    public static class Role {
        private String roleType;
        private String headUrl;
        private String boxColor;
        private String fontColor;

        public String getRoleType() {
            return roleType;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getBoxColor() {
            return boxColor;
        }

        public String getFontColor() {
            return fontColor;
        }
    }

    /** One step of the script: a line (type 1) or a popup module (type 2, moduleId). */
    public static class VCerbalTrickJson {
        private int type;
        private String roleId;
        private String roleTalk;
        /**
         * The default of -1 lets a line step (type 1) that carries no module id be told apart from
         * any real module, 1 to 4.
         */
        private int moduleId = -1;
        private String windowUrl;
        private String cn;
        private String en;
        /**
         * These are the options of a popup step. The list is empty by default, unlike an option's
         * own children.
         */
        private List<GuidePopOptionBean> children = new ArrayList<>();

        public int getType() {
            return type;
        }

        public String getRoleId() {
            return roleId;
        }

        public String getRoleTalk() {
            return roleTalk;
        }

        public int getModuleId() {
            return moduleId;
        }

        public String getWindowUrl() {
            return windowUrl;
        }

        public String getCn() {
            return cn;
        }

        public String getEn() {
            return en;
        }

        public List<GuidePopOptionBean> getChildren() {
            return children;
        }
    }

    /** An option of a popup, with the answer field it fills and the lines that follow it. */
    public static class GuidePopOptionBean implements ItemTextInterface {
        private int optionId;
        private String optionText;
        private String optionUrl;
        private String statisticsParam;
        /**
         * This has no default, so it stays null when nothing sets it and must be checked before
         * iterating.
         */
        private List<GuidePopOptionTextBean> children;

        public GuidePopOptionBean() {
        }

        /**
         * Builds an option from text alone, leaving the id at 0 and the url, statistics parameter
         * and follow-up lines null.
         */
        public GuidePopOptionBean(String optionText) {
            this.optionText = optionText;
        }

        public int getOptionId() {
            return optionId;
        }

        public String getOptionText() {
            return optionText;
        }

        /**
         * getText and getUrl serve ItemTextInterface, so code written against that interface can
         * show options. getText returns the same text as getOptionText.
         */
        @Override
        public String getText() {
            return optionText;
        }

        @Override
        public String getUrl() {
            return optionUrl;
        }

        public String getStatisticsParam() {
            return statisticsParam;
        }

        public List<GuidePopOptionTextBean> getChildren() {
            return children;
        }
    }

    /** A line that follows a chosen option. */
    public static class GuidePopOptionTextBean {
        /**
         * roleId is an int here, but a step's roleId and a Role's roleType are strings, so 1 and
         * "1" need a conversion before they can be compared.
         */
        private int roleId;
        private String roleTalk;

        public int getRoleId() {
            return roleId;
        }

        public String getRoleTalk() {
            return roleTalk;
        }
    }
}
