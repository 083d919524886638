/*
 * ConfigLoader for the /einit policy, which decides whether and when AppLog configuration starts.
 * While a cached result exists, shouldFetch skips the request but applies that cache through
 * handleInitConfig on every call. A fresh result replaces the cache, goes to the login listener's
 * handleConfig, and is then applied the same way.
 */
package app.report.config;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.fun.report.sdk.ConfigLoader;
import com.fun.report.sdk.ReportSdk;

import org.json.JSONObject;

public class InitConfigLoader extends ConfigLoader {

    public static final InitConfigLoader INSTANCE = new InitConfigLoader();

    @Override
    public @NonNull
    String getName() {
        return "InitConfigLoader";
    }

    @Override
    public @NonNull
    String getUrl() {
        return ReportSdk.getBaseUrl() + "/einit";
    }

    @Override
    public boolean shouldFetch() {
        InitResult cachedInit = AdPrefs.getInitConfig();
        if (cachedInit == null) {
            SdkLog.d(getName() + " 数据为空，需尝试拉取");
            return true;
        } else {
            // 已经有配置存在，判断应该用作何处使用
            handleInitConfig(cachedInit);
            return false;
        }
    }

    @Override
    public boolean onResult(@NonNull JSONObject jsonObject) {
        // The method returns true even when parsing gives null; in that case nothing is stored or
        // applied.
        InitResult initResult = InitResult.parse(jsonObject);
        // 覆盖原有的缓存
        if (initResult != null) {
            JSONObject resultJson = InitResult.toJson(initResult);
            if (resultJson != null) {
                AdPrefs.getPrefs().edit().putString("key_init_config", resultJson.toString()).apply();
            }
        }

        if (initResult != null) {
            Log.d("FunReportSdk", "初始化策略拉取成功");
            LoginListener loginListener = ReportSdk.getLoginListener();
            if (loginListener != null) {
                loginListener.handleConfig(initResult.strategy);
            }
            handleInitConfig(initResult);
        }
        return true;
    }

    /**
     * Does nothing when AppLog is disabled. Otherwise jkey picks the outcome. An empty jkey calls
     * retryLoad(0) at once. "0" means no AppLog setup. Any other value starts AppLog with the
     * result's config only if AdPrefs records that event as already happened; if not, nothing is
     * done here.
     */
    public final void handleInitConfig(InitResult result) {
        if (!ReportSdk.isAppLogEnabled()) {
            // 未启用，忽略
            SdkLog.d(getName() + " AppLog已禁止，忽略jkey");
            return;
        }
        // 判断 jkey 是否存在，如果存在，看 ConfigStore 里面事件是否已经发生，如果已经发生，开始初始化；否则等待事件发生。
        if (TextUtils.isEmpty(result.jkey)) {
            // jkey为空，立即开始轮询AppLog配置
            SdkLog.d(getName() + " jkey为空，开始轮询AppLog配置");
            AppLogLoader.INSTANCE.retryLoad(0);
        } else {
            if ("0".equals(result.jkey)) {
                // 代表无需初始化任何AppLog，不进行任何轮询
                SdkLog.d(getName() + " jkey=0，无需初始化AppLog，无需轮询");
            } else if (AdPrefs.hasEventHappened(result.jkey)) {
                // 已经存在，则立即开始初始化
                SdkLog.d("InitConfigLoader jkey=" + result.jkey + "，且事件已经发生，开始初始化AppLog");
                AppLogLoader.INSTANCE.handleConfig(result.config);
            } else {
                SdkLog.d("InitConfigLoader jkey=" + result.jkey + "，等待事件发生");
            }
        }
    }
}
