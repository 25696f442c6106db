/*
 * Small replacement of the Baidu LBS SDK (com.baidu): only what this app calls. A stand-in: it keeps the
 * map status it is given (centre, zoom) and the overlays added, draws nothing and, as nobody can touch a
 * map here, never calls its listeners.
 */
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import javax.microedition.khronos.opengles.GL10;

/**
 * Records what it is given and draws nothing: unlike the Baidu SDK, animateMapStatus changes the
 * status at once with no animation, addOverlay keeps no overlay, and clear, showInfoWindow and the
 * listener and callback setters do nothing.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private MapStatus mMapStatus = new MapStatus(null, 12f, 0f, 0f);
    private final Projection mProjection = new Projection();
    private MyLocationData mMyLocationData;
    private boolean mMyLocationEnabled;
    private MyLocationConfiguration mMyLocationConfiguration;
    private int mMapType = MAP_TYPE_NORMAL;

    BaiduMap() {
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        mMyLocationData = data;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        mMyLocationConfiguration = configuration;
    }

    public void setMapType(int mapType) {
        mMapType = mapType;
    }

    public MapStatus getMapStatus() {
        return mMapStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update != null) {
            mMapStatus = update.applyTo(mMapStatus);
        }
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public Overlay addOverlay(OverlayOptions options) {
        return options == null ? null : options.createOverlay();
    }

    public void clear() {
    }

    public Projection getProjection() {
        return mProjection;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
    }

    public void setOnMapDoubleClickListener(OnMapDoubleClickListener listener) {
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
    }

    public void setOnMapDrawFrameCallback(OnMapDrawFrameCallback callback) {
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapDoubleClickListener {
        void onMapDoubleClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapDrawFrameCallback {
        void onMapDrawFrame(GL10 gl, MapStatus status);

        void onMapDrawFrame(MapStatus status);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
