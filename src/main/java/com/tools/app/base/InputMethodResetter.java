/*
 * Calls two non-public methods of the system input method manager through reflection for an
 * activity's window. resetInputMethod passes the decor view's window token to windowDismissed. It
 * then passes a null View to startGettingWindowFocus. The nested helper swallows every Throwable,
 * so a missing method or null manager makes a call do nothing.
 */
package com.tools.app.base;

import android.app.Activity;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Method;

public class InputMethodResetter {

    private static class ReflectionUtils {

        /**
         * Builds parallel arrays of declared types and values; null args means a no-argument
         * method.
         */
        public static void invokeMethod(final Object obj, final String methodName, final MethodArg... args) {
            if (obj == null) {
                return;
            }

            try {
                // get classes for arguments
                final Class<?>[] paramTypes = args == null ? new Class<?>[0] : new Class[args.length];

                final Object[] paramArgs = args == null ? new Object[0] : new Object[args.length];
                if (args != null) {
                    int i = 0;
                    for (final int len = paramTypes.length; i < len; i++) {
                        // The declared type selects the method, so a null value can still match
                        // its parameter.
                        paramTypes[i] = args[i].getType();
                        paramArgs[i] = args[i].getValue();
                    }
                }

                // getDeclaredMethod searches only the runtime class itself, not its superclasses.
                final Method m = obj.getClass().getDeclaredMethod(methodName, paramTypes);
                // Needed to invoke methods that are not public.
                m.setAccessible(true);
                m.invoke(obj, paramArgs);
            } catch (Throwable e) {
                // ignore
            }
        }

        /**
         * Pairs an argument value with the parameter type used for lookup.
         */
        public static final class MethodArg {

            private final Object value;
            private final Class<?> type;

            public MethodArg(final Object value, final Class<?> type) {
                this.value = value;
                this.type = type;
            }

            Object getValue() {
                return value;
            }

            Class<?> getType() {
                return type;
            }
        }
    }

    public static void resetInputMethod(final Activity context) {
        final InputMethodManager manager = (InputMethodManager) context.getSystemService("input_method");
        ReflectionUtils.invokeMethod(manager, "windowDismissed", new ReflectionUtils.MethodArg(
                context.getWindow().getDecorView().getWindowToken(), IBinder.class));
        ReflectionUtils.invokeMethod(manager, "startGettingWindowFocus", new ReflectionUtils.MethodArg(null, View.class));
    }
}
