/*
 * Holds the rental being booked in one shared instance and prices it. Callers set the times,
 * payType, car, config, the pickup and return points and the optional fee list, then call
 * setAllFee. It sums the switched-on extras, then calls setBaseFee for insurance, counter,
 * return-shop and delivery fees plus rent from getRentFee, and writes totalFee. getOneFee prices
 * each day, applying holiday rates and the online discount. getRentFee also queues each day's
 * amount for getMoney to hand out in order.
 */
package com.dorralix.o2o.client.zuche.entry;

import android.text.TextUtils;

import com.dorralix.o2o.client.utils.LogUtil;
import com.dorralix.o2o.client.utils.SysUtil;
import com.dorralix.o2o.client.zuche.util.Distance;

import java.util.ArrayList;
import java.util.List;

/**
 * 租车数据统计
 */

public class RentData {

    private static final String TAG = "RentData";

    /**
     * The holder class loads on the first getInstance call, so the single instance is created then
     * and reused; all pricing state lives in it.
     */
    private static class SingletonHolder {
        private static final RentData INSTANCE = new RentData();
    }

    private RentData() {

    }

    public static RentData getInstance() {
        return SingletonHolder.INSTANCE;
    }

    //==============================================

    public static final int ONLINE_TYPE = 1;
    /**
     * payType is compared with these; only ONLINE_TYPE triggers the discount in getOneFee.
     */
    public static final int OFFLINE_TYPE = 2;

    /**
     * 支付类型：1表示在线支付，2表示到店支付
     */
    public int payType = OFFLINE_TYPE;
    /**
     * 预约时间，时间戳
     */
    public long bookTime;
    /**
     * 归还时间，时间戳
     */
    public long backTime;
    /**
     * Pickup uses bookStore or bookSite, and return uses backStore or backSite. nearBackStore is
     * the store whose city, id, coordinates and distance price the return; it defaults to
     * backStore.
     */
    private RentStore bookStore, backStore, nearBackStore;
    private Site bookSite, backSite;
    /**
     * Delivery and collection distances, written by setBaseFee and multiplied by
     * config.dispatchCarFee.
     */
    public double takeCarDis, backCarDis;
    /**
     * 费用总和
     */
    public double totalFee;
    /**
     * 基础保费
     */
    public double insurance;
    /**
     * 柜台费
     */
    public double counterFee;
    /**
     * 违章押金
     */
    public double peccancyFee;
    /**
     * 异店还车费
     */
    public double remoteBackFee;
    /**
     * 费用基数
     */
    public double baseFee;
    /**
     * 基础费用
     */
    private List<RentFee> fees;
    /**
     * 租车平台提供数据
     */
    public RentCar car;
    /**
     * Optional; while it is null, every config-based fee stays zero.
     */
    public RentConfig config;
    /**
     * 基础费用：安全座椅
     */
    public double safetySeatFee;
    /**
     * 基础费用：代驾费用/天
     */
    public double driverFee;
    /**
     * 基础费用：GPS费
     */
    public double gpsFee;
    /**
     * 基础费用：不计免赔
     */
    public double noDeductible;

    /**
     * 基础费用：加油费
     */
    public double gasFee;

    /**
     * 取车方式：1送车上门，0门店取车
     */
    public int takeCarWay = 0;
    /**
     * 还车方式：1接车上门，0门店还车
     */
    public int backCarWay = 0;
    /**
     * 送车费用
     */
    public double takeCarFee;
    /**
     * 接车费用
     */
    public double backCarFee;

    /**
     * Keeps the list by reference; setAllFee reads it on each call and skips it when null.
     */
    public void setFees(List<RentFee> fees) {
        this.fees = fees;
    }

