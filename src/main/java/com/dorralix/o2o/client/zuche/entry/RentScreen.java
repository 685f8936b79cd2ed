/*
 * Filter tag entry linked to a parent by pid, with its selection state.
 */
package com.dorralix.o2o.client.zuche.entry;

/**
 * TAG筛选
 */

public class RentScreen {
    public long id;
    public long pid;
    public String contentName;

    //用于列表显示
    public boolean isChecked;
}
