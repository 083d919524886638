/*
 * ConfigLoader for the /ibu config. shouldFetch asks for a request only when the SDK config is
 * valid and AdPrefs has no IBU config stored. onResult saves a successful answer under
 * key_ibu_config, notifies the login listener and sets the xh_is_ibu flag.
 */
package app.report.config;

import android.util.Log;

import androidx.annotation.NonNull;

import com.fun.report.sdk.ConfigLoader;
import com.fun.report.sdk.ReportSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class IbuConfigLoader extends ConfigLoader {

    public static final IbuConfigLoader INSTANCE = new IbuConfigLoader();

    @Override
    public boolean shouldFetch() {
        boolean ok = ReportSdk.config != null && ReportSdk.config.isValid();
        if (!ok) {
            return false;
        }

        // 检查是否已经有 IBU 配置，如有，不再拉取；如无，提交后台拉取请求。
        boolean should = AdPrefs.getIbuConfig() == null;
        if (should) {
            SdkLog.d(getName() + " 数据为空，需尝试拉取");
        }
        return should;
    }

    @Override
    public boolean onResult(@NonNull JSONObject jsonObject) {
        IbuConfig result = IbuConfig.fromJson(jsonObject);
        // 如果拉取成功了，存储数据；如果失败了什么都不需要做。
        if (result != null && result.result == 1) {
            Log.d("FunReportSdk", "ibu结果拉取成功");
            // 请求成功了
            // 写入 config
            JSONObject des = null;
            // Only result and iss are saved. If building the JSON fails, nothing is written, but
            // the listener and flag steps below still run.
            try {
                des = new JSONObject();
                des.put("result", result.result);
                des.put("iss", result.issueCode);
            } catch (JSONException e) {
                e.printStackTrace();
                des = null;
            }
            if (des != null) {
                AdPrefs.getPrefs().edit().putString("key_ibu_config", des.toString()).apply();
            }

            // 回调给上层!!!
            LoginListener loginListener = ReportSdk.getLoginListener();
            if (loginListener != null) {
                loginListener.onFinish();
            }

            ReportSdk.putFlag("xh_is_ibu", null, false);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public @NonNull
    String getName() {
        return "IbuConfigLoader";
    }

    @Override
    public @NonNull
    String getUrl() {
        return ReportSdk.getBaseUrl() + "/ibu";
    }
}