    /**
     * Recomputes every fee from scratch, so it can be rerun after any input changes. Only entries
     * with isOpen set count. Tags 2, 3 and 4 scale by the day count; tags 1 and 5 are flat.
     * Example: 3 days with tag 3 at 10 gives a gpsFee of 30.
     */
    public void setAllFee() {
        totalFee = 0;
        safetySeatFee = 0.0;
        driverFee = 0.0;
        gpsFee = 0.0;
        noDeductible = 0.0;
        gasFee = 0.0;

        int day = getPassDay();
        if (fees != null) {
            for (RentFee rf : fees) {
                if (rf.isOpen) {
                    switch (rf.tag) {
                        case 1:
                            safetySeatFee = rf.itemMoney;
                            break;
                        case 2:
                            driverFee = day * rf.itemMoney;
                            break;
                        case 3:
                            gpsFee = day * rf.itemMoney;
                            break;
                        case 4:
                            noDeductible = day * rf.itemMoney;
                            // The cap is car.cap, or Double.MAX_VALUE when there is no car, so no
                            // cap applies then. Example: 5 days at 30 is 150; with a cap of 100 it
                            // becomes 100.
                            double fee = getInstance().getCapFee();
                            if (noDeductible >= fee) {
                                noDeductible = fee;
                            }
                            break;
                        case 5:
                            gasFee = rf.itemMoney;
                            break;
                    }
                }
            }
        }
        // Must run before the sum below, which reads the baseFee it writes.
        setBaseFee();

        // peccancyFee is kept separate and is not part of this sum.
        totalFee = baseFee + safetySeatFee + driverFee + gpsFee + noDeductible + gasFee;
    }

    /**
     * 设置基础费用
     */
    public void setBaseFee() {
        // With no nearest return store chosen, the chosen return store is used. With neither set,
        // nearBackStore stays null and no return-shop fee applies.
        if (nearBackStore == null) {
            nearBackStore = backStore;
        }

        // Every output is reset first, so values from an earlier call never carry into this one.
        baseFee = 0.0;
        insurance = 0.0;
        counterFee = 0.0;
        peccancyFee = 0.0;
        remoteBackFee = 0.0;
        takeCarFee = 0.0;
        backCarFee = 0.0;
        takeCarDis = 0.0;
        backCarDis = 0.0;

        int day = getPassDay();

        if (config != null) {
            // Insurance is charged per day; the counter fee is flat.
            insurance = day * config.basicPremium;
            counterFee = config.counterFee;
        }

        if (car != null) {
            peccancyFee = car.illegalDeposit;
        }

        //  是否跨城
        String bookCity = null;
        // The pickup city comes from the store when one is set, otherwise from the site's
        // cityName.
        if (bookStore != null) {
            bookCity = bookStore.city;
        } else if (bookSite != null) {
            bookCity = bookSite.cityName;
        }

        String backCity = null;
        if (nearBackStore != null) {
            backCity = nearBackStore.city;
        }

        // isDif stays false when either city is unknown, so a missing city counts as same-city.
        boolean isDif = false;
        if (bookCity != null && backCity != null) {
            if (!TextUtils.equals(bookCity, backCity)) {
                isDif = true;
            }
        }

        // Cross-city orders always count as a different shop. Same-city orders compare the pickup
        // shop id, or the car's own shop when no book store is set, with the return store id; with
        // no return store known there is no other shop. That branch needs car or bookStore to be
        // non-null.
        boolean isDiffShop = true;
        if (!isDif) {
            long bookShopId = isBookStore() ? bookStore.id : car.shopId;
            if (nearBackStore == null || bookShopId == nearBackStore.id) {
                isDiffShop = false;
            }
        }

        double takeDis = 0, backDis = 0, difShopDis = 0;

        // The delivery distance is the pickup store's distance when a store is set, otherwise the
        // car's own distance. The car's distance applies after setBookSite, which clears bookStore
        // and sets takeCarWay to 1.
        if (takeCarWay == 1) {
            //  送车上门
            if (isBookStore() && bookStore != null) {
                takeDis = bookStore.distance;
            } else {
                if (car != null) {
                    takeDis = car.distance;
                }
            }
        }

        // Collection only adds a distance when a return store is known.
        if (backCarWay == 1 && nearBackStore != null) {
            //  接车上门
            backDis = nearBackStore.distance;
        }

        // difShopDis is the kilometre distance from the pickup store, or from the car's shop when
        // no store is set, to nearBackStore. It stays 0 when there is neither a store nor a car.
        if (isDiffShop) {
            //  如果是异店
            double takeLat = 0, takeLng = 0, backLat = 0, backLng = 0;
            if (isBookStore() && bookStore != null) {
                takeLat = bookStore.lat;
                takeLng = bookStore.lng;
                backLat = nearBackStore.lat;
                backLng = nearBackStore.lng;

                difShopDis = Distance.kilometres(takeLat, takeLng, backLat, backLng);
            } else {
                if (car != null) {
                    takeLat = car.shopLat;
                    takeLng = car.shopLng;
                    backLat = nearBackStore.lat;
                    backLng = nearBackStore.lng;

                    difShopDis = Distance.kilometres(takeLat, takeLng, backLat, backLng);
                }
            }
        }

        // The cross-city rate takes priority over the different-shop rate. Without config no
        // return fee is charged.
        if (config != null && isDif) {
            // Example: 12 km at an offsiteReturnFee of 5 gives 60.
            remoteBackFee = difShopDis * config.offsiteReturnFee;
        } else if (config != null && isDiffShop) {
            remoteBackFee = difShopDis * config.difShopReturnFee;
        }

        takeCarDis = takeDis;
        backCarDis = backDis;

        // Both directions use the same per-kilometre dispatchCarFee; for example, 8 km at 3 gives
        // 24.
        if (config != null) {
            takeCarFee = takeCarDis * config.dispatchCarFee;
            backCarFee = backCarDis * config.dispatchCarFee;
        }

        // getRentFee also refills moneyList, so each call here resets what getMoney hands out.
        baseFee = insurance + counterFee + remoteBackFee + takeCarFee + backCarFee;
        //  增加租金
        baseFee += getRentFee();
    }

