/*
 * Configures the one-key phone login screen shown by a PhoneNumberAuthHelper, using colours, texts
 * and images taken from LoginStyleManager. setupAuthUi first clears any custom views registered
 * earlier, then adds the XML layout, a cancel button for the privacy alert, and the full
 * AuthUIConfig, so it should run before the auth page is shown. openProtocolPage takes a protocol
 * link and turns it into extras for PhoneLoginWebClientActivity. Clicks are routed through
 * AuthUiClickListener, LoginViewDelegate and QuitPrivacyClickListener, each of which gets this
 * dialog.
 */
package phonelogin.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import app.login2.LoginStyleManager
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper

class OneKeyLoginDialog(activity: Activity?, helper: PhoneNumberAuthHelper?) :
    AuthPageBase(activity, helper) {

    /**
     * Read when the object is created. Property initializers run in declaration order before the
     * init block below, so this style is fetched before applyThemeAttrs runs.
     */
    val loginStyle = LoginStyleManager.getStyle()

    init {
        // A null activity throws NullPointerException here, even though the constructor accepts
        // null.
        LoginStyleManager.applyThemeAttrs(activity!!)
    }

    private fun startWebActivity(bundle: Bundle) {
        // putExtras copies every key of the bundle, so "url" and "title" reach the web activity as
        // intent extras.
        val intent = Intent(activity, PhoneLoginWebClientActivity::class.java).apply {
            putExtras(bundle)
        }
        activity!!.startActivity(intent)
    }

    /**
     * url may be null and is passed on unchanged. Only the title is cleaned.
     */
    fun openProtocolPage(url: String?, name: String) {
        val bundle = Bundle().apply {
            putString("url", url)
            // Every occurrence of the left and right protocol symbol is removed, not just the ones
            // at the ends. These are the same symbols setupAuthUi wraps around the protocol names.
            // If the symbols resolved to "[" and "]", the name "[Terms]" would become the title
            // "Terms".
            putString(
                "title",
                name.replace(StringResolver.getStringById(R.string.str_pl_left_protocol_symbol), "")
                    .replace(StringResolver.getStringById(R.string.str_pl_right_protocol_symbol), "")
            )
        }
        // The activity is started on a new thread, so this method returns before startActivity is
        // called.
        Thread { startWebActivity(bundle) }.start()
    }

    fun setupAuthUi() {
        // The listener gets this dialog so that auth page clicks can call back into it, for
        // example into openProtocolPage.
        authHelper.setUIClickListener(AuthUiClickListener(this))

        // All four kinds of custom registration are cleared first. Views added by an earlier
        // setupAuthUi call are then not kept alongside the ones added below.
        authHelper.removeAuthRegisterXmlConfig()
        authHelper.removeAuthRegisterViewConfig()
        authHelper.removePrivacyAuthRegisterViewConfig()
        authHelper.removePrivacyRegisterXmlConfig()

        // Android API 26 gets a different orientation constant than every other version. The same
        // value goes to applyOrientation here and to setScreenOrientation in the UI config, so
        // both places agree.
        val _orientation = if (Build.VERSION.SDK_INT == 26) 3 else 7
        applyOrientation(_orientation)

        // 可调用addAuthRegisterXmlConfig方法自定义一些View，同一个控件同时只能使用一种自定义方式。
        authHelper.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.pl_layouyt_onekey_login_new, LoginViewDelegate(this))
                .build()
        )

        // 可调用addAuthRegistViewConfig方法自定义一些View，同一个控件同时只能使用一种自定义方式。
        // Cancel button of the privacy alert dialog
        val authRegisterViewConfig: TextView = TextView(activity).apply {
            // 112 by 46 dp matches setPrivacyAlertBtnWidth(112) and setPrivacyAlertBtnHeigth(46)
            // of the confirm button, so the two alert buttons have the same size.
            val rl = RelativeLayout.LayoutParams(DisplayUtils.dpToPx(112f), DisplayUtils.dpToPx(46f))

            // Only the left and top margins are set. The confirm button is placed on the right
            // through its own gravity and margin settings.
            rl.setMargins(DisplayUtils.dpToPx(19f), DisplayUtils.dpToPx(12f), 0, 0)
            rl.addRule(RelativeLayout.ALIGN_LEFT, RelativeLayout.TRUE)
            text = loginStyle.secondDialogBtnCancelText
            // Color.parseColor throws IllegalArgumentException if the style's colour string cannot
            // be parsed.
            setTextColor(Color.parseColor(loginStyle.secondDialogBtnCancelTextColor))
            gravity = Gravity.CENTER
            background = loginStyle.secondDialogBtnCancelBackground
            // The text is sized in dp units, and 16 matches setPrivacyAlertBtnTextSize(16) of the
            // confirm button.
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            setTypeface(Typeface.DEFAULT_BOLD)
            layoutParams = rl
        }
        // The built TextView becomes a custom view of the privacy alert. Its clicks go to
        // QuitPrivacyClickListener, which holds a reference to this dialog.
        val builder = AuthRegisterViewConfig.Builder()
            .setView(authRegisterViewConfig)
            .setRootViewId(2)
            .setCustomInterface(QuitPrivacyClickListener(this))
            .build()

        // Registered under the key "cancel_dialog", in the privacy alert registry that was cleared
        // at the start of this method.
        authHelper.addPrivacyAuthRegistViewConfig("cancel_dialog", builder)

        // 授权页面配置
        authHelper.setAuthUIConfig(
            AuthUIConfig.Builder()
                .setPrivacyOffsetY(110)

                .setAppPrivacyOne(
                    StringResolver.getStringById(R.string.str_pl_left_protocol_symbol) + loginStyle.userProtocolName + StringResolver.getStringById(R.string.str_pl_right_protocol_symbol),
                    PhoneLoginHelper.mProtocolParams.userProtocolUrl
                )
                .setAppPrivacyTwo(
                    StringResolver.getStringById(R.string.str_pl_left_protocol_symbol) + loginStyle.privacyProtocolName + StringResolver.getStringById(
                        R.string.str_pl_right_protocol_symbol
                    ),
                    PhoneLoginHelper.mProtocolParams.privacyProtocolUrl
                )
                .setAppPrivacyColor(
                    Color.parseColor(loginStyle.protocolContentColor),
                    Color.parseColor(loginStyle.protocolColor)
                )
                .setLogBtnToastHidden(true)
                .setPrivacyMargin(16)
                .setUncheckedImgPath(loginStyle.unselectedIconPath)
                .setCheckedImgPath(loginStyle.selectedIconPath)

                .setBottomNavColor(Color.WHITE)
                .setStatusBarColor(Color.TRANSPARENT)
                .setWebViewStatusBarColor(Color.TRANSPARENT)
                .setNavHidden(true)

                .setSwitchAccHidden(true)
                .setPrivacyState(false)
                .setLogoHidden(true)
                .setNumFieldOffsetY(18)
                .setNumberSizeDp(30)
                .setNumberColor(Color.parseColor(loginStyle.phoneNumberColor))
                .setNumberTypeface(Typeface.DEFAULT_BOLD)

                .setSloganOffsetY(62)
                .setSloganTextSizeDp(12)
                .setSloganTextColor(Color.parseColor(loginStyle.phoneAuthColor))
                .setSwitchAccHidden(true)

                .setLogBtnOffsetY(160)
                .setLogBtnHeight(52)
                .setLogBtnMarginLeftAndRight(16)
                .setLogBtnTextSizeDp(16)
                .setLogBtnText(loginStyle.loginBtnText)
                .setLogBtnTextColor(Color.parseColor(loginStyle.loginBtnTextColor))
                .setLogBtnBackgroundPath(loginStyle.loginBtnColorBackgroundFilePath)
                .setLightColor(true)
                .setPageBackgroundPath("dialog_one_key_page_background")
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix(StringResolver.getStringById(R.string.str_pl_left_protocol_symbol))
                .setVendorPrivacySuffix(StringResolver.getStringById(R.string.str_pl_right_protocol_symbol))

                .setDialogHeight(458)
                .setDialogBottom(true)
                .setScreenOrientation(_orientation)

                .setPrivacyAlertIsNeedShow(true)

                .setPrivacyAlertIsNeedAutoLogin(true)
                .setPrivacyAlertMaskIsNeedShow(true)
                .setPrivacyAlertAlignment(Gravity.CENTER)
                .setPrivacyAlertBackgroundColor(Color.WHITE)
                .setPrivacyAlertWidth(290)
                .setPrivacyAlertHeight(192)
                .setPrivacyAlertCornerRadiusArray(intArrayOf(8, 8, 8, 8))
                .setPrivacyAlertMaskAlpha(0.65f)

                // 二次弹窗标题配置

                .setPrivacyAlertTitleTextSize(16)
                .setPrivacyAlertTitleTypeface(Typeface.DEFAULT_BOLD)
                .setPrivacyAlertCloseBtnShow(false)
                .setPrivacyAlertTitleContent(loginStyle.secondDialogTitleText)
                .setPrivacyAlertTitleColor(Color.parseColor(loginStyle.secondDialogTitleColor))
                .setPrivacyAlertTitleOffsetY(26)
                .setPrivacyAlertContentTextSize(14)
                // 协议名字颜色
                .setPrivacyAlertContentColor(Color.parseColor(loginStyle.protocolColor))
                // 协议整体颜色
                .setPrivacyAlertContentBaseColor(Color.parseColor(loginStyle.secondDialogContentColor))

                // 二次弹窗内容配置
                .setPrivacyAlertContentHorizontalMargin(20)
                .setPrivacyAlertContentAlignment(Gravity.CENTER)
                .setPrivacyAlertContentVerticalMargin(14)


                .setPrivacyAlertBtnTextColor(Color.parseColor(loginStyle.secondDialogBtnDoneTextColor))
                .setPrivacyAlertBtnBackgroundImgPath(loginStyle.secondDialogBtnDoneBackgroundFilePath)
                .setPrivacyAlertBtnTextSize(16)
                .setPrivacyAlertBtnWidth(112)
                .setPrivacyAlertBtnHeigth(46)
                .setPrivacyAlertBtnHorizontalMargin(DisplayUtils.dpToPx(20f))
                .setPrivacyAlertBtnGrivaty(intArrayOf(RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT))
                .setPrivacyAlertBtnContent(loginStyle.secondDialogBtnDoneText)

                .setPrivacyAlertEntryAnimation("in_activity")
                .setPrivacyAlertExitAnimation("out_activity")
                .create()
        )
    }
}
