/*
 * Represents one statistics event and converts it to and from an Android Bundle. Events built from
 * a RawEvent plus value, or from explicit fields, are stamped with the current time shifted into
 * ServerTimeZone; the Bundle constructor restores the stored timestamp instead. toBundle writes
 * the value as text from valueToString with a type code, and the Bundle constructor rebuilds it
 * through parseValue. Priority and status stay mutable, the other fields are final. Static
 * buildJson helpers separately produce a small JSON string of package, version and key.
 */
package app.store;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class StatEvent {

    /**
     * Each field is stored in the Bundle under the key declared beside it, such as reportPolicy
     * under "rp".
     */
    public final int reportPolicy;
    public final String rpKey = "rp";

    public final int dataType;
    public final String dtKey = "dt";

    public final int dispatchPolicy;
    public final String dpKey = "dp";

    public final String tag;
    public final String tagKey = "tag";

    public final Object value;
    public final String ovKey = "ov";

    public final String eventName;
    public final String evKey = "ev";

    public int priority;
    public final String pKey = "p";

    public final Date timestamp;
    public final String tKey = "t";

    /**
     * Key for the value's type code, which has no field of its own and is computed in toBundle.
     */
    public final String otKey = "ot";

    /**
     * Starts at 0 in every constructor and is not written by toBundle, so it does not survive a
     * round trip.
     */
    public int status;

    public static String buildJson(String packageName, int versionCode, String key) {
        // Passes the version code as its decimal string, so 12 becomes "12".
        return buildJson(packageName, String.valueOf(versionCode), key);
    }

    public static String buildJson(String packageName, String versionName, String key) {
        JSONObject result = new JSONObject();
        // A JSONException from put is swallowed, so the result holds whatever keys were set before
        // it.
        try {
            result.put("pkg", packageName);
            result.put("ver", versionName);
            result.put("key", key);
        } catch (JSONException ignore) {
        }
        return result.toString();
    }

    public static String buildPackageJson(Context context, String key) {
        final String packageName = context.getPackageName();
        // Version name of this app's own package, as reported by PackageInfoUtil.
        String result = PackageInfoUtil.getVersionName(context, packageName);

        return buildJson(packageName, result, key);
    }

    /**
     * Copies policies, tag and priority from the raw event and leaves eventName null.
     */
    public StatEvent(RawEvent e, Object value) {
        this(
                e.getReportPolicy(),
                e.getDataType(),
                e.getDispatchPolicy(),
                e.getTag(),
                e.getPriority(),
                value,
                null
        );
    }

    public StatEvent(int reportPolicy, int dataType, int dispatchPolicy, String tag,
                     int priority, Object value, String eventName) {
        this.reportPolicy = reportPolicy;
        this.dataType = dataType;
        this.dispatchPolicy = dispatchPolicy;
        this.tag = tag;
        this.priority = priority;
        this.value = value;
        this.eventName = eventName;

        // Shift the local time into the server's time zone
        final Calendar calendar = Calendar.getInstance();
        final TimeZone timeZone = calendar.getTimeZone();
        final long calendarTime = calendar.getTimeInMillis();
        final int currentOffset = timeZone.getOffset(calendarTime);
        final int desiredOffset = ServerTimeZone.INSTANCE.getOffset(calendarTime);
        // Adds the difference of offsets at this instant: local UTC+2 (7,200,000 ms) and server
        // UTC+8 (28,800,000 ms) move the clock forward 21,600,000 ms, so the Date reads as server
        // wall-clock time.
        calendar.add(Calendar.MILLISECOND, desiredOffset - currentOffset);

        this.timestamp = calendar.getTime();

        this.status = 0;
    }

    /**
     * Missing int keys read as 0 and missing strings as null, the Bundle defaults; a missing "t"
     * gives the epoch.
     */
    public StatEvent(Bundle data) {
        this.reportPolicy = data.getInt(rpKey);
        this.dataType = data.getInt(dtKey);
        this.dispatchPolicy = data.getInt(dpKey);
        this.tag = data.getString(tagKey);
        this.eventName = data.getString(evKey);
        this.priority = data.getInt(pKey);
        this.timestamp = new Date(data.getLong(tKey));
        // Rebuilds the value from its text and the type code written by toBundle.
        this.value = parseValue(
                data.getString(ovKey),
                data.getInt(otKey));
        this.status = 0;
    }

    public Bundle toBundle() {
        final Bundle ret = new Bundle();
        ret.putInt(rpKey, reportPolicy);
        ret.putInt(dtKey, dataType);
        ret.putInt(dpKey, dispatchPolicy);
        ret.putString(tagKey, tag);
        // The code from ValueTypes.typeOf is what parseValue switches on when the Bundle is read
        // back.
        ret.putInt(otKey, ValueTypes.typeOf(dispatchPolicy, value));
        ret.putString(ovKey, valueToString());
        ret.putString(evKey, eventName);
        ret.putInt(pKey, priority);
        ret.putLong(tKey, timestamp.getTime());
        return ret;
    }

    /**
     * Codes 0 to 10 map to byte, short, int, long, float, double, BigInteger, BigDecimal, String,
     * JSONObject and byte[]; any other code returns null, and the number parsers throw
     * NumberFormatException on text they can't read.
     */
    public final Object parseValue(String string, int type) {
        Object ret = null;
        switch (type) {
            case 0: {
                ret = Byte.parseByte(string);
            }
            break;
            case 1: {
                ret = Short.parseShort(string);
            }
            break;
            case 2: {
                ret = Integer.parseInt(string);
            }
            break;
            case 3: {
                ret = Long.parseLong(string);
            }
            break;
            case 4: {
                ret = Float.parseFloat(string);
            }
            break;
            case 5: {
                ret = Double.parseDouble(string);
            }
            break;
            case 6: {
                ret = new BigInteger(string);
            }
            break;
            case 7: {
                ret = new BigDecimal(string);
            }
            break;
            case 8: {
                ret = string;
            }
            break;
            case 9: {
                try {
                    ret = new JSONObject(string);
                } catch (JSONException e) {
                    // Bad JSON only logs when debugging is on; either way the value becomes null.
                    if (DebugConfig2.DEBUG) {
                        Log.e("stat.Event", "Failed to getOriginalValue!", e);
                    }
                    ret = null;
                }
            }
            break;
            case 10: {
                // Reads back the Arrays.toString form written by valueToString.
                ret = parseByteList(string);
            }
            break;
        }
        return ret;
    }

    private static byte[] parseByteList(String string) {
        // Drops the first and last chars, the brackets from Arrays.toString: "[1, -2]" gives body
        // "1, -2" and bytes {1, -2}, while "[]" gives an empty array.
        final String body = string.substring(1, string.length() - 1).trim();
        if (body.isEmpty()) {
            return new byte[0];
        }
        final String[] parts = body.split(",");
        final byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // Each part is trimmed first; a number outside -128..127 throws NumberFormatException.
            bytes[i] = Byte.parseByte(parts[i].trim());
        }
        return bytes;
    }

    /**
     * byte[] goes through Arrays.toString so parseByteList can read it back; a null value gives
     * "null".
     */
    public final String valueToString() {
        final String ret;
        if (value instanceof byte[]) {
            ret = Arrays.toString((byte[]) value);
        } else if (value instanceof JSONObject) {
            ret = ((JSONObject) value).toString();
        } else {
            ret = String.valueOf(value);
        }
        return ret;
    }

    public int getPriority() {
        return priority;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getValue() {
        return value;
    }

    public int getStatus() {
        return status;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getReportPolicy() {
        return reportPolicy;
    }

    public String getTag() {
        return tag;
    }

    public int getDataType() {
        return dataType;
    }

    public String getEventName() {
        return eventName;
    }

    public int getDispatchPolicy() {
        return dispatchPolicy;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        // Joins the fields with colons inside brackets, leaving out priority and status.
        return "[" + reportPolicy + ":" + dataType + ":" + dispatchPolicy + ":" + tag + ":" + timestamp + ":" + eventName + ":" + value + "]";
    }
}
