/*
 * Coroutine exception handler that forwards each uncaught exception to the onError function of a
 * LoginCallbacks instance, and does nothing when that function is unset.
 */
package phonelogin.ui;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final LoginCallbacks callbacks;

    public CoroutineErrorHandler(CoroutineExceptionHandler.Key key, LoginCallbacks callbacks) {
        super(key);
        this.callbacks = callbacks;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
        // onError is read when the failure happens, so a function assigned after this handler was
        // built is still called.
        Function1 onError = callbacks.onError;
        if (onError != null) {
            onError.invoke(exception);
        }
    }
}
