/* Small replacement of LiteHttp (com.litesuits.http) 3.x: only what this app calls. */
package com.litesuits.http.data;

public class NameValuePair {
    private final String name;
    private final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
