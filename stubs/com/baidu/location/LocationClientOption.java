/* Small replacement of the Baidu LBS SDK (com.baidu): only what this app calls. A stand-in: no location, map or search service here. */
package com.baidu.location;

public class LocationClientOption {
    private String coorType;
    private boolean isNeedAddress;
    private LocationMode locationMode;
    private boolean openGps;
    private int scanSpan;

    public enum LocationMode {
        Hight_Accuracy
    }

    public LocationClientOption() {
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
