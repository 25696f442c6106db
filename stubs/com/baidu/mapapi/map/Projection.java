/*
 * Small replacement of the Baidu LBS SDK (com.baidu): only what this app calls. A stand-in: with no map
 * drawn, no point on the screen is known for a place nor a place for a point.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {

    Projection() {
    }

    public Point toScreenLocation(LatLng latLng) {
        return new Point();
    }

    public LatLng fromScreenLocation(Point point) {
        return null;
    }
}
