package com.dorralix.o2o.client.zuche.entry;

/**
 * 实名认证结果
 */

public class RealNameResult {

    /**
     * 照片认证返回结果，1返回认证通过
     */
    public int driverresult;
    /**
     * 身份承认正面
     */
    public int idcardpositiveresult;
    /**
     * 身份认证反面
     */
    public int idcardbackresult;

}
