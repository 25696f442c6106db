/* Small replacement of LiteHttp (com.litesuits.http) 3.x: only what this app calls. */
package com.litesuits.http.request.content.multi;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FilePart extends AbstractPart {
    private final File file;
    private final String mimeType;

    public FilePart(String key, File file, String mimeType) {
        super(key);
        this.file = file;
        this.mimeType = mimeType;
    }

    @Override
    String fileName() {
        return file.getName();
    }

    @Override
    RequestBody toRequestBody() {
        return RequestBody.create(MediaType.parse(mimeType), file);
    }
}
