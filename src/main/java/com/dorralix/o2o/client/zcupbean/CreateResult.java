/*
 * Order-creation reply holding order ids, allowed payment methods and budget amount.
 */
package com.dorralix.o2o.client.zcupbean;

public class CreateResult {
	public long orderId, orderGroupId;
	
	public boolean weixinPay, aliPay, unionPay, 
	overdraw, prePay;
	
	public double budgetPay;
	
	public String groupType;
}
