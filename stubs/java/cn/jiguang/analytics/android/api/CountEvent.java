// Stand-in for JAnalytics' cn.jiguang.analytics.android.api.CountEvent (not served): a counted
// event with its id and key/value pairs.
package cn.jiguang.analytics.android.api;

import java.util.HashMap;
import java.util.Map;

public class CountEvent {

    private String eventId;
    private final Map<String, String> extra = new HashMap<>();

    public CountEvent setEventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    public CountEvent addKeyValue(String key, String value) {
        extra.put(key, value);
        return this;
    }
}
