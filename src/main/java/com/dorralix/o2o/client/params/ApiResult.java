package com.dorralix.o2o.client.params;

/**
 * Reply of the retrofit 1 calls; code 0 means success.
 */
public class ApiResult {
    /**
     * Any other value means failure. This reply carries no message field.
     */
    public int code;
}
