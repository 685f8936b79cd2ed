package com.dorralix.o2o.client.zuche.entry;

/**
 * 使用支付宝支付
 */

public class APay {
    /**
     * 用户签名
     */
    public String url;
}
