/*
 * One page of GasEvaluate rows; the evaluate presenter pages against total.
 */
package com.dorralix.o2o.client.gas.data;

import java.util.List;

public class EvaluateList {
    public List<GasEvaluate> rows;
    public int total;
}
