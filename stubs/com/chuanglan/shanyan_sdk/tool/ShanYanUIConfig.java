/*
 * Small replacement of the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk): only what this app calls.
 * A stand-in: the login page it would style never opens (see OneKeyLoginManager), so the builder keeps nothing.
 */
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

public class ShanYanUIConfig {

    private ShanYanUIConfig() {
    }

    public static class Builder {

        public Builder() {
        }

        public Builder addCustomPrivacyAlertView(View view) {
            return this;
        }

        public Builder setAuthBGImgPath(Drawable drawable) {
            return this;
        }

        public Builder setBackPressedAvailable(boolean available) {
            return this;
        }

        public Builder setNavText(String text) {
            return this;
        }

        public Builder setNavTextBold(boolean bold) {
            return this;
        }

        public Builder setNavReturnBtnHeight(int height) {
            return this;
        }

        public Builder setNavReturnBtnWidth(int width) {
            return this;
        }

        public Builder setLogoImgPath(Drawable drawable) {
            return this;
        }

        public Builder setLogoWidth(int width) {
            return this;
        }

        public Builder setLogoHeight(int height) {
            return this;
        }

        public Builder setLogoOffsetY(int offsetY) {
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            return this;
        }

        public Builder setNumberSize(int size) {
            return this;
        }

        public Builder setSloganHidden(boolean hidden) {
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            return this;
        }

        public Builder setPrivacyState(boolean state) {
            return this;
        }

        public Builder setLogBtnImgPath(Drawable drawable) {
            return this;
        }

        /**
         * The view is never added to any page and customInterface is never called, while the SDK
         * shows the view on its login page and calls onClick when it is tapped.
         */
        public Builder addCustomView(View view, boolean finishAuthPage, boolean landscape, ShanYanCustomInterface customInterface) {
            return this;
        }

        public Builder setPrivacySmhHidden(boolean hidden) {
            return this;
        }

        public Builder setPrivacyNameUnderline(boolean underline) {
            return this;
        }

        public Builder setPrivacyOffsetGravityLeft(boolean left) {
            return this;
        }

        public Builder setPrivacyGravityHorizontalCenter(boolean center) {
            return this;
        }

        public Builder setPrivacyOffsetX(int offsetX) {
            return this;
        }

        public Builder setPrivacyOffsetY(int offsetY) {
            return this;
        }

        public Builder setPrivacyCustomToastText(String text) {
            return this;
        }

        public Builder setOperatorPrivacyAtLast(boolean atLast) {
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int privacyColor) {
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return this;
        }

        public Builder setPrivacyText(String text1, String text2, String text3, String text4, String text5) {
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig();
        }
    }
}
