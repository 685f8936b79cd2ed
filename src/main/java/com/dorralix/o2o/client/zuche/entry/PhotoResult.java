/*
 * Holds the address of one photo as a string.
 */
package com.dorralix.o2o.client.zuche.entry;

public class PhotoResult {
    /**
     * 照片地址
     */
    public String url;
}
