/*
 * Turns the update-check server response into an XUpdate UpdateEntity, synchronously. parseJson
 * reads the "data" object, returns null when it is missing or says no update is needed, and
 * otherwise maps the fields of its "lastAppVersion" object onto the entity.
 */
package dy.x.service;

import com.alibaba.fastjson.JSON;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateParser;

public class CustomUpdateParser implements IUpdateParser {

    @Override
    public UpdateEntity parseJson(String json) throws Exception {

        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(json);

        com.alibaba.fastjson.JSONObject data = jsonObject.getJSONObject("data");
        // A null result means no update, so a response without "data" offers nothing to install.
        if (data == null) {
            return null;
        }

        if (!data.getBoolean("isNeedUpdate")) {
            return null;
        }

        com.alibaba.fastjson.JSONObject dataDetail = data.getJSONObject("lastAppVersion");

        // An isUpdate of 1 forces the update and any other value leaves it optional; it can never
        // be ignored, and the size is always 50 * 1024 = 51200 whatever the response says.
        return new UpdateEntity().setHasUpdate(data.getBoolean("isNeedUpdate")).setIsIgnorable(false).
                setForce(dataDetail.getIntValue("isUpdate") == 1).
                setVersionCode(dataDetail.getIntValue("appVersionCode")).
                setVersionName(dataDetail.getString("appVersion")).
                setUpdateContent(dataDetail.getString("description")).setDownloadUrl(dataDetail.getString("downloadUrl")).
                setSize(50 * 1024);
    }

    @Override
    public void parseJson(String json, IUpdateParseCallback callback) throws Exception {

    }

    /**
     * Returning false marks the parser as synchronous, so the single-argument parseJson supplies
     * the result.
     */
    @Override
    public boolean isAsyncParser() {
        return false;
    }
}
