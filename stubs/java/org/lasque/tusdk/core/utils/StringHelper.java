// Stand-in for TuSDK's org.lasque.tusdk.core.utils.StringHelper (TuSDK is not served): the time
// stamp used in the names of new files.
package org.lasque.tusdk.core.utils;

public class StringHelper {

    /** Milliseconds since the epoch, as text. */
    public static String timeStampString() {
        return String.valueOf(System.currentTimeMillis());
    }
}