    /**
     * Choosing a store drops any site and sets takeCarWay to 0; setBookSite does the reverse and
     * sets it to 1.
     */
    public void setBookStore(RentStore bookStore) {
        this.bookStore = bookStore;
        bookSite = null;
        takeCarWay = 0;
    }

    public void setBookSite(Site bookSite) {
        this.bookSite = bookSite;
        bookStore = null;
        takeCarWay = 1;
    }

    /**
     * Clears nearBackStore, so the next setBaseFee falls back to this store, and clears any return
     * site.
     */
    public void setBackStore(RentStore backStore) {
        this.backStore = backStore;
        nearBackStore = null;
        backSite = null;
        backCarWay = 0;
    }

    /**
     * nearBackStore is left unchanged, so a store set earlier still drives the return city and
     * shop checks.
     */
    public void setBackSite(Site backSite) {
        this.backSite = backSite;
        backStore = null;
        backCarWay = 1;
    }

    public void setNearBackStore(RentStore store) {
        this.nearBackStore = store;
    }

    public boolean isBookStore() {
        return bookStore != null;
    }

    public boolean isBackStore() {
        return backStore != null;
    }

    public RentStore getBookStore() {
        return bookStore;
    }

    public RentStore getBackStore() {
        return backStore;
    }

    public Site getBookSite() {
        return bookSite;
    }

    public Site getBackSite() {
        return backSite;
    }

    /**
     * Day count from SysUtil.getRentPassDay over bookTime and backTime; it scales insurance and
     * the per-day extras.
     */
    public int getPassDay() {
        return SysUtil.getRentPassDay(bookTime, backTime);
    }

    /**
     * Per-day rent amounts from the last getRentFee call, in day order.
     */
    List<Double> moneyList = new ArrayList<>();

    /**
     * Hands out queued day amounts first in, first out, removing each one; returns 0 once the
     * queue is empty.
     */
    public double getMoney() {
        if (moneyList != null && !moneyList.isEmpty()) {
            return moneyList.remove(0);
        }

        return 0;
    }

