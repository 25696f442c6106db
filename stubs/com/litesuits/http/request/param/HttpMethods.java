/* Small replacement of LiteHttp (com.litesuits.http) 3.x: only what this app calls. */
package com.litesuits.http.request.param;

public enum HttpMethods {
    Get,
    Post
}
