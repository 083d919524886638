// Stand-in for the Alibaba number-auth SDK's auth-page settings (sign-in, not served): the settings are only kept, as this stand-in shows no auth page.
package com.mobile.auth.gatewayauth;

import android.graphics.Typeface;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * This stub keeps each setting only as an entry in the one settings map, keyed by name; the SDK's
 * config instead has a getter for each setting and styles its auth page from them.
 */
public class AuthUIConfig {
    /** Each setting under its setter's name without "set" (e.g. "logBtnText"). */
    public final Map<String, Object> settings;

    private AuthUIConfig(Map<String, Object> settings) {
        this.settings = Collections.unmodifiableMap(new HashMap<>(settings));
    }

    public static class Builder {
        private final Map<String, Object> settings = new HashMap<>();

        private Builder put(String key, Object value) {
            settings.put(key, value);
            return this;
        }

        public Builder setPrivacyOffsetY(int v) { return put("privacyOffsetY", v); }
        public Builder setAppPrivacyOne(String a, String b) { return put("appPrivacyOne", new String[]{a, b}); }
        public Builder setAppPrivacyTwo(String a, String b) { return put("appPrivacyTwo", new String[]{a, b}); }
        public Builder setAppPrivacyColor(int a, int b) { return put("appPrivacyColor", new int[]{a, b}); }
        public Builder setLogBtnToastHidden(boolean v) { return put("logBtnToastHidden", v); }
        public Builder setPrivacyMargin(int v) { return put("privacyMargin", v); }
        public Builder setUncheckedImgPath(String v) { return put("uncheckedImgPath", v); }
        public Builder setCheckedImgPath(String v) { return put("checkedImgPath", v); }
        public Builder setBottomNavColor(int v) { return put("bottomNavColor", v); }
        public Builder setStatusBarColor(int v) { return put("statusBarColor", v); }
        public Builder setWebViewStatusBarColor(int v) { return put("webViewStatusBarColor", v); }
        public Builder setNavHidden(boolean v) { return put("navHidden", v); }
        public Builder setSwitchAccHidden(boolean v) { return put("switchAccHidden", v); }
        public Builder setPrivacyState(boolean v) { return put("privacyState", v); }
        public Builder setLogoHidden(boolean v) { return put("logoHidden", v); }
        public Builder setNumFieldOffsetY(int v) { return put("numFieldOffsetY", v); }
        public Builder setNumberSizeDp(int v) { return put("numberSizeDp", v); }
        public Builder setNumberColor(int v) { return put("numberColor", v); }
        public Builder setNumberTypeface(Typeface v) { return put("numberTypeface", v); }
        public Builder setSloganOffsetY(int v) { return put("sloganOffsetY", v); }
        public Builder setSloganTextSizeDp(int v) { return put("sloganTextSizeDp", v); }
        public Builder setSloganTextColor(int v) { return put("sloganTextColor", v); }
        public Builder setLogBtnOffsetY(int v) { return put("logBtnOffsetY", v); }
        public Builder setLogBtnHeight(int v) { return put("logBtnHeight", v); }
        public Builder setLogBtnMarginLeftAndRight(int v) { return put("logBtnMarginLeftAndRight", v); }
        public Builder setLogBtnTextSizeDp(int v) { return put("logBtnTextSizeDp", v); }
        public Builder setLogBtnText(String v) { return put("logBtnText", v); }
        public Builder setLogBtnTextColor(int v) { return put("logBtnTextColor", v); }
        public Builder setLogBtnBackgroundPath(String v) { return put("logBtnBackgroundPath", v); }
        public Builder setLightColor(boolean v) { return put("lightColor", v); }
        public Builder setPageBackgroundPath(String v) { return put("pageBackgroundPath", v); }
        public Builder setAuthPageActIn(String a, String b) { return put("authPageActIn", new String[]{a, b}); }
        public Builder setAuthPageActOut(String a, String b) { return put("authPageActOut", new String[]{a, b}); }
        public Builder setVendorPrivacyPrefix(String v) { return put("vendorPrivacyPrefix", v); }
        public Builder setVendorPrivacySuffix(String v) { return put("vendorPrivacySuffix", v); }
        public Builder setDialogHeight(int v) { return put("dialogHeight", v); }
        public Builder setDialogBottom(boolean v) { return put("dialogBottom", v); }
        public Builder setScreenOrientation(int v) { return put("screenOrientation", v); }
        public Builder setPrivacyAlertIsNeedShow(boolean v) { return put("privacyAlertIsNeedShow", v); }
        public Builder setPrivacyAlertIsNeedAutoLogin(boolean v) { return put("privacyAlertIsNeedAutoLogin", v); }
        public Builder setPrivacyAlertMaskIsNeedShow(boolean v) { return put("privacyAlertMaskIsNeedShow", v); }
        public Builder setPrivacyAlertAlignment(int v) { return put("privacyAlertAlignment", v); }
        public Builder setPrivacyAlertBackgroundColor(int v) { return put("privacyAlertBackgroundColor", v); }
        public Builder setPrivacyAlertWidth(int v) { return put("privacyAlertWidth", v); }
        public Builder setPrivacyAlertHeight(int v) { return put("privacyAlertHeight", v); }
        public Builder setPrivacyAlertCornerRadiusArray(int[] v) { return put("privacyAlertCornerRadiusArray", v); }
        public Builder setPrivacyAlertMaskAlpha(float v) { return put("privacyAlertMaskAlpha", v); }
        public Builder setPrivacyAlertTitleTextSize(int v) { return put("privacyAlertTitleTextSize", v); }
        public Builder setPrivacyAlertTitleTypeface(Typeface v) { return put("privacyAlertTitleTypeface", v); }
        public Builder setPrivacyAlertCloseBtnShow(boolean v) { return put("privacyAlertCloseBtnShow", v); }
        public Builder setPrivacyAlertTitleContent(String v) { return put("privacyAlertTitleContent", v); }
        public Builder setPrivacyAlertTitleColor(int v) { return put("privacyAlertTitleColor", v); }
        public Builder setPrivacyAlertTitleOffsetY(int v) { return put("privacyAlertTitleOffsetY", v); }
        public Builder setPrivacyAlertContentTextSize(int v) { return put("privacyAlertContentTextSize", v); }
        public Builder setPrivacyAlertContentColor(int v) { return put("privacyAlertContentColor", v); }
        public Builder setPrivacyAlertContentBaseColor(int v) { return put("privacyAlertContentBaseColor", v); }
        public Builder setPrivacyAlertContentHorizontalMargin(int v) { return put("privacyAlertContentHorizontalMargin", v); }
        public Builder setPrivacyAlertContentAlignment(int v) { return put("privacyAlertContentAlignment", v); }
        public Builder setPrivacyAlertContentVerticalMargin(int v) { return put("privacyAlertContentVerticalMargin", v); }
        public Builder setPrivacyAlertBtnTextColor(int v) { return put("privacyAlertBtnTextColor", v); }
        public Builder setPrivacyAlertBtnBackgroundImgPath(String v) { return put("privacyAlertBtnBackgroundImgPath", v); }
        public Builder setPrivacyAlertBtnTextSize(int v) { return put("privacyAlertBtnTextSize", v); }
        public Builder setPrivacyAlertBtnWidth(int v) { return put("privacyAlertBtnWidth", v); }
        public Builder setPrivacyAlertBtnHeigth(int v) { return put("privacyAlertBtnHeigth", v); }
        public Builder setPrivacyAlertBtnHorizontalMargin(int v) { return put("privacyAlertBtnHorizontalMargin", v); }
        public Builder setPrivacyAlertBtnGrivaty(int[] v) { return put("privacyAlertBtnGrivaty", v); }
        public Builder setPrivacyAlertBtnContent(String v) { return put("privacyAlertBtnContent", v); }
        public Builder setPrivacyAlertEntryAnimation(String v) { return put("privacyAlertEntryAnimation", v); }
        public Builder setPrivacyAlertExitAnimation(String v) { return put("privacyAlertExitAnimation", v); }

        public AuthUIConfig create() {
            return new AuthUIConfig(settings);
        }
    }
}
