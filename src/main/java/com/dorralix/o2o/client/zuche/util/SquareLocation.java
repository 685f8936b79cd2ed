/*
 * Plain holder for a driver id, job type and a rectangle's corner coordinates.
 */
package com.dorralix.o2o.client.zuche.util;

public class SquareLocation {
  public Long driverId;
  public double leftTopLat;
  public double rightBottomLat;
  public double leftTopLng;
  public double rightBottomLng;
  public String driverJobType;
}
