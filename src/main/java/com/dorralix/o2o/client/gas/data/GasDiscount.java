/*
 * Groups a list of MyCoupon entries with double discount and balance values.
 */
package com.dorralix.o2o.client.gas.data;

import com.dorralix.o2o.client.data.MyCoupon;

import java.util.List;

public class GasDiscount {
    public List<MyCoupon> coupons;
    public double discount;
    public double balance;
}
