package com.welladex.VideoMaker.media;

/**
 * One indexed span of time; nothing checks that startTime is before endTime.
 */
public class Segment {
    int index;
    long startTime, endTime;

    /**
     * The arguments come as end then start, the reverse of the field order.
     */
    public Segment(int i, long e, long s) {
        index = i;
        endTime = e;
        startTime = s;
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
     * Moves the live range's moving end, startTime, to the playhead while scrubbing.
     */
    public void setPosition(long position) {
        this.startTime = position;
    }
}
