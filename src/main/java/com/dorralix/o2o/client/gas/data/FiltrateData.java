/*
 * Pairs a name with a tag and a selected flag; the three-argument constructor sets all three, the
 * empty one none.
 */
package com.dorralix.o2o.client.gas.data;

public class FiltrateData {
    public String name;
    public boolean selected;
    public String tag;

    public FiltrateData() {
    }

    public FiltrateData(String name, String tag, boolean selected) {
        this.name = name;
        this.selected = selected;
        this.tag = tag;
    }
}
