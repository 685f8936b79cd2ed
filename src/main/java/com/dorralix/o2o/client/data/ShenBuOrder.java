package com.dorralix.o2o.client.data;

/**
 * An order of the other services (designated driver, private car, freight, errand), parsed from
 * their findOne replies; type tells which service it came from (0 to 3).
 */
public class ShenBuOrder {

    private int type;

    /**
     * No range check: values outside 0 to 3 are stored as given.
     */
    public void setType(int type) {
        this.type = type;
    }
}
