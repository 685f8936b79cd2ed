/*
 * Car filter choices, each a long id where -1 means no filter is set. The getters turn -1 into
 * null so callers can treat it as absent. Parcel reading and writing keep the same field order.
 */
package com.dorralix.o2o.client.zuche.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 筛选
 */

public class Screen implements Parcelable {

    /**
     * 车型id
     */
    public long typeId = -1;
    /**
     * 车辆品牌
     */
    public long brandId = -1;
    /**
     * 排量
     */
    public long displacementId = -1;
    /**
     * 变速箱
     */
    public long transmissionId = -1;
    /**
     * 价格
     */
    public long price = -1;
    /**
     * 座位
     */
    public long seat = -1;

    public Screen() {
    }

    /**
     * Reads the six longs in the order writeToParcel writes them; the two must change together.
     */
    protected Screen(Parcel in) {
        typeId = in.readLong();
        brandId = in.readLong();
        displacementId = in.readLong();
        transmissionId = in.readLong();
        price = in.readLong();
        seat = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(typeId);
        dest.writeLong(brandId);
        dest.writeLong(displacementId);
        dest.writeLong(transmissionId);
        dest.writeLong(price);
        dest.writeLong(seat);
    }

    public static final Creator<Screen> CREATOR = new Creator<Screen>() {
        @Override
        public Screen createFromParcel(Parcel in) {
            return new Screen(in);
        }

        @Override
        public Screen[] newArray(int size) {
            return new Screen[size];
        }
    };

    /**
     * Example: a default Screen returns null here, while a typeId of 3 returns 3.
     */
    public Long getTypeId() {
        return typeId == -1 ? null : typeId;
    }

    public Long getBrandId() {
        return brandId == -1 ? null : brandId;
    }

    public Long getDisplacementId() {
        return displacementId == -1 ? null : displacementId;
    }

    public Long getTransmissionId() {
        return transmissionId == -1 ? null : transmissionId;
    }

    public Long getPrice() {
        return price == -1 ? null : price;
    }

    public Long getSeat() {
        return seat == -1 ? null : seat;
    }
}
