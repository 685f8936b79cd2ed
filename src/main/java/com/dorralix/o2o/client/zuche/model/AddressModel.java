/*
 * Empty model that implements the address contract's model interface and adds nothing to it.
 */
package com.dorralix.o2o.client.zuche.model;

import com.dorralix.o2o.client.zuche.contract.AddressContract;

public class AddressModel implements AddressContract.CSCModel {
}
