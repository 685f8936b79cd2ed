/*
 * Wrapper for a list of ZcCarType entries.
 */
package com.dorralix.o2o.client.zcupbean;

import java.util.List;

public class ZcCarTypes {
	public List<ZcCarType> carTypes;
}
