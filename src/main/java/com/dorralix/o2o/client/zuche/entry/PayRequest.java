/*
 * Request data for paying one order by Alipay: rent due, rent already paid and the
 * pre-authorisation amount.
 */
package com.dorralix.o2o.client.zuche.entry;

/**
 * 支付宝支付请求
 */

public class PayRequest {

    /**
     * 订单ID
     */
    public long orderId;
    /**
     * 应付租金
     */
    public double totalMoney;
    /**
     * 已付租金
     */
    public double preMoney;
    /**
     * 预授权
     */
    public double totalPregrant;

    public String certificateText;
}
