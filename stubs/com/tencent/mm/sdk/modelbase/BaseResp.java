package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's BaseResp (not served on reachable registries): WeChat's answer
 * to a request. errCode 0 is success, -1 (ERR_COMM) a failure, -2 a cancel; transaction is the
 * request's tag; getType() is the kind of request answered (2 send message, 5 pay).
 */
public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    public abstract int getType();
}
