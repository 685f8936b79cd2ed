/*
 * One car-type entry: area, type, count, budget, prices, coupon and employ ids.
 */
package com.dorralix.o2o.client.zcupbean;

public class ZcCarType {
	public long areaId;
	public long carTypeId;
	public int number;
	public double budgetPay, startPrice,mileagePrice, travelTimePrice,couponMoney;
	public long couponIds;
	public String employIds;
}
