/*
 * Flattens numbered sections of items into one run of positions. Sections live in a LinkedHashMap,
 * so their order is the order each key was first added, and replacing or clearing a section keeps
 * its place. Every position lookup walks the sections in that order, subtracting each section's
 * size until the position falls inside one.
 */
package com.alritro.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SectionedList {

    LinkedHashMap<Integer, List> sections = new LinkedHashMap<>();

    /**
     * Replaces the section's contents in place. A null list leaves the section empty but still
     * present.
     */
    public void setSection(int section, List listItem) {
        List list = sections.get(section);
        if (list == null) {
            list = new ArrayList();
            sections.put(section, list);
        } else {
            list.clear();
        }
        if (listItem != null)
            list.addAll(listItem);
    }

    /**
     * Appends to the section, creating it at the end of the order if the key is new.
     */
    public void addSectionItems(int section, List listItem) {
        List list = sections.get(section);
        if (list == null) {
            list = new ArrayList();
            sections.put(section, list);
        }
        if (listItem != null)
            list.addAll(listItem);
    }


    public void addItem(int section, Object item) {
        List list = sections.get(section);
        if (list == null) {
            list = new ArrayList();
            sections.put(section, list);
        }
        list.add(item);
    }

    public int size() {
        int total = 0;
        for (Map.Entry<Integer, List> entry : sections.entrySet()) {
            List section = entry.getValue();
            if (section != null) {
                int size = section.size();
                total += size;
            }
        }
        return total;
    }

    /**
     * Example: with sections 1 → [a, b] and 5 → [c], position 2 passes section 1 (2 - 2 = 0) and
     * returns c. A position past the total returns null.
     */
    public Object getItem(int position) {
        for (Map.Entry<Integer, List> entry : sections.entrySet()) {
            List section = entry.getValue();

            if (section == null) {
                continue;
            }

            if (position <= section.size() - 1) {
                return section.get(position);
            } else {
                position -= section.size();
            }
        }
        return null;
    }

    /**
     * Does nothing when the position is past the total.
     */
    public void removeItem(int position) {
        for (Map.Entry<Integer, List> entry : sections.entrySet()) {
            List section = entry.getValue();
            if (section != null) {
                if (position <= section.size() - 1) {
                    section.remove(position);
                    return;
                } else {
                    position -= section.size();
                }
            }
        }
    }

    /**
     * Same walk as getItem. In the example above, position 2 gives section 5, and
     * getPositionInSection gives 0. Both return -1 when out of range.
     */
    public int getSectionForPosition(int position) {
        for (Map.Entry<Integer, List> entry : sections.entrySet()) {
            List section = entry.getValue();

            if (section == null) {
                continue;
            }

            if (position <= section.size() - 1) {
                return entry.getKey();
            } else {
                position -= section.size();
            }
        }
        return -1;
    }

    public int getPositionInSection(int position) {
        for (Map.Entry<Integer, List> entry : sections.entrySet()) {
            List section = entry.getValue();

            if (section == null) {
                continue;
            }

            if (position <= section.size() - 1) {
                return position;
            } else {
                position -= section.size();
            }
        }
        return -1;
    }

    /**
     * The key stays in the map, so the section keeps its slot in the order while size() drops by
     * its count.
     */
    public void clearSection(int section) {
        List list = sections.get(section);
        if (list != null) {
            list.clear();
        }
    }
}
