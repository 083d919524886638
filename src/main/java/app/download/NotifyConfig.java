/*
 * Holds notification sync intervals in milliseconds and shares them through a lazily created
 * static instance. The settings text comes from VipManager, or from the "notify.cfg" asset when
 * that is empty, and ConfigParser builds the object from it. getSyncInterval picks an interval
 * from the current network type.
 */
package app.download;

import android.content.Context;
import android.text.TextUtils;

import app.store.DebugConfig;
import app.store.IoUtils;
import app.store.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

public class NotifyConfig implements Serializable {

    public boolean fastMode = false;

    /**
     * 8 × 3600 × 1000 = 28,800,000 ms, which is eight hours. The long suffix makes the product be
     * computed as a long.
     */
    public long wifiIntervalMs = 8 * 3600 * 1000L;
    public long mobileIntervalMs = 8 * 3600 * 1000L;
    public long roamingIntervalMs = 3600 * 1000L;

    public long fallbackIntervalMs = 8 * 3600 * 1000L;
    /**
     * One minute in debug builds, otherwise 12 × 3600 × 1000 = 43,200,000 ms.
     */
    public long defaultIntervalMs = DebugConfig.debug ? 60000 : 12 * 3600 * 1000l;
    public long retryIntervalMs = 1800 * 1000L;

    public static NotifyConfig instance;

    public synchronized static NotifyConfig getInstance() {
        if (instance == null) {
            // If loading fails, instance stays null, null is returned, and the next call tries
            // again.
            instance = loadConfig();
        }
        return instance;
    }

    public static NotifyConfig loadConfig() {
        String config = VipManager.getVipConfig();
        if (TextUtils.isEmpty(config)) {
            config = readAsset(DownloadConfig.getAppContext(), "notify.cfg");
            if (TextUtils.isEmpty(config))
                return null;
        }
        return ConfigParser.parse(config);
    }

    public long getSyncInterval() {
        // The checks run in order and the first match wins. Fast mode returns 180,000 ms, which is
        // three minutes, whatever the network.
        if (fastMode) {
            return 180000;
        }
        if (NetworkUtils.isWifi()) {
            return wifiIntervalMs;
        }
        if (NetworkUtils.isLowSpeedMobile()) {
            return wifiIntervalMs;
        }
        if (NetworkUtils.isHighSpeedMobile()) {
            return mobileIntervalMs;
        }
        // Used when no network check above matches.
        return fallbackIntervalMs;
    }

    public static synchronized void setInstance(NotifyConfig config) {
        // A null argument is ignored, so this method cannot clear the instance.
        if (config != null) {
            instance = config;
        }
    }

    public static String readAsset(Context context, String fileName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            return readStream(is);
        } catch (IOException e) {
        } finally {
            IoUtils.closeQuietly(is);
        }
        // Returns null when the asset cannot be opened or read.
        return null;
    }

    public static String readStream(InputStream is) {

        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            // Decodes the collected bytes with the platform default charset. Any exception while
            // reading makes the method return null.
            return baos.toString();

        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.closeQuietly(baos);
        }
    }

    public long getRetryInterval() {
        return retryIntervalMs;
    }

    public long getDefaultInterval() {
        return defaultIntervalMs;
    }
}
