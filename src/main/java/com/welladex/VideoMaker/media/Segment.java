/*
 * Holds an index plus a start and end time for one span. The fields are package-visible, so other
 * classes in media can change them without going through the setters.
 */
package com.welladex.VideoMaker.media;

public class Segment {
    int index;
    long startTime, endTime;

    public Segment(int index, long startTime, long endTime) {
        this.index = index;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getIndex() {
        return index;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Moves the live range's end to the playhead while scrubbing.
     */
    public void setPosition(long position) {
        // Only the end moves and the start stays put, so nothing here keeps endTime at or after
        // startTime when the position goes backward.
        this.endTime = position;
    }
}
