/*
 * Decides from a server config code whether to start the AppLog analytics SDK and the BDConvert
 * SDK, and schedules retries of the config request with growing delays. shouldPoll checks a cached
 * config in AdPrefs and handleConfig checks a freshly fetched one; both call startAppLog when the
 * code is 1. startAppLog posts startBDConvert to the main thread, then builds an InitConfig whose
 * collection switches come from the login config's SwitchFlags. Whether each library is present is
 * detected in the constructor and stored in static flags, which checkEnabled and startBDConvert
 * read.
 */
package app.report.config;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;

import com.fun.report.sdk.SdkContext;
import com.fun.report.sdk.SdkLoader;

import app.oaid.util.DeviceIds;

import com.bytedance.ads.convert.config.BDConvertConfig;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * app log 加载
 */
public class AppLogLoader extends SdkLoader {

    /**
     * Creating this instance when the class is initialized runs the constructor, so both
     * availability flags are set on first use of the class.
     */
    public static final AppLogLoader INSTANCE = new AppLogLoader();

    /**
     * Static flags that each constructor call writes; each is true only when its library loaded.
     */
    public static boolean appLogAvailable;
    public static boolean bdConvertAvailable;

    public AppLogLoader() {
        super();
        try {
            // Loading the class by name throws when the AppLog library is absent; the catch
            // records that as unavailable.
            Class.forName("com.bytedance.applog.AppLog");
            appLogAvailable = true;
        } catch (Throwable e) {
            Log.d("FunReportSdk", "AppLog not implementation.\n" + Log.getStackTraceString(e));
            appLogAvailable = false;
        }
        try {
            // 访问 BDConvert 以检测其是否已引入
            BDConvert convert = BDConvert.INSTANCE;
            // Reached only when loading BDConvert did not throw; a missing library raises an
            // Error, which the Throwable catch covers.
            bdConvertAvailable = true;
        } catch (Throwable e) {
            Log.d("FunReportSdk", "BDConvert not implementation.\n" + Log.getStackTraceString(e));
            bdConvertAvailable = false;
        }
    }

    /**
     * @return android id
     */
    public static String getChannel() {
        // Passed as the channel supplier in startBDConvert, so BDConvert receives the Android ID
        // as its channel value.
        return DeviceIds.getAndroidId(SdkContext.context);
    }

