/* Small replacement of LiteHttp (com.litesuits.http) 3.x: only what this app calls. */
package com.litesuits.http.request.content.multi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class StringPart extends AbstractPart {
    private final String value;

    public StringPart(String key, String value) {
        super(key);
        this.value = value;
    }

    @Override
    String fileName() {
        return null;
    }

    @Override
    RequestBody toRequestBody() {
        return RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), value == null ? "" : value);
    }
}
