/*
 * One optional extra charge with its label. RentData.setAllFee counts it only when isOpen is set,
 * and tag picks which fee it fills. It is Parcelable, so it can travel in an Android Parcel.
 */
package com.dorralix.o2o.client.zuche.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 租车基础费用
 */

public class RentFee implements Parcelable {

    public String showText;
    public double itemMoney;

    public boolean isOpen;

    public int tag;

    /**
     * isOpen starts false, so a new fee is off until it is switched on.
     */
    public RentFee(String showText, double itemMoney, int tag) {
        this.showText = showText;
        this.itemMoney = itemMoney;
        this.tag = tag;
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them, so changing one side alone
     * corrupts the data. isOpen travels as one byte, where any nonzero value means true.
     */
    protected RentFee(Parcel in) {
        showText = in.readString();
        itemMoney = in.readDouble();
        isOpen = in.readByte() != 0;
        tag = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(showText);
        dest.writeDouble(itemMoney);
        dest.writeByte((byte) (isOpen ? 1 : 0));
        dest.writeInt(tag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RentFee> CREATOR = new Creator<RentFee>() {
        @Override
        public RentFee createFromParcel(Parcel in) {
            return new RentFee(in);
        }

        @Override
        public RentFee[] newArray(int size) {
            return new RentFee[size];
        }
    };
}
