/*
 * When a config supplies an instance, AppLogLoader reads these switches. Eight are booleans and
 * one is a map.
 */
package app.report.config;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * AppLog switches, in the order AppLogLoader applies them: 1 IMEI, 2 MAC, 3 ICCID, 4 serial number,
 * 5 GAID, 6 operator info, 7 header info, 8 auto track, 9 deferred deep link.
 */
public interface SwitchFlags {

    boolean isFlag1();

    boolean isFlag2();

    boolean isFlag3();

    boolean isFlag4();

    boolean isFlag5();

    boolean isFlag6();

    /**
     * The one non-boolean entry: a nullable map of values rather than an on/off switch.
     */
    @Nullable
    Map<String, Object> getFlag7();

    boolean isFlag8();

    boolean isFlag9();
}
