/*
 * Tracks whether the device has a network with internet capability. The state is read once when an
 * instance is built, and a default network callback registered in the constructor then keeps it
 * current. getInstance returns the process-wide instance held by a synchronized lazy.
 */
package phonelogin.ui;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.core.content.ContextCompat;

import com.callaren.phonelogin.PhoneLoginHelper;

import app.login.ServiceFactory;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class NetworkStateChecker {
    public static final Lazy sharedLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, ServiceFactory.INSTANCE);
    /**
     * Must stay declared above networkAvailable: field initializers run in order, and
     * queryNetworkCapability reads this field, so moving it below would make the initial state
     * always false.
     */
    public final ConnectivityManager connectivityManager =
            ContextCompat.getSystemService(
                    PhoneLoginHelper.application,
                    ConnectivityManager.class);
    // 网络是否可用
    public boolean networkAvailable = queryNetworkCapability();

    public NetworkStateChecker() {
        // The callback keeps networkAvailable up to date.
        if (connectivityManager != null) {
            connectivityManager.registerDefaultNetworkCallback(new NetworkStateCallback(this));
        }
    }

    public final boolean queryNetworkCapability() {
        if (connectivityManager != null) {
            NetworkCapabilities capabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            // Missing capabilities count as having no network.
            return capabilities != null && capabilities.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_INTERNET
            );
        }
        return false;
    }

    public static NetworkStateChecker getInstance() {
        return (NetworkStateChecker) sharedLazy.getValue();
    }

    public final boolean getNetworkAvailable() {
        return this.networkAvailable;
    }
}
