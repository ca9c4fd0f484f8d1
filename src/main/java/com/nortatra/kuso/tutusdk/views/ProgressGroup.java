/*
 * Holds a list of named progress items, each storing a raw value within its own min and max and
 * converting it to and from a fraction between 0 and 1.
 */
package com.nortatra.kuso.tutusdk.views;

import java.util.List;

public class ProgressGroup {

    private List<ProgressItem> items;

    public int size() {
        return items == null ? 0 : items.size();
    }

    public List<ProgressItem> getItems() {
        return items;
    }

    public class ProgressItem {

        private String name;
        private float value, min, max;

        public String getName() {
            return name;
        }

        public void setProgress(float progress) {
            if (progress < 0)
                progress = 0;
            else if (progress > 1)
                progress = 1;

            if (getProgress() == progress)
                return;
            // Maps the clamped fraction linearly onto the range: with min 10 and max 20, progress
            // 0.5 stores 15, and inputs below 0 or above 1 act as 0 or 1.
            value = (max - min) * progress + min;
        }

        public float getProgress() {
            return (value - min) / (max - min);
        }
    }
}
