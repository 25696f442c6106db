/*
 * Maps the connection that ConnectivityManager reports as active to one NetworkType value.
 * getNetworkType takes its context from Util.getContext() on every call and keeps no state between
 * calls. The checks run in a fixed order: whether a network is available, then WiFi, then any
 * transport other than mobile, and last the mobile subtype. A result therefore depends only on the
 * first test that matches.
 */
package com.peldavik.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The kind of network the phone is on now.
 */
public class NetworkUtils {

    /**
     * These are the six possible results of getNetworkType. NETWORK_UNKNOWN covers two cases:
     * connections that are neither WiFi nor mobile, and mobile subtypes that are not classified.
     */
    public enum NetworkType {
        NETWORK_WIFI,
        NETWORK_4G,
        NETWORK_3G,
        NETWORK_2G,
        NETWORK_UNKNOWN,
        NETWORK_NO
    }

    /**
     * WiFi, or the generation of the mobile network; NETWORK_NO when not connected.
     */
    public static NetworkType getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) Util.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is handled like having no active network, so the method
        // returns NETWORK_NO instead of throwing.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isAvailable()) {
            return NetworkType.NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        }
        // Only mobile connections get their subtype examined, so every other transport type stops
        // here as NETWORK_UNKNOWN.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.NETWORK_UNKNOWN;
        }
        // The numeric subtype picks the generation. For example, a mobile connection with subtype
        // NETWORK_TYPE_HSPAP returns NETWORK_3G and one with NETWORK_TYPE_LTE returns NETWORK_4G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GSM:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkType.NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetworkType.NETWORK_3G;
            // IWLAN is grouped with LTE and reported as 4G.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.NETWORK_4G;
            // Every subtype not listed above falls through to this branch, NETWORK_TYPE_NR among
            // them.
            default:
                String subtypeName = info.getSubtypeName();
                // A subtype with no matching case can still name a 3G family. The comparison
                // ignores case, so "wcdma" also gives NETWORK_3G, and a null name fails all three
                // tests and gives NETWORK_UNKNOWN.
                if ("TD-SCDMA".equalsIgnoreCase(subtypeName) || "WCDMA".equalsIgnoreCase(subtypeName)
                        || "CDMA2000".equalsIgnoreCase(subtypeName)) {
                    return NetworkType.NETWORK_3G;
                }
                return NetworkType.NETWORK_UNKNOWN;
        }
    }
}
