// Stand-in for the Umeng push SDK's PushAgent (the served push 6.0.1 lacks the members the app calls): registration answers a device token derived from ANDROID_ID; no messages are delivered.
package com.umeng.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.annotation.Nullable;

import com.umeng.message.api.UPushRegisterCallback;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class PushAgent {
    @SuppressLint("StaticFieldLeak")
    private static PushAgent instance;

    private final Context context;
    private boolean packageListenerEnabled = true;
    private UmengNotificationClickHandler notificationClickHandler;
    private UmengMessageHandler messageHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent(context);
        return instance;
    }

    public void setPackageListenerEnable(boolean enable) {
        packageListenerEnabled = enable;
    }

    /**
     * The token is the SHA-1 of package name and ANDROID_ID, so it stays the same for this app on this device;
     * without an ANDROID_ID, an id made once for this install stands in for it.
     */
    public void register(UPushRegisterCallback callback) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null || androidId.isEmpty()) {
            SharedPreferences prefs = context.getSharedPreferences("umeng_push_stand_in", Context.MODE_PRIVATE);
            androidId = prefs.getString("install_id", null);
            if (androidId == null) {
                androidId = UUID.randomUUID().toString();
                prefs.edit().putString("install_id", androidId).apply();
            }
        }
        Handler main = new Handler(Looper.getMainLooper());
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1")
                    .digest((context.getPackageName() + ":" + androidId).getBytes(StandardCharsets.UTF_8));
            StringBuilder token = new StringBuilder();
            for (byte b : digest) token.append(String.format("%02x", b));
            // The SDK gets its device token from its push server, so this digest-based token won't
            // match a real one.
            main.post(() -> callback.onSuccess(token.toString()));
        } catch (NoSuchAlgorithmException e) {
            main.post(() -> callback.onFailure("-1", e.getMessage()));
        }
    }

    @Nullable
    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public void setNotificationClickHandler(@Nullable UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public void setMessageHandler(@Nullable UmengMessageHandler handler) {
        messageHandler = handler;
    }
}
