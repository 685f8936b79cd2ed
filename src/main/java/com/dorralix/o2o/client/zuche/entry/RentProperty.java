/*
 * Plain holder of one rental property entry: an id and two names.
 */
package com.dorralix.o2o.client.zuche.entry;

/**
 * 租车属性及类型
 */

public class RentProperty {
    public int id;
    public String propertyName;
    public String viewName;
}
