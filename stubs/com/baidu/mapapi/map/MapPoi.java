/* Small replacement of the Baidu LBS SDK (com.baidu): only what this app calls. A stand-in: no map is drawn here. */
package com.baidu.mapapi.map;

/** A place on the map that was tapped (never, here). */
public final class MapPoi {
}
