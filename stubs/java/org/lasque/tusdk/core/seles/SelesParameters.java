// Stand-in for TuSDK's org.lasque.tusdk.core.seles.SelesParameters (TuSDK is not served): the
// adjustable arguments of a filter, each a key with a value from 0 to 1.
package org.lasque.tusdk.core.seles;

import java.util.ArrayList;
import java.util.List;

public class SelesParameters {

    private final List<FilterArg> args = new ArrayList<>();

    /** The filter's arguments; the list itself, so a filter adds its own. */
    public List<FilterArg> getArgs() {
        return args;
    }

    /** Sets the argument with this key, if the filter has one. */
    public void setFilterArg(String key, float percent) {
        for (FilterArg arg : args) {
            if (arg.equalsKey(key)) arg.setPrecentValue(percent);
        }
    }

    public static class FilterArg {

        private final String key;
        private float precentValue;

        public FilterArg(String key, float precentValue) {
            this.key = key;
            setPrecentValue(precentValue);
        }

        public String getKey() {
            return key;
        }

        public boolean equalsKey(String key) {
            return this.key.equals(key);
        }

        public float getPrecentValue() {
            return precentValue;
        }

        /** Kept within 0 to 1. */
        public void setPrecentValue(float precentValue) {
            this.precentValue = Math.max(0f, Math.min(1f, precentValue));
        }
    }
}
