/* Small replacement of LiteHttp (com.litesuits.http) 3.x: only what this app calls (sent as an OkHttp multipart form). */
package com.litesuits.http.request.content.multi;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

public class MultipartBody {
    private final List<AbstractPart> parts = new ArrayList<>();

    public MultipartBody() {
    }

    public MultipartBody addPart(AbstractPart part) {
        parts.add(part);
        return this;
    }

    public List<AbstractPart> getParts() {
        return parts;
    }

    public RequestBody toRequestBody() {
        okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM);
        if (parts.isEmpty()) {
            return RequestBody.create(null, new byte[0]);
        }
        for (AbstractPart part : parts) {
            builder.addFormDataPart(part.getKey(), part.fileName(), part.toRequestBody());
        }
        return builder.build();
    }
}
