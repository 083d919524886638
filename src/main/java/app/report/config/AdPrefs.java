/*
 * Keeps small ad and event records in a private SharedPreferences file: per-event flags, times and
 * counts stored under a fixed prefix plus the event name, and two JSON strings that are parsed
 * back into InitResult and IbuConfig when read. Every method goes through getPrefs, which opens
 * the file once and reuses it. Writes use apply, so they return before the data reaches disk.
 */
package app.report.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import com.fun.report.sdk.SdkContext;

/**
 * 广告相关信息记录
 */
public class AdPrefs {

    /**
     * Filled lazily by getPrefs; because it is public and static, assigning it elsewhere changes
     * the file used by every method here.
     */
    public static SharedPreferences prefsInstance;

    public static SharedPreferences getPrefs() {
        Context context = SdkContext.context;
        // SdkContext.context must be set before the first call, since it is used to open the file;
        // the null check is not synchronized.
        if (null == prefsInstance) {
            prefsInstance = context.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE);
        }
        return prefsInstance;
    }

    /**
     * 获取该事件已发生次数
     *
     * @param eventName 事件名称
     * @return 该事件已发生的次数
     */
    public static int getEventCount(@NonNull String eventName) {
        // An event that was never counted reads as 0.
        return getPrefs().getInt("key_event_count_" + eventName, 0);
    }

    /**
     * 获取记录的初始化信息
     */
    @Nullable
    public static InitResult getInitConfig() {
        SharedPreferences prefs = getPrefs();
        String data = prefs.getString("key_init_config", null);
        // A missing or empty string yields null without attempting a parse.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(data);
            return InitResult.parse(json);
        } catch (JSONException e) {
            // Malformed JSON is logged and also ends in null, so callers cannot tell it apart from
            // having no record.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询此事件是否已经发生
     *
     * @param eventName 事件名称
     * @return 是否已经发生
     */
    public static boolean hasEventHappened(@NonNull String eventName) {
        return getPrefs().getBoolean("key_event_happened_" + eventName, false);
    }

    @Nullable
    public static IbuConfig getIbuConfig() {
        SharedPreferences prefs = getPrefs();
        // Same parse pattern as getInitConfig, applied to the key_ibu_config string.
        String data = prefs.getString("key_ibu_config", null);
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(data);
            return IbuConfig.fromJson(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 标记此事件已经发生
     *
     * @param eventName 事件名称
     */
    public static void markEventHappened(@NonNull String eventName) {
        // Sets the flag that hasEventHappened reads; no method here clears it.
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean("key_event_happened_" + eventName, true);
        editor.apply();
    }

    /**
     * 记录此事件发生时刻
     *
     * @param eventName 事件名称
     * @param time      事件发生时刻
     */
    public static void saveEventTime(@NonNull String eventName, long time) {
        // AppLogLoader.tryLoad reads these time keys for its own name and for xh_alive to decide
        // whether to keep retrying.
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong("key_event_time_" + eventName, time);
        editor.apply();
    }
}
