package com.dorralix.o2o.client.http;

/**
 * Reply envelope of the backend: code 0 means success, otherwise message tells why; data is the
 * payload and may be null.
 */
public class EmResult<T> {
    public int code;
    public String message;
    /**
     * Read only when code is 0. sTransformer passes it on as it is, null included.
     */
    public T data;
}
