// Stand-in for TuSDK's org.lasque.tusdk.core.utils.json.JsonHelper (TuSDK is not served): parsing a
// JSON object from text.
package org.lasque.tusdk.core.utils.json;

import org.json.JSONException;
import org.json.JSONObject;
import org.lasque.tusdk.core.utils.TLog;

public class JsonHelper {

    /** Null, after a log line, when the text is not a JSON object. */
    public static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            TLog.e("json: %s", e);
            return null;
        }
    }
}
