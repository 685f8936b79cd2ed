/*
 * Holds GasOrder entries in rows alongside an integer total.
 */
package com.dorralix.o2o.client.gas.data;

import java.util.List;

public class GasOrderList {
    public int total;
    public List<GasOrder> rows;
}
