/* Small replacement of the Baidu LBS SDK (com.baidu): only what this app calls. A stand-in: searches find nothing here. */
package com.baidu.mapapi.search.core;

public class VehicleInfo {
    private String title;
    private int passStationNum;

    public String getTitle() {
        return title;
    }

    public int getPassStationNum() {
        return passStationNum;
    }
}
