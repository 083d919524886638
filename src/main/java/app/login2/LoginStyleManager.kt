/*
 * Holds process-wide state for the one-key phone login flow in a Kotlin singleton. That state is a
 * shared OneKeyUiBean with default texts, colors and icon names, plus mutable references to the
 * auth helper, listener, dialogs and a tag. The default strings and drawables are resolved through
 * StringResolver once, when the object is first accessed. applyThemeAttrs overlays attributes from
 * the theme whose id is in styleIdHolder onto that same bean, so styleIdHolder must be set before
 * it is called. getStyle hands out the shared instance, which reflects whatever the last
 * applyThemeAttrs call wrote.
 */
package app.login2

import android.content.Context
import com.callaren.phonelogin.R
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import app.model.StyleIdHolder
import app.dialog.LoadingDialog
import phonelogin.ui.LoginTokenListener
import phonelogin.ui.OneKeyLoginDialog
import phonelogin.ui.OneKeyUiBean
import phonelogin.ui.StringResolver

object LoginStyleManager {
    /**
     * The value -1 means no theme is set, and applyThemeAttrs then keeps the defaults.
     */
    var styleIdHolder = StyleIdHolder(-1) // 主题的StyleId，应用App端代码R文件中的R.style.xxx属性值
    /**
     * A single mutable instance whose fields applyThemeAttrs overwrites in place and never resets,
     * so after a second theme is applied, any value set by the first remains unless the second
     * defines it too.
     */
    private val style = OneKeyUiBean(
        phoneNumberColor = "#303233", // 当前登录号码颜色
        phoneAuthColor = "#808080", // 号码下方认证描述颜色
        selectedIconPath = "ic_one_key_login_selected", // 协议选中图标
        unselectedIconPath = "ic_one_key_login_unselect", // 协议未选中图标
        userProtocolName =
            StringResolver.getStringById(R.string.str_pl_str_protocol), // 用户协议名称
        privacyProtocolName = StringResolver.getStringById(R.string.str_pl_privacy_policy), // 隐私协议名称
        protocolContentColor = "#808080", // 协议内容文字颜色
        protocolColor = "#2782FF", // 协议链接文字颜色
        loginBtnColorBackgroundFilePath = "shape_one_key_login_btn_normal", // 登录按钮背景色fille.xml文件名
        loginBtnText =
            StringResolver.getStringById(R.string.str_pl_phone_one_key_login), // 登录按钮显示文字
        loginBtnTextColor = "#FFFFFF", // 登录按钮字体颜色
        smsLoginContentText =
            StringResolver.getStringById(R.string.str_pl_code_login_title),
        smsLoginContentColor = "#808080",
        smsIcon = StringResolver.getDrawableById(R.drawable.ic_pl_sms_login), // 弹窗中短信登录图标

        secondDialogTitleText =
            StringResolver.getStringById(R.string.str_pl_verify_dialog_title),
        secondDialogTitleColor = "#000000", // 弹窗title字符颜色
        secondDialogContentColor = "#000000", // 弹窗内容字符颜色
        secondDialogBtnDoneText =
            StringResolver.getStringById(R.string.str_pl_one_key_login_agree), // 弹窗同意按钮文本
        secondDialogBtnDoneTextColor = "#FFFFFF", // 弹窗同意按钮文字颜色
        secondDialogBtnDoneBackgroundFilePath =
            "shape_second_dialog_done_btn", // 弹窗同意按钮背景色fill.xml文件名
        secondDialogBtnCancelBackground =
            StringResolver.getDrawableById(R.drawable.pl_shape_second_dialog_cancel_bg), // 弹窗取消按钮背景
        secondDialogBtnCancelText =
            StringResolver.getStringById(R.string.str_pl_one_key_login_cancel), // 弹窗取消按钮文本
        secondDialogBtnCancelTextColor = "#999999" // 弹窗取消按钮文字颜色
    )

    /**
     * These references live on the singleton for the life of the process, and nothing in this
     * object sets or clears them.
     */
    var authEnabled: Boolean = false

    var loadingDialog: LoadingDialog? = null

    var loginTag: String? = null

    //自定义弹窗
    var dialogConfig: OneKeyLoginDialog? = null

    //鉴权监听
    internal var authListener: LoginTokenListener? = null

    var authHelper: PhoneNumberAuthHelper? = null

    fun applyThemeAttrs(context: Context) {
        // Without a style id there is nothing to read, so the defaults stay as they are.
        if (styleIdHolder.getStyle() == -1) {
            return
        }
        // 从主题中读取一键登录样式属性，覆盖默认值
        val typeArray = context.theme?.obtainStyledAttributes(
            styleIdHolder.getStyle(),
            R.styleable.pl_oneKey_login_attr
        )
        // getString and getDrawable return null for an attribute the style does not define, and
        // each ?.apply then skips the assignment, so only defined attributes replace defaults.
        // Colors are stored as strings such as "#303233", so they are read with getString rather
        // than as color ints.
        typeArray?.apply {
            getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_phone_number_color)?.apply { style.phoneNumberColor = this }
            getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_phone_auth_color)?.apply { style.phoneAuthColor = this }
            getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_protocol_selected_icon_file_path)?.apply { style.selectedIconPath = this }
            getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_protocol_unselect_icon_file_path)?.apply { style.unselectedIconPath = this }
            getString(R.styleable.pl_oneKey_login_attr_pl_user_protocol_name)?.apply { style.userProtocolName = this }
            getString(R.styleable.pl_oneKey_login_attr_pl_privacy_protocol_name)?.apply { style.privacyProtocolName = this }
            getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_protocol_content_color)?.apply { style.protocolContentColor = this }
            getString(R.styleable.pl_oneKey_login_attr_pl_protocol_color)?.apply { style.protocolColor = this }
            getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_login_btn_background_file_path)?.apply { style.loginBtnColorBackgroundFilePath = this }
            getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_login_btn_text)?.apply { style.loginBtnText = this }
            getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_login_btn_text_color)?.apply { style.loginBtnTextColor = this }
            getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_sms_login_content_text)?.apply { style.smsLoginContentText = this }
            getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_sms_login_content_color)?.apply { style.smsLoginContentColor = this }
            // The SMS icon and the cancel button background are read with getDrawable, matching
            // their defaults from StringResolver.getDrawableById.
            getDrawable(R.styleable.pl_oneKey_login_attr_pl_oneKey_sms_icon)?.apply { style.smsIcon = this }
            getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_title_text)?.apply { style.secondDialogTitleText = this }
            getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_title_color)?.apply { style.secondDialogTitleColor = this }
            getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_content_color)?.apply { style.secondDialogContentColor = this }
            getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_done_text)?.apply { style.secondDialogBtnDoneText = this }
            getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_done_text_color)?.apply { style.secondDialogBtnDoneTextColor = this }
            getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_done_background_file_path)?.apply { style.secondDialogBtnDoneBackgroundFilePath = this }
            getDrawable(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_cancel_background)?.apply { style.secondDialogBtnCancelBackground = this }
            getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_cancel_text)?.apply { style.secondDialogBtnCancelText = this }
            getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_cancel_text_color)?.apply { style.secondDialogBtnCancelTextColor = this }
        }
        // Recycling returns the TypedArray to the framework for reuse, so it must come after all
        // the reads above.
        typeArray?.recycle()
    }

    /**
     * Returns the shared bean itself, not a copy, so any change a caller makes is seen by every
     * later caller.
     */
    fun getStyle(): OneKeyUiBean {
        return style
    }
}