    @Override
    public boolean shouldPoll() {
        SharedPreferences prefs = AdPrefs.getPrefs();
        // An unparseable stored value is swallowed and treated the same as having none.
        String data = prefs.getString("key_applog_config", null);
        AppLogConfig config = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                config = AppLogConfig.fromJson(json);
            } catch (JSONException e) {
            }
        }
        // With no usable cached config the server has to be asked, so polling continues.
        if (null == config) {
            SdkLog.d(getName() + " 数据为空，需尝试拉取");
            return true;
        }
        // Code 0 stops polling, 1 starts AppLog and stops, 2 keeps polling; any other value,
        // including the -1 default from AppLogConfig, stops polling.
        final int code = config.code;
        if (code == 0) {
            SdkLog.d(getName() + " code=0，无需初始化AppLog，无需轮询");
            return false;
        }
        if (code == 1) {
            SdkLog.d(getName() + " code=1，开始初始化AppLog");
            startAppLog(config.appKey);
            return false;
        }
        if (code == 2) {
            SdkLog.d(getName() + " code=2，继续轮询");
            return true;
        }
        return false;
    }

    @Override
    public boolean handleConfig(@NonNull JSONObject json) {
        AppLogConfig config = AppLogConfig.fromJson(json);
        if (null == config) {
            return false;
        }
        try {
            json = new JSONObject();
            json.put("jappkey", config.appKey);
            json.put("code", config.code);
        } catch (Exception ignored) {
        }

        // Returns false only for a null config or code 2; every other code returns true, and
        // unknown codes are only logged.
        final int code = config.code;

        if (code == 2) {
            SdkLog.d(getName() + " code=2，继续轮询");
            return false;
        }

        if (code == 1) {
            SdkLog.d(getName() + " code=1，开始初始化AppLog");
            startAppLog(config.appKey);
        } else {
            SdkLog.d(getName() + " code=" + config.code + " 不处理");
        }
        return true;
    }

    /**
     * 启动applog
     *
     * @param appId applog id（应用id）
     */
    public void startAppLog(String appId) {
        // Posted before any check, so the BDConvert attempt happens even when AppLog is skipped
        // below; startBDConvert runs its own checks.
        SdkContext.mainHandler.post(this::startBDConvert);
        if (!checkEnabled("AppLogLoader.startAppLog")) {
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            SdkLog.d(getName() + " appId为空，初始化失败");
            return;
        }
        // Prefers the channel set on SdkContext and falls back to the app's build channel when
        // that is empty.
        String channel = SdkContext.getChannel();
        if (TextUtils.isEmpty(channel)) {
            channel = AppInfo.getAppBuildChannel(SdkContext.context);
        }
        final InitConfig initConfig = new InitConfig(appId, channel);
        initConfig.setUriConfig(0);

        // The cast needs SdkContext.loginConfig to be a LoginConfig or null; when there is no
        // config or no flags, DefaultSwitches supplies the values.
        LoginConfig config = (LoginConfig) SdkContext.loginConfig;
        SwitchFlags switchFlags = null;
        if (null != config) {
            switchFlags = config.getSwitchFlags();
        }
        if (null == switchFlags) {
            switchFlags = new DefaultSwitches();
        }
        // Each numbered flag toggles one AppLog option: 1 IMEI, 2 MAC, 3 ICCID, 4 serial number, 5
        // GAID, 6 operator info, 8 auto-tracking, and 9 enables deferred deep links.
        initConfig.setImeiEnable(switchFlags.isFlag1());
        initConfig.setMacEnable(switchFlags.isFlag2());
        initConfig.setIccIdEnabled(switchFlags.isFlag3());
        initConfig.setSerialNumberEnable(switchFlags.isFlag4());
        initConfig.setGaidEnabled(switchFlags.isFlag5());
        initConfig.setOperatorInfoEnabled(switchFlags.isFlag6());
        initConfig.setAutoTrackEnabled(switchFlags.isFlag8());
        if (switchFlags.isFlag9()) {
            initConfig.enableDeferredALink();
        }

        initConfig.setLogEnable(SdkContext.isLogEnabled());
        initConfig.setEnablePlay(true);
        AppLog.setEncryptAndCompress(true);
        AppLog.init(SdkContext.context, initConfig);

        // Flag 7 supplies extra header fields, set one by one after AppLog.init; a null map adds
        // none.
        Map<String, Object> headerInfo = switchFlags.getFlag7();
        if (null != headerInfo) {
            for (Map.Entry<String, Object> entry : headerInfo.entrySet()) {
                AppLog.setHeaderInfo(entry.getKey(), entry.getValue());
            }
        }

        // Reached only after initialization, so applog_init is not reported when a check above
        // returns early.
        SdkContext.reportEvent("applog_init", null, false);
        Log.d("FunReportSdk", getName() + " AppLog初始化完成");
    }

    @NonNull
    @Override
    public String getName() {
        return "AppLogLoader";
    }

    @NonNull
    @Override
    public String getUrl() {
        return SdkContext.getBaseUrl() + "/jinit";
    }

    /**
     * 在 BDConvert 已引入且 applog 已启用时初始化 BDConvert
     */
    @MainThread
    public void startBDConvert() {
        // Each missing condition is logged on its own, but initialization runs only when both
        // hold.
        if (!bdConvertAvailable) {
            SdkLog.logAll("AppLogLoader.startBDConvert", "BDConvert not implementation. ignore");
        }
        boolean appLogEnabled = SdkContext.isAppLogEnabled();
        if (!appLogEnabled) {
            SdkLog.logAll("AppLogLoader.startBDConvert", "AppLog and BDConvert not enable. ignore");
        }
        if (bdConvertAvailable && appLogEnabled) {
            // 巨量商业化sdk初始化配置
            BDConvertConfig config = new BDConvertConfig();
            config.setEnabled(true);
            config.setLogEnabled(SdkContext.isLogEnabled());
            config.setAppLogEnabled(true);
            config.setBdConvertEnabled(true);
            config.setChannelSupplier(AppLogLoader::getChannel);
            // The cast needs SdkContext.context to be an Application instance.
            BDConvert.INSTANCE.init((Application) SdkContext.context, config);
            SdkLog.d(getName() + ".startBDConvert 初始化巨量商业化sdk结束");
        }
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public static boolean checkEnabled(String tag) {
        if (!appLogAvailable) {
            SdkLog.logAll(tag, "AppLog not implementation. ignore");
        }
        boolean applogEnabled = SdkContext.isAppLogEnabled();
        if (!applogEnabled) {
            SdkLog.logAll(tag, "AppLog not enable. ignore");
        }
        return appLogAvailable && applogEnabled;
    }

    @Override
    public void tryLoad(boolean isImmediate) {
        // 距离 xh_alive 超过48小时则不再重试
        boolean needRetry;
        long eventTime = AdPrefs.getPrefs().getLong("key_event_time_" + getName(), 0L);
        long aliveTime = AdPrefs.getPrefs().getLong("key_event_time_xh_alive", 0L);
        // Retrying ends once more than 48 hours (172,800,000 ms) separate now from the stored
        // xh_alive time, but only when both that time and this loader's own event time are above
        // 0. Math.abs also treats a clock set back by more than 48 hours as expired.
        if (eventTime > 0 && aliveTime > 0) {
            long current = System.currentTimeMillis();
            long diff = Math.abs(current - aliveTime);
            needRetry = diff <= 48 * 60 * 60 * 1000L;
        } else {
            needRetry = true;
        }
        if (!needRetry) {
            SdkLog.d(getName() + " retry load：距离xh_alive超过48小时，后续不会再重试");
            return;
        }

        // 最多重试200次
        int count = AdPrefs.getEventCount(getName());
        // Stops after 200 recorded attempts; the count comes from AdPrefs and is not incremented
        // here.
        if (count >= 200) {
            SdkLog.d(getName() + " retry load：重试次数已经用尽，后续不会再重试");
            return;
        }
        // The delay grows with the count: 0-2 wait 1 s, 3-4 wait 3 s, 5-9 wait 10 s, 10-19 wait 15
        // s, 20-29 wait 60 s and 30-199 wait 120 s; for example, count 12 gives 15 s.
        long delay = 0L;
        if (!isImmediate) {
            if (count < 3) {
                delay = 1000L;
            } else if (count < 5) {
                delay = 3 * 1000L;
            } else if (count < 10) {
                delay = 10 * 1000L;
            } else if (count < 20) {
                delay = 15 * 1000L;
            } else if (count < 30) {
                delay = 60 * 1000L;
            } else {
                delay = 120 * 1000L;
            }
        }
        SdkLog.d(getName() + " retry load：已重试 " + count + " 次，" + delay / 1000 + " 秒后重试");
        // An immediate load skips the delay and calls retryLoad directly on the calling thread.
        if (isImmediate) {
            retryLoad(count);
        } else {
            final int counter = count;
            AppLogLoader loader = this;
            // The delayed path runs scheduleRetry on the inherited handler, with the count
            // captured at scheduling time.
            handler.postDelayed(() -> loader.scheduleRetry(counter), delay);
        }
    }

    private void scheduleRetry(final int count) {
        // If the SDK is not ready, the retry is stored in pendingRetry instead of running; a later
        // store overwrites an earlier one, so only the latest is kept.
        if (SdkLoader.ready) {
            retryLoad(count);
        } else {
            pendingRetry = new Runnable() {
                @Override
                public void run() {
                    retryLoad(count);
                }
            };
        }
    }

    public static class AppLogConfig {
        public int code = -1;
        public String appKey;

        public static AppLogConfig fromJson(JSONObject json) {
            if (null == json) {
                return null;
            }
            AppLogConfig config = new AppLogConfig();
            // code defaults to -1 when absent, and jappkey becomes null when it is missing or JSON
            // null rather than an empty string or the text null.
            config.code = json.optInt("code", -1);
            config.appKey = json.isNull("jappkey") ? null : json.optString("jappkey");
            return config;
        }
    }
}
