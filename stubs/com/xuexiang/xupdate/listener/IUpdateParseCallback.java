/* Small replacement of XUpdate (com.xuexiang.xupdate): only what this app calls. */
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateEntity;

/** How an asynchronous parser hands back what it parsed. */
public interface IUpdateParseCallback {
    void onParseResult(UpdateEntity updateEntity);
}
