/*
 * Plain field holder for one station, filled by Gson in GasDetailPresenter, which matches JSON
 * keys to these field names by default, so renaming a field changes what is read. It nests one
 * Review and a list of Price entries; balance is a String, and distance is kept both as a double
 * and as distanceStr.
 */
package com.dorralix.o2o.client.gas.data;

import java.util.List;

public class GasStation {
    public long gsId;

    public String serviceNo;

    public String companyName;

    public String appKey;

    public String name;

    public int companyId;

    public String contactsPhone;

    public String county;

    public String address;

    public String brand;

    public String version;

    public String city;

    public String contacts;

    public String telephone;

    public double distance;

    public String distanceStr;

    public double lat;

    public double lng;

    public double reviewScore;

    public Review review;

    public List<Price> priceList;

    public String balance;

    public boolean vip;

    public boolean privilege;

    public String provincial;

    /**
     * Nested record that Gson fills from the object under the review key.
     */
    public static class Review {
        public double score;
        public String clientName;
        public int gasStationId;
        public String gasStationName;
        public String serviceNo;
        public int id;
        public String clientPhone;
        public String orderNo;
        public String clientPhoto;
        public String content;
        public String appKey;
        public long created;
        public long updated;
    }

    /**
     * One entry of priceList; created and updated are Strings here, unlike the long timestamps in
     * Review.
     */
    public static class Price {
        public long id;
        public long gsId;
        public String gasNum;
        public String straightDown;
        public String created;
        public String updated;
        public double price;
    }
}
