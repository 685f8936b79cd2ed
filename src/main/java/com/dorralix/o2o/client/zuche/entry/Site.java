/*
 * Holds a picked place in public fields and carries it between components as a Parcelable. Fields
 * are written in the order name, address, cityName, latitude, longitude, and Site(Parcel) reads
 * them back in that same order. A new field has to go into both methods at the same position, or
 * every field after it is read wrongly.
 */
package com.dorralix.o2o.client.zuche.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place the user picked for delivery or return: its name, address, city and position.
 */
public class Site implements Parcelable {
    public String name;
    public String address;
    public String cityName;
    public double latitude;
    public double longitude;

    /**
     * Empty constructor for filling in the fields one by one.
     */
    public Site() {
    }

    protected Site(Parcel in) {
        name = in.readString();
        address = in.readString();
        cityName = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(cityName);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Creator<Site> CREATOR = new Creator<Site>() {
        @Override
        public Site createFromParcel(Parcel in) {
            return new Site(in);
        }

        @Override
        public Site[] newArray(int size) {
            return new Site[size];
        }
    };
}
