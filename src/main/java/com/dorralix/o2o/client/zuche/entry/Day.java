package com.dorralix.o2o.client.zuche.entry;

/**
 * One cell of a month calendar: the date's text and its local midnight in milliseconds. A blank
 * cell before the first of the month has an empty name and time 0.
 */
public class Day {
    private String name;
    private long time;

    /**
     * Both values are kept as given; nothing here checks that time is a midnight.
     */
    public Day(String name, long time) {
        this.name = name;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }
}
