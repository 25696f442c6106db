/* Small replacement of XUpdate (com.xuexiang.xupdate): only what this app calls. */
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;

public interface IUpdateParser {
    /** Used when isAsyncParser() is false: the update described by the server's answer, or null for none. */
    UpdateEntity parseJson(String json) throws Exception;

    /** Used when isAsyncParser() is true: the result goes to the callback. */
    void parseJson(String json, IUpdateParseCallback callback) throws Exception;

    boolean isAsyncParser();
}