    /**
     * bookTime and backTime are in milliseconds, while val steps through whole days in seconds
     * because getOneFee takes seconds. The leftover part of a day is charged in steps: 3.5 h or
     * more is full, 2.5 h three quarters, 1.5 h half, 0.5 h a quarter, and less is free. Example:
     * 2 days 3 h charges days one and two plus 0.75 of day three's rate, and queues three amounts.
     */
    public double getRentFee() {
        moneyList.clear();
        double money = 0;

        long d = backTime - bookTime;

        int days = (int) (d / (1000 * 60 * 60 * 24));
        float hours = (d % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60f);
        //  预约时间，秒
        long val = bookTime / 1000;

        //  每天费用
        double one_fee;
        for (int i = 0; i < days; i++) {
            one_fee = getOneFee(val);
            moneyList.add(one_fee);
            money += one_fee;
            val += 60 * 60 * 24;    //加一天
        }
        one_fee = getOneFee(val);
        //  剩余小时按比例计费
        if (hours >= 3.5) {
            money += one_fee;
            moneyList.add(one_fee);
        } else if (hours >= 2.5) {
            money += (one_fee * 0.75);
            moneyList.add(one_fee * 0.75);
        } else if (hours >= 1.5) {
            money += (one_fee * 0.5);
            moneyList.add(one_fee * 0.5);
        } else if (hours >= 0.5) {
            money += (one_fee * 0.25);
            moneyList.add(one_fee * 0.25);
        }
        return money;
    }

    /**
     * 获取最终一天的租金
     *
     * @return 最后一天的租金
     */
    public double getLastDayMoney() {
        // As in getRentFee, a remainder under 0.5 h charges nothing, so the last day is the
        // previous full day, or none.
        double one_fee = 0;

        long d = backTime - bookTime;

        int days = (int) (d / (1000 * 60 * 60 * 24));
        float hours = (d % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60f);
        //  预约时间，秒
        long val = bookTime / 1000;

        // Moves val to the day after the last full day, the same day getRentFee prices last.
        for (int i = 0; i < days; i++) {
            val += 60 * 60 * 24;    //加一天
        }
        one_fee = getOneFee(val);

        //  剩余小时按比例计费
        if (hours >= 3.5) {
        } else if (hours >= 2.5) {
            one_fee *= 0.75;
        } else if (hours >= 1.5) {
            one_fee *= 0.5;
        } else if (hours >= 0.5) {
            one_fee *= 0.25;
        } else {
            // Example: exactly 3 days gives the rate of the third day, at bookTime plus 2 days.
            one_fee = days > 0 ? getOneFee(val - 60 * 60 * 24) : 0;
        }

        return one_fee;
    }

    /**
     * 获取单个时间的费用
     *
     * @param time 时间戳，秒
     * @return 当天租金
     */
    public double getOneFee(long time) {
        // Holidays are checked in list order, and the first that covers the time wins. A holiday
        // covers it when the time falls within beginTime to endTime in seconds, or when it formats
        // to the same yyyy-MM-dd date as the begin or end. With no match the rate is car.rent;
        // with no car it is 0.
        double money = 0;

        if (car == null) {
            money = 0;
        } else if (car.holiday == null || car.holiday.isEmpty()) {
            money = car.rent;
        } else {
            for (RentCar.Holiday holiday : car.holiday) {
                if (holiday.beginTime <= time && time <= holiday.endTime) {
                    //  开始结束时间 一致 异常取 前为准
                    money = holiday.money;
                    break;
                } else {
                    String start = SysUtil.dateFormat(holiday.beginTime * 1000, "yyyy-MM-dd");
                    String end = SysUtil.dateFormat(holiday.endTime * 1000, "yyyy-MM-dd");
                    String t = SysUtil.dateFormat(time * 1000, "yyyy-MM-dd");
                    if (TextUtils.equals(start, t)) {
                        //  开始结束时间 一致 异常取 前为准
                        money = holiday.money;
                        break;
                    }

                    if (TextUtils.equals(end, t)) {
                        //  开始结束时间 一致 异常取 前为准
                        money = holiday.money;
                        break;
                    }

                    money = car.rent;
                }
            }
        }

        // The discount is a percentage: rent 200 with a discount of 90 gives 180.
        if (payType == ONLINE_TYPE) {
            //  如果是在线支付则在原基础上打折
            if (car != null) {
                money = money * car.discount * 0.01;
            }
        }

        LogUtil.e(TAG, "money --->" + money);

        return money;
    }

    public double getCapFee() {
        return car != null ? car.cap : Double.MAX_VALUE;
    }
}
