package com.dorralix.o2o.client.rxmvp;

/**
 * Marker of the models the MVP screens create; each contract's model interface extends it.
 */
public interface BaseModel {
}
