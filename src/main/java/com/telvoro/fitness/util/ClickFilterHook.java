package com.telvoro.fitness.util;

/**
 * Holds the last accepted click time shared by every woven click listener, and the interval within
 * which a further click is dropped. The listeners read and write these through the static
 * accessors below; the instance from aspectOf() is only passed along.
 */
public class ClickFilterHook {
    private static final ClickFilterHook INSTANCE = new ClickFilterHook();

    /** Time in ms of the last accepted click, 0 before the first one. */
    static long sLastclick = 0;
    /** A click less than this many ms after the last accepted one is dropped. */
    static final long FILTER_TIMEM = 1000;

    public static ClickFilterHook aspectOf() {
        return INSTANCE;
    }

    public static long getLastClickTime() {
        return sLastclick;
    }

    public static long getFilterTime() {
        return FILTER_TIMEM;
    }

    public static void setLastClickTime(long time) {
        sLastclick = time;
    }
}
