/*
 * Holds a bookable car type with its service types, photo paths, coupon choice and estimated price
 * fields. It is Parcelable so it can be passed between screens. Helper methods look up service
 * entries by name, build image URLs and delegate the price query to Api.
 */
package com.dorralix.o2o.client.zcupbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorralix.o2o.client.app.Api;

import java.util.List;

public class CarTypeBean implements Parcelable {
	public String typeName;
	public long typeId;
	public String photo;
	public List<ServerTypeBean> serverTypes;
	public int carNumber = 0;
	
	//计价相关参数
	public long couponId; //优惠券id
	public double couponMoney;
    public double couponDiscount; //折扣
    public int couponType = -2; //优惠券类型
    public String employIds;
    
    //预估价格
    public double money = 0.0, startPrice, mileagePrice, travelTimePrice;
    public String pay_detail;
    public long newAreaId, time;
    public double mileage;
    
    /**
     * Uses none of this object's fields. The price result goes only to the callback.
     */
    public void queryPrice(long areaId,int emergencyLevel,double mileage,String customPhone,
    		String serviceCode,Api.ApiCallbackJson1 callback){
    	Api.getInstance().zcGetPrice(areaId,emergencyLevel,mileage,customPhone,
    			serviceCode,callback);
    }
	
	/**
	 * Does a linear search by name and returns the first match's priceId. It returns 0 if
	 * serverTypes is null or no name matches.
	 */
	public long getpriceId(String serviceName){
		if(serverTypes != null){
			for(ServerTypeBean s: serverTypes){
				if(s.name.equals(serviceName)){
					return s.priceId;
				}
			}
		}
		
		return 0;
	}
	
	/**
	 * Searches the same way as getpriceId but returns the matching service type's typeId, not this
	 * car type's own typeId.
	 */
	public long getServiceTypeId(String serviceName){
		if(serverTypes != null){
			for(ServerTypeBean s: serverTypes){
		
				if(s.name.equals(serviceName)){
					return s.typeId;
				}
			}
		}
		
		return 0;
	}

	/**
	 * The read order must match writeToParcel field for field. A new field has to be added at the
	 * same position in both methods.
	 */
	protected CarTypeBean(Parcel in) {
		typeName = in.readString();
		typeId = in.readLong();
		photo = in.readString();
		// Mirrors writeTypedList, so a list that was null when written comes back as null.
		serverTypes = in.createTypedArrayList(ServerTypeBean.CREATOR);
		carNumber = in.readInt();
		couponId = in.readLong();
		couponMoney = in.readDouble();
		couponDiscount = in.readDouble();
		couponType = in.readInt();
		employIds = in.readString();
		money = in.readDouble();
		startPrice = in.readDouble();
		mileagePrice = in.readDouble();
		travelTimePrice = in.readDouble();
		pay_detail = in.readString();
		newAreaId = in.readLong();
		time = in.readLong();
		mileage = in.readDouble();
	}
	
    /**
     * photo is a comma-separated list, and the first entry is appended to the image host. For
     * example, "a.png,b.png" gives the host followed by "a.png".
     */
    public String getCheckedImg(){
    	if(photo != null){
    		String[] s = photo.split(",");
    		return "http://images.example" + s[0];
    	}
    	
    	return null;
    }
    
    /**
     * Uses the second entry, so "a.png,b.png" gives the host followed by "b.png". It returns null
     * if there are fewer than two entries.
     */
    public String getImg(){
    	if(photo != null){
    		String[] s = photo.split(",");
    		if(s.length > 1){
    			return "http://images.example" + s[1];
    		}
    	}
    	return null;
    }

	public static final Creator<CarTypeBean> CREATOR = new Creator<CarTypeBean>() {
		@Override
		public CarTypeBean createFromParcel(Parcel in) {
			return new CarTypeBean(in);
		}

		@Override
		public CarTypeBean[] newArray(int size) {
			return new CarTypeBean[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
         dest.writeString(typeName);
         dest.writeLong(typeId);
         dest.writeString(photo);
         dest.writeTypedList(serverTypes);
         dest.writeInt(carNumber);
         dest.writeLong(couponId);
         dest.writeDouble(couponMoney);
         dest.writeDouble(couponDiscount);
         dest.writeInt(couponType);
         dest.writeString(employIds);
         dest.writeDouble(money);
         dest.writeDouble(startPrice);
		dest.writeDouble(mileagePrice);
		dest.writeDouble(travelTimePrice);
         dest.writeString(pay_detail);
         dest.writeLong(newAreaId);
		 dest.writeLong(time);
		 dest.writeDouble(mileage);
	}
}
