/* Small replacement of the Baidu LBS SDK (com.baidu): only what this app calls. A stand-in: searches find nothing here. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.VehicleInfo;

import java.util.Collections;
import java.util.List;

public class TransitRouteLine {

    public String getTitle() {
        return null;
    }

    public List<TransitStep> getAllStep() {
        return Collections.emptyList();
    }

    public static class TransitStep {

        public VehicleInfo getVehicleInfo() {
            return null;
        }
    }
}
