/*
 * Loads every generated view binding class from the compiled output and calls its static inflate
 * method with an activity's inflater and a throwaway parent. Each failure is collected with its
 * cause instead of stopping at the first one. Classes without that inflate method are skipped. The
 * test also fails if nothing was inflated at all.
 */
package com.hnlyr.scanner.champain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

/** Every binding class in the build inflates its layout from the resource APK and finds each view it binds. */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // The directory of compiled binding classes, found through the test classpath.
        File dir = new File(getClass().getClassLoader().getResource("app/binding").toURI());
        // an activity's inflater: layouts with a <fragment> need a FragmentActivity
        LayoutInflater inflater = Robolectric.buildActivity(AppCompatActivity.class).setup().get().getLayoutInflater();
        List<String> failed = new ArrayList<>();
        int inflated = 0;
        for (String name : dir.list()) {
            // Skips nested classes and any file that is not a class file.
            if (name.contains("$") || !name.endsWith(".class")) continue;
            Class<?> c = Class.forName("app.binding." + name.replace(".class", ""));
            Method inflate;
            try {
                inflate = c.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class, boolean.class);
            } catch (NoSuchMethodException bindOnly) {
                continue;
            }
            try {
                // The parent supplies layout params, but attachToParent is false, so the root
                // comes back unattached.
                ViewBinding binding = (ViewBinding) inflate.invoke(null, inflater, new FrameLayout(inflater.getContext()), false);
                assertNotNull(binding.getRoot());
                inflated++;
            } catch (Exception e) {
                // Reflection wraps the binding's exception in an InvocationTargetException, and
                // its cause is what the binding threw.
                Throwable cause = e.getCause() == null ? e : e.getCause();
                failed.add(c.getSimpleName() + ": " + cause);
            }
        }
        // Keeps an empty directory from letting the test pass with nothing checked.
        assertTrue(inflated > 0);
        // Comparing against an empty list puts every failing binding into the failure message.
        assertEquals("bindings that fail to inflate", new ArrayList<String>(), failed);
    }
}
