/*
 * One shop as a Parcelable value. RentData uses id to tell shops apart, city to detect cross-city
 * returns, lat and lng for the shop-to-shop distance, and distance for delivery fees.
 */
package com.dorralix.o2o.client.zuche.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class RentStore implements Parcelable {
    public long id;
    public int companyId;
    public String companyName;
    public String shopName;
    public String address;
    public double lat;
    public double lng;
    public String contacts;
    public String phone;
    // 门店座机
    public String telephone;
    public String email;
    public int serviceRange;
    public String memo;
    public String image;
    public String distanceStr;
    public double distance;
    public String city;

    /**
     * The only constructor. It fills the fields from a Parcel in the order writeToParcel writes
     * them, so any new field must go at the same position in both.
     */
    protected RentStore(Parcel in) {
        id = in.readLong();
        companyId = in.readInt();
        companyName = in.readString();
        shopName = in.readString();
        address = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
        contacts = in.readString();
        phone = in.readString();
        telephone = in.readString();
        email = in.readString();
        serviceRange = in.readInt();
        memo = in.readString();
        image = in.readString();
        distanceStr = in.readString();
        distance = in.readDouble();
        city = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(companyId);
        dest.writeString(companyName);
        dest.writeString(shopName);
        dest.writeString(address);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeString(contacts);
        dest.writeString(phone);
        dest.writeString(telephone);
        dest.writeString(email);
        dest.writeInt(serviceRange);
        dest.writeString(memo);
        dest.writeString(image);
        dest.writeString(distanceStr);
        dest.writeDouble(distance);
        dest.writeString(city);
    }

    /**
     * Android looks up CREATOR by name to rebuild stores, and arrays of them, from a Parcel.
     */
    public static final Creator<RentStore> CREATOR = new Creator<RentStore>() {
        @Override
        public RentStore createFromParcel(Parcel in) {
            return new RentStore(in);
        }

        @Override
        public RentStore[] newArray(int size) {
            return new RentStore[size];
        }
    };
}
