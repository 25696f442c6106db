/* Small replacement of LiteHttp (com.litesuits.http) 3.x: only what this app calls. */
package com.litesuits.http.request.content.multi;

import okhttp3.RequestBody;

public abstract class AbstractPart {
    protected final String key;

    protected AbstractPart(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /** The name of the file sent, or null for a plain form field. */
    abstract String fileName();

    abstract RequestBody toRequestBody();
}
