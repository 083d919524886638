/*
 * Fixed SwitchFlags answers: flags 1, 4, 8 and 9 return true, and flags 2, 3, 5 and 6 return
 * false. getFlag7 returns null, so no map is supplied and callers must handle null.
 */
package app.report.config;

import androidx.annotation.Nullable;

import java.util.Map;

public class DefaultSwitches implements SwitchFlags {

    @Override
    public boolean isFlag1() {
        return true;
    }

    @Override
    public boolean isFlag2() {
        return false;
    }

    @Override
    public boolean isFlag3() {
        return false;
    }

    @Override
    public boolean isFlag4() {
        return true;
    }

    @Override
    public boolean isFlag5() {
        return false;
    }

    @Override
    public boolean isFlag6() {
        return false;
    }

    @Override
    public @Nullable
    Map<String, Object> getFlag7() {
        return null;
    }

    @Override
    public boolean isFlag8() {
        return true;
    }

    @Override
    public boolean isFlag9() {
        return true;
    }
}
