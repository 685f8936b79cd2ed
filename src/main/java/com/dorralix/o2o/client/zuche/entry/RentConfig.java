/*
 * Shop pricing settings. RentData multiplies basicPremium by the day count, dispatchCarFee by
 * delivery kilometres, and offsiteReturnFee or difShopReturnFee by shop-to-shop kilometres, and
 * adds counterFee as a flat amount.
 */
package com.dorralix.o2o.client.zuche.entry;

public class RentConfig {

    /**
     * 基础保费
     */
    public double basicPremium;
    /**
     * 柜台费
     */
    public double counterFee;
    /**
     * 派车费
     */
    public double dispatchCarFee;
    /**
     * 异地还车费
     */
    public double offsiteReturnFee;
    /**
     * 是否支持异店
     */
    public int isDifferentShop;
    /**
     * 是否支持异地取还
     */
    public int isRemote;
    /**
     * 异店还车费
     */
    public double difShopReturnFee;
    /**
     * 代驾费用/天
     */
    public double matchDriver;
    /**
     * 儿童安全座椅费用
     */
    public double childSafetyCost;
    /**
     * 夜间服务费
     */
    public double nightService;
    /**
     * 取车时间，时间戳
     */
    public long gatherStartTime;
    /**
     * 还车时间，时间戳
     */
    public long gatherEndTime;
    /**
     * 开始服务时间，时间戳
     */
    public long serviceStartTime;
    /**
     * 结束服务时间，时间戳
     */
    public long serviceEndTime;

}
