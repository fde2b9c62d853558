/* Stand-in for the JVerification one-key login SDK's page look (cn.jiguang.verifysdk.api): see JVerificationInterface. */
package cn.jiguang.verifysdk.api;

import android.view.View;

public class JVerifyUIConfig {
    private JVerifyUIConfig() {
    }

    /** Takes the page's look and custom views; the stand-in shows no page, so nothing is drawn from them. */
    public static class Builder {
        public Builder setAuthBGImgPath(String value) {
            return this;
        }

        public Builder setNavColor(int value) {
            return this;
        }

        public Builder setNavText(String value) {
            return this;
        }

        public Builder setNavTextBold(boolean value) {
            return this;
        }

        public Builder setNavTextSize(int value) {
            return this;
        }

        public Builder setNavTextColor(int value) {
            return this;
        }

        public Builder setNavReturnImgPath(String value) {
            return this;
        }

        public Builder setLogoHidden(boolean value) {
            return this;
        }

        public Builder setLogoOffsetY(int value) {
            return this;
        }

        public Builder setLogoImgPath(String value) {
            return this;
        }

        public Builder setNumberTextBold(boolean value) {
            return this;
        }

        public Builder setNumberColor(int value) {
            return this;
        }

        public Builder setNumberSize(int value) {
            return this;
        }

        public Builder setNumFieldOffsetY(int value) {
            return this;
        }

        public Builder setLogBtnText(String value) {
            return this;
        }

        public Builder setLogBtnTextColor(int value) {
            return this;
        }

        public Builder setLogBtnImgPath(String value) {
            return this;
        }

        public Builder setLogBtnOffsetY(int value) {
            return this;
        }

        public Builder setLogBtnHeight(int value) {
            return this;
        }

        public Builder setLogBtnWidth(int value) {
            return this;
        }

        public Builder setAppPrivacyOne(String value1, String value2) {
            return this;
        }

        public Builder setAppPrivacyTwo(String value1, String value2) {
            return this;
        }

        public Builder setAppPrivacyColor(int value1, int value2) {
            return this;
        }

        public Builder setPrivacyTextCenterGravity(boolean value) {
            return this;
        }

        public Builder setPrivacyTextSize(int value) {
            return this;
        }

        public Builder setPrivacyCheckboxSize(int value) {
            return this;
        }

        public Builder setPrivacyState(boolean value) {
            return this;
        }

        public Builder setPrivacyText(String value1, String value2, String value3, String value4) {
            return this;
        }

        public Builder setPrivacyTextWidth(int value) {
            return this;
        }

        public Builder setPrivacyOffsetX(int value) {
            return this;
        }

        public Builder setPrivacyTopOffsetY(int value) {
            return this;
        }

        public Builder setPrivacyWithBookTitleMark(boolean value) {
            return this;
        }

        public Builder setUncheckedImgPath(String value) {
            return this;
        }

        public Builder setCheckedImgPath(String value) {
            return this;
        }

        public Builder setSloganHidden(boolean value) {
            return this;
        }

        public Builder setSloganTextColor(int value) {
            return this;
        }

        public Builder setSloganOffsetY(int value) {
            return this;
        }

        public Builder setNavTransparent(boolean value) {
            return this;
        }

        public Builder setStatusBarHidden(boolean value) {
            return this;
        }

        public Builder setStatusBarTransparent(boolean value) {
            return this;
        }

        public Builder setNeedStartAnim(boolean value) {
            return this;
        }

        public Builder setNeedCloseAnim(boolean value) {
            return this;
        }

        public Builder setDialogTheme(int value1, int value2, int value3, int value4, boolean value5) {
            return this;
        }

        /**
         * The view and click callback are dropped, so the callback can never fire here, whereas
         * the SDK calls it when that custom view on its page is tapped.
         */
        public Builder addCustomView(View value1, boolean value2, JVerifyUIClickCallback value3) {
            return this;
        }

        /**
         * The config returned carries none of the builder's settings, unlike the SDK's, whose
         * config holds the look and custom views that its authorisation page is drawn from.
         */
        public JVerifyUIConfig build() {
            return new JVerifyUIConfig();
        }
    }
}
