/*
 * Sorts maps by their "timestamp" string in descending lexicographic order, so "20" comes before
 * "100". Every map must hold a String under that key, because a null value throws.
 */
package com.welladex.glitchvideomaker;

import java.util.Comparator;
import java.util.HashMap;

class TimestampComparator implements Comparator {

    public TimestampComparator(String key, String order) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        HashMap a = (HashMap) o1;
        HashMap b = (HashMap) o2;

        String timestampA = (String) a.get("timestamp");
        String timestampB = (String) b.get("timestamp");

        if ("dsc".toLowerCase().contentEquals("asc")) {
            return timestampA.compareTo(timestampB);
        } else {
            return timestampB.compareTo(timestampA);
        }
    }
}
