package com.dorralix.o2o.client.zuche.entry;

/**
 * 租车订单
 */

public class RentOrder {
    public long id;
    //订单号
    public String orderNo;
    //货源类型	O2O_ORDER: 普通货源	O2O_BOX：零担
    public String category;
    //预约城市
    public long categoryId;

    /**
     * Creation time of the order.
     */
    public long created;
    //订单类型：1线上，0线下
    public int payType;
    //渠道id
    public long companyId;

    //渠道名称
    public String companyName;

    //门店id
    public long shopId;
    //    门店名称
    public String shopName;

    //取车地点
    public String startAddress;
    //还车地点
    public String endAddress;

    //取车经纬度
    public double startLat;
    public double startLng;
    //还车经纬度
    public double endLat;
    public double endLng;

    //乘车人ID
    public long passengerId;
    public String passengerName;
    //乘车人手机号
    public String passengerPhone;
    //乘车人手机号使用尾号
    public String passengerPhoneUse;

    //是否代付
    public int isPay;

    //司机ID
    public long driverId;
    //司机姓名
    public String driverName;
    //司机电话
    public String driverPhone;

    //车辆ID
    public long vehicle;
    /**
     * Kept as well as vehicle; both are vehicle identifiers sent by the server.
     */
    public long carId;
    //车牌号
    public String plateNo;
    //车型名称
    public String carType;

    //车型
    public RentCar ve;

    //租车时间
    public long rentTime;
    //归还时间
    public long bookTime;
    //预估用车时长
    public long estimateRentTime;

    //租金
    public double rentFee;
    //保费
    public double insurance;
    //柜台费
    public double counterFee;
    //安全座椅费用
    public double safetySeatFee;
    //司机费用
    public double driverFee;
    //gps费用
    public double gpsFee;
    //异地取还费
    public double remoteBackFee;
    //配送费用
    public double freightFee;
    //不计免赔费
    public double noDeductible;
    //加油费
    public double gasFee;
    //违规押金费
    public double peccancyFee;
    //续租费
    public double reRentFee;
    //续租时间
    public long reRentTime;

    //取车费用
    public double takeCarFee;
    //归车费用
    public double backCarFee;

    //取车方式	0	门店取车
    public int takeCarWay;
    //还车方式	0	门店还车
    public int backCarWay;

    //门店还车 Time	String		时间戳
    public long backCarTime;

    //门店还车员工
    public int backCarEmploy;

    //订单费用
    public double totalFee;
    //已付费用
    public double payed;

    //预授权租金	String	String	时间戳
    public long prepayRentTime;

    //预授权租金	String	String
    public double prepayRent;

    //预授权类型 1来自支付宝的预授权，0来自线下的现金
    public int prepayRentType;

    //是否归还预授权租金 0否，1是
    public double isBackPrepayRent;

    //预授权违章押金时间
    public long peccancyForegiftTime;
    //预授权违章押金金额
    public double peccancyForegift;
    //预授权押金        1来自支付宝的预授权，0来自线下的现金
    public String peccancyForegiftType;

    //是否归还违章预授权押金 0否，1是
    public int isBackPeccancyForegift;

    //司机备注
    public String memo;
    //司机记录身份证错误内容
    public String error;
    //司机身份证错误照片
    public String errorImage;

    //	FINISH("已完成"),//已完成
    //CANCELD("已取消"),//已取消
    //IN_THE_ORDER("已下单"),//已下单
    //COMPLETE_INFORMATION("已补充信息"),//已补充信息
    //PICK_UP_THE_CAR("已提车"),//已提车
    //WILL_BACK_THE_VEHICLE("已还车待结算");//已还车待结算
    public int status;

    //status=0待评价 刷新不显示
    public double score;
    //评价内容
    public String scoreMemo;

    /**
     * Assessment fee amount for the order.
     */
    public double assessFee;

    //超里程费
    public double overtimeFee;
    //罚款费
    public double violationFee;
    //其它费用(司机对订单订单收取调整费)
    public double otherFee;

}
