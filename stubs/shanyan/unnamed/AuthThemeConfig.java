/*
 * Stand-in for the Shanyan one-key login SDK's page look, under the name its caller imports (see
 * com.chuanglan.shanyan_sdk.OneKeyLoginManager).
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

public class AuthThemeConfig {
    private AuthThemeConfig() {
    }

    /** Takes the page's look and custom views; the stand-in shows no page, so nothing is drawn from them. */
    public static class Builder {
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

        public Builder setAuthNavHidden(boolean value) {
            return this;
        }

        public Builder setAuthBGImgPath(Drawable value) {
            return this;
        }

        public Builder setLogoImgPath(Drawable value) {
            return this;
        }

        public Builder setLogoHidden(boolean value) {
            return this;
        }

        public Builder setNumberColor(int value) {
            return this;
        }

        public Builder setNumFieldOffsetY(int value) {
            return this;
        }

        public Builder setNumberSize(int value) {
            return this;
        }

        public Builder setNumberBold(boolean value) {
            return this;
        }

        public Builder setActivityTranslateAnim(String value1, String value2) {
            return this;
        }

        public Builder setLogBtnText(String value) {
            return this;
        }

        public Builder setLogBtnTextColor(int value) {
            return this;
        }

        public Builder setLogBtnImgPath(Drawable value) {
            return this;
        }

        public Builder setLogBtnOffsetY(int value) {
            return this;
        }

        public Builder setLogBtnTextSize(int value) {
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

        public Builder setPrivacyOffsetY(int value) {
            return this;
        }

        public Builder setPrivacyOffsetBottomY(int value) {
            return this;
        }

        public Builder setPrivacyOffsetGravityLeft(boolean value) {
            return this;
        }

        public Builder setPrivacyTextSize(int value) {
            return this;
        }

        public Builder setPrivacyText(String value1, String value2, String value3, String value4, String value5) {
            return this;
        }

        public Builder setPrivacyOffsetX(int value) {
            return this;
        }

        public Builder setPrivacySmhHidden(boolean value) {
            return this;
        }

        public Builder setPrivacyState(boolean value) {
            return this;
        }

        public Builder setPrivacyCustomToast(Toast value) {
            return this;
        }

        public Builder setVirtualKeyTransparent(boolean value) {
            return this;
        }

        public Builder setcheckBoxOffsetXY(int value1, int value2) {
            return this;
        }

        public Builder setUncheckedImgPath(Drawable value) {
            return this;
        }

        public Builder setCheckedImgPath(Drawable value) {
            return this;
        }

        public Builder setCheckBoxMargin(int value1, int value2, int value3, int value4) {
            return this;
        }

        public Builder setCheckBoxWH(int value1, int value2) {
            return this;
        }

        public Builder setDialogTheme(boolean value1, int value2, int value3, int value4, int value5, boolean value6) {
            return this;
        }

        public Builder setFullScreen(boolean value) {
            return this;
        }

        public Builder setLoadingView(View value) {
            return this;
        }

        public Builder setSloganTextColor(int value) {
            return this;
        }

        public Builder setSloganOffsetY(int value) {
            return this;
        }

        public Builder setSloganHidden(boolean value) {
            return this;
        }

        public Builder setShanYanSloganHidden(boolean value) {
            return this;
        }

        /**
         * The view and its click callback are dropped in this stub, so the callback is never
         * called, unlike the SDK, which places the view on its authorisation page and calls the
         * callback when the view is clicked.
         */
        public Builder addCustomView(View value1, boolean value2, boolean value3, AuthViewClickCallback value4) {
            return this;
        }

        public AuthThemeConfig build() {
            // Every config built here comes out alike, with none of the builder's settings,
            // whereas the SDK's config carries them to the authorisation page.
            return new AuthThemeConfig();
        }
    }
}
