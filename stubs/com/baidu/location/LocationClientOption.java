package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's LocationClientOption (not served on reachable
 * registries): the request settings. The LocationClient stand-in always reports one last known
 * device position, so none of these settings change its answer.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    /**
     * Ignored here; the SDK converts coordinates to it.
     */
    public void setCoorType(String coorType) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setLocationMode(LocationMode mode) {
    }
}
