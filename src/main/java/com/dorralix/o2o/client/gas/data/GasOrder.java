/*
 * Carries an order between Android components as a Parcelable. writeToParcel and the protected
 * Parcel constructor, reached through CREATOR, must walk the fields in one shared sequence that
 * differs from declaration order, so a new field has to be inserted at the same spot in both.
 */
package com.dorralix.o2o.client.gas.data;

import android.os.Parcel;
import android.os.Parcelable;

public class GasOrder implements Parcelable {
    public String orderNum;
    public String gsName;
    public double realMoney;
    public String gsServiceNo;
    public String passengerName;
    public String passengerPhone;
    public long created;
    public boolean review;
    public long gsId;
    public double reviewScore;
    public String reviewContent;

    /**
     * Reads in exactly the sequence writeToParcel writes, from orderNum through reviewContent; one
     * misplaced read shifts every later value into the wrong field.
     */
    protected GasOrder(Parcel in) {
        orderNum = in.readString();
        passengerName = in.readString();
        created = in.readLong();
        // review travels as one byte, 1 for true and 0 for false, and any nonzero byte reads back
        // as true.
        review = in.readByte() != 0;
        gsId = in.readLong();
        gsServiceNo = in.readString();
        realMoney = in.readDouble();
        gsName = in.readString();
        passengerPhone = in.readString();
        reviewScore = in.readDouble();
        reviewContent = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 tells Android the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderNum);
        dest.writeString(passengerName);
        dest.writeLong(created);
        dest.writeByte((byte) (review ? 1 : 0));
        dest.writeLong(gsId);
        dest.writeString(gsServiceNo);
        dest.writeDouble(realMoney);
        dest.writeString(gsName);
        dest.writeString(passengerPhone);
        dest.writeDouble(reviewScore);
        dest.writeString(reviewContent);
    }

    /**
     * Android looks up this static CREATOR to rebuild instances; newArray only allocates, leaving
     * null slots.
     */
    public static final Creator<GasOrder> CREATOR = new Creator<GasOrder>() {
        @Override
        public GasOrder createFromParcel(Parcel in) {
            return new GasOrder(in);
        }

        @Override
        public GasOrder[] newArray(int size) {
            return new GasOrder[size];
        }
    };
}
