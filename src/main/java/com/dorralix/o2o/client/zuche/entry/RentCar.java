/*
 * Listing of one rental car: model, shop, pricing and holiday surcharges. RentData prices a rental
 * from rent, from discount (a percentage applied only for online pay), from cap (the limit on the
 * no-deductible fee), and from illegalDeposit, distance, shopId, the shop coordinates and the
 * holiday periods.
 */
package com.dorralix.o2o.client.zuche.entry;

import java.util.List;

public class RentCar {

    public static class Money {
        /**
         * 开始时间，金额
         */
        public long time;
        public double money;
    }

    /**
     * getOneFee checks a day, in seconds, against beginTime and endTime, and charges money instead
     * of rent for a day that matches. The first matching entry in the list wins.
     */
    public static class Holiday {
        /**
         * 节假日名称，车辆id，开始时间，结束时间，金额
         */
        public String name;

        public long vehicleId;
        public long beginTime;
        public long endTime;
        public double money;
    }

    public long id;
    /**
     * 车型id
     */
    public long typeId;
    /**
     * 车辆品牌
     */
    public long brandId;
    /**
     * 车辆品牌名称
     */
    public String brandName;
    /**
     * 排量id
     */
    public long displacementId;
    /**
     * 排量
     */
    public String displacement;
    /**
     * 变速箱id
     */
    public long transmissionId;
    /**
     * 名称
     */
    public String name;
    /**
     * 变速箱
     */
    public String transmission;
    /**
     * 类型
     */
    public String type;

    /**
     * 座位
     */
    public int seat;
    /**
     * 门店id
     */
    public long shopId;
    /**
     * 归属门店
     */
    public String shopName;
    /**
     * 门店距离
     */
    public double distance;
    /**
     * 无押金车辆押金，-1表示不允许无押金
     */
    public double deductible;
    /**
     * 车辆封顶
     */
    public double cap;
    /**
     * 日租金
     */
    public double rent;
    /**
     * 折扣
     */
    public double discount;

    /**
     * 按比例减免
     */
    public double proportion;
    /**
     * 0：表示GPS还车不免；1：表示GPS还车免
     */
    public double gpsfree;
    /**
     * 图片url
     */
    public String photos;

    /**
     * 是否在售
     */
    public int isGrounding;

    public double pregrant;
    /**
     * 违章押交费
     */

    public double illegalDeposit;
    /**
     * 加油费
     */
    public double refuelingFee;
    /**
     * 门店坐标
     */

    public double shopLat;
    /**
     * With shopLat, this is the pickup point for the shop-to-shop distance when no pickup store is
     * chosen.
     */
    public double shopLng;

    /**
     * 节假日加价
     */
    public List<Holiday> holiday;

    public boolean isOpen;

}
