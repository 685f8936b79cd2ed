package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's BaseReq (the old com.tencent.mm.sdk SDK is not served on reachable
 * registries): a request to WeChat; transaction tags it, and WeChat's response carries it back.
 */
public abstract class BaseReq {
    public String transaction;
}
