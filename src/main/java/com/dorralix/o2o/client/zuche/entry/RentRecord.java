/*
 * Plain holder for one record tied to an order, with a status whose codes are listed below.
 */
package com.dorralix.o2o.client.zuche.entry;

/**
 * 租车记录
 */

public class RentRecord {

    public long id;
    public long orderId;
    public String passengerName;
    public String plateNo;
    public long time;
    public String address;
    public double amerce;
    public int deductMarks;
    // 0 申诉中 1 通过 2未通过
    public int status;
    public String reason;

}
