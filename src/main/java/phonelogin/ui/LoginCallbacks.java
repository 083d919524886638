package phonelogin.ui;

import kotlin.jvm.functions.Function1;

/**
 * Optional handlers filled in by the caller; any of them may stay null, so invokers must check
 * before calling.
 */
public final class LoginCallbacks {
    public Function1 onResult;
    public Function1 onQuit;
    public Function1 onError;
}
