/*
 * Server reply wrapper: a status code, a message and a list of car types.
 */
package com.dorralix.o2o.client.zcupbean;

import java.util.ArrayList;

public class CarResult {
	public int code;
	public String message;
	public ArrayList<CarTypeBean> data;
}
