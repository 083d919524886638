/*
 * Holds a process-wide lazy value built once from ModelFactory.INSTANCE in synchronized mode.
 */
package phonelogin.ui;

import app.login.ModelFactory;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class SharedLazyHolder extends DeviceUuidStore {
    public static final Lazy sharedLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, ModelFactory.INSTANCE);
}
