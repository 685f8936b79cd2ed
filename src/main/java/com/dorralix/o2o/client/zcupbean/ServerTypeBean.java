/*
 * A service type under a car type, holding its typeId, priceId and names. CarTypeBean searches a
 * list of these by name to find a priceId or typeId, and writes the whole list into its own
 * parcel.
 */
package com.dorralix.o2o.client.zcupbean;

import android.os.Parcel;
import android.os.Parcelable;

public class ServerTypeBean implements Parcelable{
	public long typeId;
	public long priceId;
	public String typeName, name;
	
	/**
	 * Reads typeId, priceId, typeName and name, which is the same order writeToParcel uses. Both
	 * methods must change together.
	 */
	protected ServerTypeBean(Parcel in){
		typeId = in.readLong();
		priceId = in.readLong();
		typeName = in.readString();
		name = in.readString();
	}
	
	public static final Creator<ServerTypeBean> CREATOR = new Creator<ServerTypeBean>() {
		@Override
		public ServerTypeBean createFromParcel(Parcel in) {
			return new ServerTypeBean(in);
		}

		@Override
		public ServerTypeBean[] newArray(int size) {
			return new ServerTypeBean[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
     dest.writeLong(typeId);
     dest.writeLong(priceId);
     dest.writeString(typeName);
     dest.writeString(name);
	}
}
