/*
 * A named option with a checked flag, both given at construction.
 */
package com.dorralix.o2o.client.zuche.entry;

/**
 * 可选
 */

public class Select {
    public String name;
    public boolean isChecked;

    public Select(String name, boolean isChecked) {
        this.name = name;
        this.isChecked = isChecked;
    }
}
