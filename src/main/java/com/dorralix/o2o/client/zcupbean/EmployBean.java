/*
 * Record for one employee, with identity, trip figures, status, position and level, plus car name
 * and photo for the zhuan service.
 */
package com.dorralix.o2o.client.zcupbean;

public class EmployBean {
	public long employId;
	public String employName;
	public String employUserName;
	public String employDriveTimes;
    public String employDistance;
	public int employJialing;
	public String employPhoto;
	public double employMeter;
	
	//位置相关信息
	public int employStatus;
	public double employLng;
	public double employLat;
	public double employLevel;
	
	//zhuan 服务相关参数
	public String zhuan_carPhoto;
	public String zhuan_carName;
}
