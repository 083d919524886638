/*
 * Plain holder for one event: timestamp, name, sequence number and extra key-value data, all
 * public and set once by the constructor.
 */
package app.report.config;

import java.util.Map;

public class EventRecord {
    public long timestamp;
    public String name;
    public long sequence;
    public Map<String, Object> extras;

    public EventRecord(long timestamp, String name, long sequence, Map<String, Object> extras) {
        this.timestamp = timestamp;
        this.name = name;
        this.sequence = sequence;
        this.extras = extras;
    }
}
