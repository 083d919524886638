/*
 * ConfigLoader for the /abevent promotion plan. It fetches until one success or until retries run
 * out. Either outcome sets key_promotion_plan_load_complete, after which shouldFetch returns
 * false, in later launches too, because the flag lives in preferences. A success is passed to the
 * login listener as ad info.
 */
package app.report.config;

import androidx.annotation.NonNull;

import com.fun.report.sdk.ConfigLoader;
import com.fun.report.sdk.ReportSdk;

import org.json.JSONObject;

public class PromotionPlanLoader extends ConfigLoader {

    public static final PromotionPlanLoader INSTANCE = new PromotionPlanLoader();

    @Override
    public boolean shouldFetch() {
        // 广告计划一旦拉取到成功就不会再次拉取，如果重试次数用尽，后续的生命周期不会拉取！！！
        boolean loadComplete = AdPrefs.getPrefs().getBoolean("key_promotion_plan_load_complete", false);
        SdkLog.d(getName() + " " + (loadComplete ? "广告计划已经拉取完成，不再拉取" : "广告计划还未拉取完成，需尝试拉取"));
        return !loadComplete;
    }

    @Override
    public void scheduleRetry(boolean immediate) {
        // The count comes from AdPrefs under this loader's name, so it persists with the
        // preferences. Counts 0 to 12 retry: below 5 after 2000 ms, 5 to 12 after 10000 ms, or at
        // once when immediate. Count 13 or more marks the flow complete. For example, count 7 and
        // not immediate gives a 10000 ms delay.
        int reload = AdPrefs.getEventCount(getName());
        if (reload <= 12) {
            long delay = 0;
            if (!immediate) {
                if (reload < 5) {
                    delay = 2000;
                } else {
                    delay = 10000;
                }
            }
            SdkLog.d(getName() + " retry load：已重试 " + reload + " 次，" + delay / 1000 + " 秒后重试");
            if (immediate) {
                dispatchRetry(reload);
            } else {
                // 根据重试次数计算时间
                long finalDelay = delay;
                int finalReload = reload;
                handler.postDelayed(() -> dispatchRetry(finalReload), finalDelay);
            }
        } else {
            // 标记这次拉取完成，直接结束
            AdPrefs.getPrefs().edit().putBoolean("key_promotion_plan_load_complete", true).apply();
            SdkLog.d(getName() + " retry load：重试次数已经用尽，后续不会再重试");
        }
    }

    /**
     * While ready is false, the load is kept in pendingRetry instead of run, replacing any earlier
     * parked retry.
     */
    private void dispatchRetry(final int reload) {
        if (ready) {
            load(reload);
        } else {
            pendingRetry = new Runnable() {
                @Override
                public void run() {
                    load(reload);
                }
            };
        }
    }

    @Override
    public @NonNull
    String getName() {
        return "PromotionPlanLoader";
    }

    @Override
    public @NonNull
    String getUrl() {
        return ReportSdk.getBaseUrl() + "/abevent";
    }

    @Override
    public boolean onResult(@NonNull JSONObject jsonObject) {
        LoginResult result = LoginResult.fromJson(jsonObject);
        // Any nonzero result counts as success.
        if (result != null && result.result != 0) {
            // 拉取成功，标记整个流程已经完成
            SdkLog.d(getName() + " 广告计划拉取完成");
            AdPrefs.getPrefs().edit().putBoolean("key_promotion_plan_load_complete", true).apply();
            LoginListener loginListener = ReportSdk.getLoginListener();
            if (loginListener != null) {
                loginListener.onAdInfo(result);
            }
            return true;
        } else {
            return false;
        }
    }
}
