/*
 * Stand-in for the Baidu location SDK's LocationClientOption: the setters the POI finder calls. The
 * stand-in reports the device's own fix, so it reads none of them but the mode.
 */
package com.baidu.location;

public final class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    private LocationMode mLocationMode = LocationMode.Hight_Accuracy;

    public LocationMode getLocationMode() {
        return mLocationMode;
    }

    public void setLocationMode(LocationMode mode) {
        mLocationMode = mode;
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setWifiCacheTimeOut(int timeOut) {
    }

    public void setEnableSimulateGps(boolean enable) {
    }

    public void setIsNeedLocationPoiList(boolean need) {
    }

    public void setIsNeedAddress(boolean need) {
    }
}
