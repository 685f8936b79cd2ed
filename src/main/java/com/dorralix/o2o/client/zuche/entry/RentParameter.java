package com.dorralix.o2o.client.zuche.entry;

/**
 * 生成租车订单参数
 */

public class RentParameter {
    //时间戳		租车订单参数
    public long rentTime;
    //时间戳
    public long bookTime;
    //刷新没用
    public String category;
    //订单类型：1线上 2线下
    public int payType;
    //渠道id
    public long companyId;

    //渠道名称
    public String companyName;
    //门店id
    public long shopId;
    //门店名称
    public String shopName;

    //取车地点		String
    public String startAddress;
    //还车地点		String
    public String endAddress;

    //取车经纬度		String
    public double startLat;
    /**
     * Longitude pairs with startLat for the pickup point.
     */
    public double startLng;
    //还车经纬度		String
    public double endLat;
    public double endLng;

    //乘车人ID
    public long passengerId;
    //乘车人姓名
    public String passengerName;
    //乘车人手机号尾号
    public String passengerPhone;
    //乘车人手机号使用尾号 (座机)
    public String passengerPhoneUse;

    //车辆ID
    public long vehicle;

    //备注
    public String memo;

    //=========================================
    //取车方式(1:送车上门,0:门店取车)
    public int takeCarWay;
    //还车方式(1:接车上门,0:门店还车)
    public int backCarWay;
    //送车距离
    public double takeCarDis;
    //接车距离
    public double backCarDis;
    //送车费用
    public double takeCarFee;
    //接车费用
    public double backCarFee;

    // 租金
    public double rentFee;
    //    基础保费
    public double insurance;
    //    柜台费
    public double counterFee;
    //    安全座椅费
    public double safetySeatFee;
    //    代驾费用/天
    public double driverFee;
    //    GPS费用
    public double gpsFee;
    //    异地取还费
    public double remoteBackFee;
    //    不计免赔费
    public double noDeductible;
    //    加油费
    public double gasFee;
    //    违规押金费
    public double peccancyFee;

    //总费用
    public double totalFee;
}
