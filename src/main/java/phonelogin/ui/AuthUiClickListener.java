/*
 * Handles click events from the one-key login authorization page, each given as a string code plus
 * an optional JSON payload. The payload is parsed once, and then the code picks the action.
 * Back-type codes close the login page through the owner dialog's authHelper, and checkbox changes
 * are stored in PhoneLoginHelper. Protocol link clicks open the linked page through the owner, and
 * the remaining codes are at most logged.
 */
package phonelogin.ui;

import android.content.Context;
import android.text.TextUtils;

import com.callaren.phonelogin.PhoneLoginHelper;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthUiClickListener implements AuthUIControlClickListener {
    public final OneKeyLoginDialog owner;

    public AuthUiClickListener(OneKeyLoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(String code, Context context, String jsonString) {
        // An empty or null payload yields null and a malformed one yields an empty object, so a
        // bad payload never escapes as an exception.
        JSONObject jsonObject;
        try {
            jsonObject = !TextUtils.isEmpty(jsonString) ? new JSONObject(
                    jsonString) : null;
        } catch (JSONException e) {
            jsonObject = new JSONObject();
        }
        switch (code) {
            case "700000":
                PhoneLoginLog.INSTANCE.logError("DialogBottomConfig", "点击了授权页默认返回按钮");
                owner.authHelper.quitLoginPage();
                break;
            case "700001":
                PhoneLoginLog.INSTANCE.logError("DialogBottomConfig", "点击了授权页默认切换其他登录方式");
                break;
            case "700002":
                jsonObject.optBoolean("isChecked");
                break;
            // Stores the new checkbox state, defaulting to false when there was no payload;
            // optBoolean also gives false when isChecked is absent.
            case "700003":
                //勾选框选中状态改变
                PhoneLoginHelper.INSTANCE.setOneKeyPrivacyState(
                        jsonObject != null ? jsonObject.optBoolean("isChecked") : false);
                PhoneLoginLog.INSTANCE.logError("DialogBottomConfig",
                        "checkbox状态变为" + jsonObject.optBoolean("isChecked"));
                break;
            case "700004":
                // 协议点击事件，触发后，自定义协议名称及页面地址
                String name = jsonObject.optString("name");
                // optString returns an empty string for a missing key, so the page can be opened
                // with an empty url or name.
                String url = jsonObject.optString("url");
                PhoneLoginLog.INSTANCE.logError("DialogBottomConfig", "点击协议，name: " + name + ", url: " + url);
                // openProtocolPage takes the url first and the name second, the reverse of the
                // order in which they are read.
                owner.openProtocolPage(url, name);
                break;
            case "700009":
                // 触发弹窗点击协议回调，name为协议名称，url为协议跳转的url
                String name1 = jsonObject.optString("name");
                String url1 = jsonObject.optString("url");
                PhoneLoginLog.INSTANCE.logError("DialogBottomConfig",
                        "二次弹窗点击协议，name: " + name1 + ", url: " + url1);
                owner.openProtocolPage(url1, name1);
                break;
            // Like 700000, these two back events close the login page explicitly through
            // authHelper.
            case "700010":
                // 用户调用userControlAuthPageCancel后使用左上角返回按钮返回交由sdk接入方控制
                PhoneLoginLog.INSTANCE.logError("DialogBottomConfig",
                        "用户调用userControlAuthPageCancel后使用左上角返回按钮返回交由sdk接入方控制");
                owner.authHelper.quitLoginPage();
                break;
            case "700011":
                // 用户调用userControlAuthPageCancel后使用物理返回键返回交由sdk接入方控制
                PhoneLoginLog.INSTANCE.logError("DialogBottomConfig",
                        "用户调用userControlAuthPageCancel后使用物理返回键返回交由sdk接入方控制");
                owner.authHelper.quitLoginPage();
                break;
            default:
                PhoneLoginLog.INSTANCE.logError("DialogBottomConfig",
                        "code " + code + "jsonObj = " + jsonObject);
        }
    }
}
