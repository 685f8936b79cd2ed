package com.dorralix.o2o.client.http;

import java.util.List;

/**
 * Reply envelope whose payload is a list.
 */
public class EmResult2<T> {
    public int code;
    public String message;
    /**
     * May be null even when code is 0. sTransformer2 hands it on as it is.
     */
    public List<T> data;
}
