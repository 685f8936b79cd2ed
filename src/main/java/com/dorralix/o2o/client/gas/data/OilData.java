/*
 * Parcelable holder for a gasNum with its price, straightDown, gasId and a selected flag. Unlike
 * GasOrder it has a public no-argument constructor, so it can also be built directly and filled
 * field by field.
 */
package com.dorralix.o2o.client.gas.data;

import android.os.Parcel;
import android.os.Parcelable;

public class OilData implements Parcelable {
    public boolean selected;

    public String gasNum;

    public double price;

    public String straightDown;

    public long gasId;

    public OilData() {

    }

    /**
     * Reads in the same sequence writeToParcel writes, starting with the selected byte; any change
     * must be mirrored there.
     */
    protected OilData(Parcel in) {
        selected = in.readByte() != 0;
        gasNum = in.readString();
        price = in.readDouble();
        straightDown = in.readString();
        gasId = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // selected goes first as a 1 or 0 byte, matching the first read on the other side.
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(gasNum);
        dest.writeDouble(price);
        dest.writeString(straightDown);
        dest.writeLong(gasId);
    }

    public static final Creator<OilData> CREATOR = new Creator<OilData>() {
        @Override
        public OilData createFromParcel(Parcel in) {
            return new OilData(in);
        }

        @Override
        public OilData[] newArray(int size) {
            return new OilData[size];
        }
    };
}
