/*
 * Price estimate reply. Its fields match the estimate fields that CarTypeBean carries and parcels.
 */
package com.dorralix.o2o.client.zcupbean;

//预计费用结果对象
public class EstimatedCostResult {
	public double startPrice;
    public double mileagePrice;
    public double travelTimePrice;
    public double money; //总价
    public String pay_detail;
	public long newAreaId;
	public long time;
	public double mileage;
}
