package com.dorralix.o2o.client.data;

/**
 * One of the member's coupons, as the coupon list replies carry it.
 */
public class MyCoupon {
    public long couponId;
    public String couponName;
    /**
     * MyCouponAdapter shows this with "0.##", so 10.0 displays as 10.
     */
    public double couponMoney;
    /**
     * Expiry time in milliseconds.
     */
    public long couponEndTime;
    public String couponRemark;
}
